// Stand-in for the Google Mobile Ads SDK (AdMob), which this build cannot have: there is no ad
// network here, so every request fails with ERROR_CODE_NETWORK_ERROR.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}

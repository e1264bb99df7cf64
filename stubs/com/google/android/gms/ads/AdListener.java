// Stand-in for the Google Mobile Ads SDK (AdMob), which this build cannot have: there is no ad
// network here, so every request fails with ERROR_CODE_NETWORK_ERROR.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

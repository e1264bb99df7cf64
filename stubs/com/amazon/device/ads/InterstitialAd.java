// Stand-in for the Amazon Mobile Ads SDK, which this build cannot have: there is no ad network
// here, so every request fails as one that cannot reach the ad server.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** An interstitial that never loads, so showAd shows nothing. */
public class InterstitialAd implements Ad {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private DefaultAdListener listener = new DefaultAdListener();
	private boolean loading;

	public InterstitialAd(Context context) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		return loadAd(new AdTargetingOptions());
	}

	/** Like the SDK, a request made while another is loading is refused. */
	public boolean loadAd(AdTargetingOptions options) {
		if (loading) {
			Log.w(AdRegistration.TAG, "interstitial request refused: an ad is already loading");
			return false;
		}
		loading = true;
		Log.i(AdRegistration.TAG, "interstitial requested");
		handler.post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				listener.onAdFailedToLoad(InterstitialAd.this, AdError.NETWORK_ERROR);
			}
		});
		return true;
	}

	public boolean showAd() {
		Log.i(AdRegistration.TAG, "interstitial not shown: none is loaded");
		return false;
	}
}

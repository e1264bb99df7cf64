// Stand-in for the Google Mobile Ads SDK (AdMob), which this build cannot have: there is no ad
// network here, so every request fails with ERROR_CODE_NETWORK_ERROR.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/** A banner view that stays empty: its request is answered with a network failure. */
public class AdView extends FrameLayout {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener = new AdListener() {
	};
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * AdMob throws if the size or unit id is unset; this stub never checks.
	 */
	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner requested for ad unit " + adUnitId);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		});
	}
}

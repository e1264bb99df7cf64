// Stand-in for the Amazon Mobile Ads SDK, which this build cannot have: there is no ad network
// here, so every request fails as one that cannot reach the ad server.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/** A banner view that stays empty: its request is answered with a network failure. */
public class AdLayout extends FrameLayout implements Ad {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private DefaultAdListener listener = new DefaultAdListener();

	public AdLayout(Context context) {
		super(context);
	}

	/** A request that cannot reach the server fails at once, before any timeout. */
	public void setTimeout(int milliseconds) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd(AdTargetingOptions options) {
		Log.i(AdRegistration.TAG, "banner requested");
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailedToLoad(AdLayout.this, AdError.NETWORK_ERROR);
			}
		});
		return true;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		Log.i(AdRegistration.TAG, "banner destroyed");
	}
}

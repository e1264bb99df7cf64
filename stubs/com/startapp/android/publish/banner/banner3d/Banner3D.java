// Stand-in for the StartApp SDK, which this build cannot have: there is no ad network here, so
// no ad is ever received or shown.
package com.startapp.android.publish.banner.banner3d;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.BannerListener;

/** A banner view that stays empty: once attached to a window, its request fails. */
public class Banner3D extends FrameLayout {

	private BannerListener listener;
	private final Runnable failure = new Runnable() {
		@Override
		public void run() {
			listener.onFailedToReceiveAd(Banner3D.this);
		}
	};

	public Banner3D(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i(StartAppSDK.TAG, "banner requested");
		post(failure);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(failure);
		super.onDetachedFromWindow();
	}
}

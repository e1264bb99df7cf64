// Stand-in for the StartApp SDK, which this build cannot have: there is no ad network here, so
// no ad is ever received or shown.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

	private final Context context;

	/** Only keeps the context: activities build this before their onCreate. */
	public StartAppAd(Context context) {
		this.context = context;
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i(StartAppSDK.TAG, "splash not shown: the ad server cannot be reached");
	}

	public void onResume() {
		Log.d(StartAppSDK.TAG, "resumed");
	}

	public void onPause() {
		Log.d(StartAppSDK.TAG, "paused");
	}

	public void onBackPressed() {
		Log.d(StartAppSDK.TAG, "back pressed");
	}

	public boolean showAd() {
		Log.i(StartAppSDK.TAG, "ad not shown: none is loaded");
		return false;
	}

	public void loadAd() {
		Log.i(StartAppSDK.TAG, "ad requested: the ad server cannot be reached");
	}
}

// Stand-in for the StartApp SDK, which this build cannot have: there is no ad network here, so
// no ad is ever received or shown.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {

	public static final String TAG = "StartApp";

	private StartAppSDK() {
	}

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		Log.i(TAG, "initialised for developer " + developerId + ", app " + appId);
	}
}

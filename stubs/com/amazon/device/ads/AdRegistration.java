// Stand-in for the Amazon Mobile Ads SDK, which this build cannot have: there is no ad network
// here, so every request fails as one that cannot reach the ad server.
package com.amazon.device.ads;

public final class AdRegistration {

	static final String TAG = "AmazonAds";

	private AdRegistration() {
	}

	public static void enableLogging(boolean enabled) {
	}

	public static void enableTesting(boolean enabled) {
	}

	public static void setAppKey(String key) {
	}
}

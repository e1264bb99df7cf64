// Stand-in for the StartApp SDK, which this build cannot have: there is no ad network here, so
// no ad is ever received or shown.
package com.startapp.android.publish.splash;

/** The splash settings; the stand-in never shows a splash, so they have no effect. */
public class SplashConfig {

	public enum Theme {
		OCEAN
	}

	public enum Orientation {
		PORTRAIT
	}

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}

// Stand-in for the Amazon Mobile Ads SDK, which this build cannot have: there is no ad network
// here, so every request fails as one that cannot reach the ad server.
package com.amazon.device.ads;

public class AdError {

	static final AdError NETWORK_ERROR = new AdError("Network error: the ad server cannot be reached");

	private final String message;

	AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}

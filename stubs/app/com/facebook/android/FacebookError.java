// Stand-in for the old Facebook Android SDK, which no registry serves: an error answered by
// the Facebook service.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}

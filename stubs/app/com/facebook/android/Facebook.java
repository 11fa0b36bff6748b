// Stand-in for the old Facebook Android SDK, which no registry serves: keeps the token fields
// but signs nobody in; authorize() answers the listener's onError.
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	/** No session is ever made here. */
	public boolean isSessionValid() {
		return false;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		listener.onError(new DialogError("Facebook sign-in is not available", -1, null));
	}
}

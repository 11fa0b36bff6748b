// Stand-in for the old Facebook Android SDK, which no registry serves: the error a sign-in
// dialog reports.
package com.facebook.android;

public class DialogError extends Throwable {

	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
	}
}

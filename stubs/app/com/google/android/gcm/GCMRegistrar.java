// Stand-in for the GCM client library, which no registry serves: keeps the registration id in
// its own preferences and registers by handing the app a made-up id the way GCM would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String KEY_REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getString(KEY_REGISTRATION_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(KEY_REGISTRATION_ID, registrationId).commit();
	}

	/** Delivers a new registration id to the app's GCMBroadcastReceiver. */
	public static void register(Context context, String... senderIds) {
		String registrationId = "standin-" + UUID.randomUUID();
		context.sendBroadcast(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.setPackage(context.getPackageName())
				.putExtra("registration_id", registrationId));
	}
}

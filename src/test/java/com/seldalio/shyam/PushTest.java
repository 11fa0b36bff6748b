/*
 * Robolectric test of push messaging. Launch registers with GCM, and the id is kept in prefs and
 * on the home activity and is sent to the server with the customer id once the user is signed in.
 * Incoming messages become a single notification, with a picture only when a largeIcon URL is
 * sent.
 */
package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gcm.GCMRegistrar;

public class PushTest extends ShopTestBase {

	/** Runs the app's GCM service on what the GCM receiver handed to it, as the system would. */
	static void deliverToService() throws InterruptedException {
		// Idles so the receiver runs, checks that it started GCMIntentService, runs that service
		// and polls up to 400 × 25 ms, ten seconds of real time, for it to stop itself.
		Application app = RuntimeEnvironment.getApplication();
		idle();
		Intent handed = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), handed.getComponent().getClassName());
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, handed).create().startCommand(0, 1).get();
		for (int i = 0; i < 400 && !shadowOf(service).isStoppedBySelf(); i++)
			Thread.sleep(25);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/**
	 * Exactly one notification must be posted, so a later message replaces the earlier one rather
	 * than adding a second.
	 */
	static Notification notification() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		return shown.get(0);
	}

	@Test
	public void registrationIsKeptAndSentAndAMessageBecomesANotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StartApp.launch();
		deliverToService();
		String id = GCMRegistrar.getRegistrationId(app);
		assertTrue(id.length() > 0);

		// A second launch must load the id into the static regId and the MyPrefs gcm key.
		FirstPageActivityWithDrawer home = StartApp.launch();
		assertEquals(id, FirstPageActivityWithDrawer.regId);
		assertEquals(id, app.getSharedPreferences("MyPrefs", 0).getString("gcm", null));
		signIn(home, register("Dev"), "secret1");
		String customer = app.getSharedPreferences("MyPrefs", 0).getString("loginid", null);
		// With the map cleared, a signed-in relaunch must resend the customer and registration
		// pair.
		server.gcmIds.clear();
		StartApp.launch();
		assertEquals(Collections.singletonMap(customer, id), server.gcmIds);

		// With a largeIcon URL, the notification gets a picture and the app name as its title, and
		// it opens the splash screen.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", "New mugs are in").putExtra("largeIcon", server.baseUrl() + "images/mug.png"));
		deliverToService();
		Notification shown = notification();
		assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("New mugs are in", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
		assertEquals(SplashScreen.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", "Sale ends today"));
		deliverToService();
		assertEquals("Sale ends today", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNull(notification().extras.getParcelable(Notification.EXTRA_PICTURE));
	}
}

/*
 * Receives push messages from the GCM library, downloads the image whose address arrives in the
 * "largeIcon" extra, and posts a big-picture notification with the "message" text. Tapping the
 * notification opens SplashScreen. onMessage calls getBitmap, which leaves its result in the
 * myBitmap field, and then passes that field to generateNotification, so the two calls must stay
 * in that order. The registration, unregistration and error callbacks only log.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "===GCMIntentService===";
	/**
	 * Result of the last download, shared by getBitmap and onMessage; it is reset to null at the
	 * start of each download.
	 */
	Bitmap myBitmap;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context arg0, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
	}

	@Override
	protected void onUnregistered(Context arg0, String registrationId) {
		Log.i(TAG, "unregistered = " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "new message=  ");
		Log.i(TAG, "Received message");
		String message = intent.getStringExtra("message");
		String largeIcon= intent.getStringExtra("largeIcon");
		// Downloads on the service's worker thread; on failure myBitmap stays null.
		getBitmap(largeIcon);
		generateNotification(context, message,myBitmap);
		System.out.println("GCMIntentService.onMessage() message"+message);
		System.out.println("GCMIntentService.onMessage() image"+largeIcon);	
	}

	@Override
	protected void onError(Context arg0, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	@SuppressLint("NewApi") private static void generateNotification(Context context, String message,Bitmap image) {
		
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		String title = context.getString(R.string.app_name);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, SplashScreen.class);
		// Request code 0 with the same intent means each notification gets the same PendingIntent
		// to SplashScreen.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
		 Notification.Builder builder=new Notification.Builder(context);
		 builder
		   .setContentTitle(title)
		   .setContentText(message)
		   .setSmallIcon(icon)
		   .setAutoCancel(true)
		   .setPriority(Notification.PRIORITY_HIGH)
		   .setContentIntent(contentIntent);
		 
		 // BigPictureStyle wraps the builder, so building through the style gives the expanded
		 // notification that shows the downloaded image.
		 Notification notification=new Notification.BigPictureStyle(builder).bigPicture(image).build();
		
		  notification.flags |= Notification.FLAG_AUTO_CANCEL;
		  // The defaults are OR-ed in so that values already set by the builder are kept.
		  notification.defaults |= Notification.DEFAULT_SOUND;
	      notification.defaults |= Notification.DEFAULT_VIBRATE;
	      // With the fixed id 0, each new message replaces the previous notification instead of
	      // adding another.
	      mNotificationManager.notify(0, notification);
	}

	/*---Get Image using Bitmap----*/
	private void getBitmap(String image) {

		// Cleared first so that a failed download leaves null rather than the previous message's
		// image.
		myBitmap = null;
		try {
			URL url = new URL(image);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// decodeStream returns null when the bytes cannot be decoded as an image.
			myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			// A malformed address or a network failure is only logged, and myBitmap stays null.
			e.printStackTrace();
		}
	}

}

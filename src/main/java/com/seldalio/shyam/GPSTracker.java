/*
 * Reads one location when built: the last known fix from GPS if that provider is enabled, else
 * from the network provider. canGetLocation and the coordinate getters report that single reading,
 * and nothing refreshes it. showSettingsAlert offers to open the system location settings.
 */
package com.seldalio.shyam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Gives the last known location from the GPS provider, else the network provider.
 */
public class GPSTracker {

	Context mContext;
	Location location;
	boolean canGetLocation = false;

	public GPSTracker(Context context) {
		this.mContext = context;
		// The reading is taken here, so a tracker reflects the moment it was created.
		getLocation();
	}

	private void getLocation() {
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null)
			return;
		try {
			// A disabled provider is skipped. An enabled one may still return null when it has no
			// past fix, and then the network provider is tried.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			// No location permission: treat as no location
			location = null;
		}
		// True only when one of the providers gave a fix.
		canGetLocation = location != null;
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		// With no fix both getters answer 0, so only canGetLocation tells that case apart from
		// real coordinates of 0.
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	public void showSettingsAlert() {
		// The dialog is built on mContext, so showSettingsAlert needs an activity context.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				mContext.startActivity(intent);
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}

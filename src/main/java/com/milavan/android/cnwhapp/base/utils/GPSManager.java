/*
 * Checks whether the GPS location provider is enabled, and opens the system location-settings
 * screen from a support Fragment or an Activity, passing the caller's code to
 * startActivityForResult so it comes back in onActivityResult.
 */
package com.milavan.android.cnwhapp.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class GPSManager {

	public static boolean isOpenGPS(Context context) {
		boolean hasGSP = false;
		// Any failure, such as getSystemService giving no LocationManager, is printed and reported
		// as false rather than thrown.
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			hasGSP = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return hasGSP;
	}

	public static void openGPS(Fragment context, int resultCode) {
		Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivityForResult(gpsIntent, resultCode);
	}

	public static void openGPS(Activity context, int resultCode) {
		Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivityForResult(gpsIntent, resultCode);
	}

}

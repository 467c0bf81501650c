/*
 * Reads and writes the system screen-brightness value and brightness mode through the imported
 * Settings wrapper, with percent helpers that scale against 255; writes notify the setting's URI
 * so content observers see the change.
 */
package com.milavan.android.cnwhapp.base.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

public class ScreenManagerUtils {
	public static int getScreenMode(Context context) throws Throwable {
		// -1 is returned when the setting does not exist.
		int screenMode = -1;
		try {
			screenMode = Settings.System.getInt(context.getContentResolver(),
					"screen_brightness_mode");
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return screenMode;
	}

	public static int getScreenBrightness(Context context) throws Throwable {
		int brightness = -1;
		try {
			brightness = Settings.System.getInt(context.getContentResolver(),
					"screen_brightness");
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return brightness;
	}

	public static int getScreenBrightnessByPer(Context context)
			throws Throwable {
		// Integer division truncates: a stored 128 gives 12800/255 = 50, and a missing setting
		// (-1) gives -100/255 = 0 rather than a negative value.
		return (getScreenBrightness(context) * 100) / 255;
	}

	public static void setScreenBrightnessByPer(Context acitvity,
			int brightnessPer) throws Throwable {
		// 50 percent gives 12750/100 = 127, so a read-then-write round trip can lower the stored
		// value by one.
		int per = (255 * brightnessPer) / 100;
		setScreenBrightness(acitvity, per);
	}

	public static void setScreenMode(Context context, int brightnessMode)
			throws Throwable {
		// Any Exception from the write or the notify is printed and dropped here, whereas
		// setScreenBrightness lets it propagate.
		try {
			Settings.System
					.putInt(context.getContentResolver(),
							"screen_brightness_mode",
							brightnessMode);
			Uri uri = Settings.System
					.getUriFor("screen_brightness_mode");
			context.getContentResolver().notifyChange(uri, null); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setScreenBrightness(Context context, int brightness)
			throws Throwable {
		Settings.System.putInt(context.getContentResolver(),
				"screen_brightness", brightness);
		Uri uri = Settings.System
				.getUriFor("screen_brightness");
		context.getContentResolver().notifyChange(uri, null);
	}

}

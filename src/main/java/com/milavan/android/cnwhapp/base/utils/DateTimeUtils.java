/*
 * Builds a greeting from the device's current hour, picking a string resource by hour band and
 * reading it through the Context; getNickVal puts a name and a full-width comma before it.
 */
package com.milavan.android.cnwhapp.base.utils;

import android.content.Context;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.middleware.common.utils.StringUtils;

import java.util.Calendar;

public class DateTimeUtils {

	public static String getNickVal(Context context, String nick) {
		// A blank nick falls back to the fixed default name.
		nick = StringUtils.isBlank(nick) ? "小件员" : nick;
		StringBuilder builder = new StringBuilder(nick);
		builder.append("，");
		Calendar mCalendar = Calendar.getInstance();
		int hours = mCalendar.get(Calendar.HOUR_OF_DAY);
		int id = 0;
		// HOUR_OF_DAY runs 0 to 23: at 15:30 it is 15, which fails both earlier tests, so
		// hour_between_12_19 is chosen.
		if (hours < 7) {
			id = R.string.hour_below_7;
		} else if (hours < 12) {
			id = R.string.hour_below_7;
		} else if (hours < 19) {
			id = R.string.hour_between_12_19;
		} else {
			id = R.string.hour_after_19;
		}
		builder.append(context.getResources().getString(id));
		return builder.toString();
	}

	public static String getTimeGreeting(Context context) {
		Calendar mCalendar = Calendar.getInstance();
		int hours = mCalendar.get(Calendar.HOUR_OF_DAY);
		int id = 0;
		if (hours < 7) {
			id = R.string.hour_below_7;
		} else if (hours < 12) {
			id = R.string.hour_below_7;
		} else if (hours < 19) {
			id = R.string.hour_between_12_19;
		} else {
			id = R.string.hour_after_19;
		}
		return context.getResources().getString(id);
	}
}

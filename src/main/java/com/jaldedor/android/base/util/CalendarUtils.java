/*
 * Converts between date-time strings, Date values and epoch milliseconds using SimpleDateFormat
 * patterns. Each method builds its own formatter, so no formatter instance is shared between calls
 * or threads. The two string-parsing methods catch ParseException and return an empty string
 * instead.
 */
package com.jaldedor.android.base.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {
    public final static String DATE_FORMAT = "yyyy-MM-dd";
    public final static String TIME_FORMAT = "HH:mm:ss";
    public final static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TAG = "CalendarUtils";
    private static final int DEFAULT_LIMIT = 10;

    /**
     * Parses dateStr with formatStr and formats it back with the same pattern, which normalizes
     * the text; with "HH:mm:ss", an input of "9:5:7" comes back as "09:05:07". An empty pattern
     * falls back to DATE_TIME_FORMAT, and input that cannot be parsed returns "".
     */
    public static String convertStringToDateStr(String dateStr, String formatStr) {
        if (TextUtils.isEmpty(formatStr)) {
            formatStr = DATE_TIME_FORMAT;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        try {
            Date date = sdf.parse(dateStr);
            formatStr = sdf.format(date);
            LogUtils.d(TAG, "dateStr = " + dateStr + "formatStr:" + formatStr);
        } catch (ParseException e) {
            formatStr = "";
            e.printStackTrace();
        }
        return formatStr;
    }

    /**
     * Input must match DATE_TIME_FORMAT; only its time of day is kept. Each field is zero-padded
     * by hand, so hour 9, minute 5 and second 0 give "09:05:00".
     */
    public static String convertStringToTimeStr(String longTime) {
        String shortTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA);
        try {
            Date date = sdf.parse(longTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);

            String hourStr = hour < 10 ? ("0" + hour) : ("" + hour);
            String minuteStr = minute < 10 ? ("0" + minute) : ("" + minute);
            String secondStr = second < 10 ? ("0" + second) : ("" + second);

            shortTime = String.format(Locale.CHINA, "%s:%s:%s", hourStr, minuteStr, secondStr);
            LogUtils.d(TAG, "hour = " + hour + "minute:" + minute);
        } catch (ParseException e) {
            shortTime = "";
            e.printStackTrace();
        }
        return shortTime;
    }

    public static String convertDateToString(Date date) {
        // Unlike the parsing methods, this formatter uses the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        return simpleDateFormat.format(date);
    }

    public static String formatDate(long timemills, String format) {
        // Zero or a negative value means "use the current time" rather than the epoch.
        Date today = timemills > 0 ? new Date(timemills) : new Date();
        SimpleDateFormat todaySimpleDateFormat = new SimpleDateFormat(format);
        return todaySimpleDateFormat.format(today);
    }

    public static int formatDateToHours() {
        // Pattern "H" is the hour of day without padding, so the parsed result runs from 0 to 23
        // in the device's time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("H");
        Date curDate = new Date(System.currentTimeMillis());
        int hours = Integer.parseInt(formatter.format(curDate));
        LogUtils.d(TAG, "hours = " + hours);
        return hours;
    }

}

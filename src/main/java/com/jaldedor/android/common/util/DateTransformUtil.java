/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat in Locale.US, so
 * digits and names do not follow the device language, while the device default time zone still
 * applies. Each call builds its own formatter, so no formatter state is shared between threads.
 * getDateYMD and getY format the current time; the other methods parse strings or format a given
 * instant.
 */
package com.jaldedor.android.common.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTransformUtil {
    public static transient volatile IpChange $ipChange;

    public static String getDateYMD() {
        IpChange ipChange = $ipChange;
        // Formats the current time as a four-digit year with a zero-padded month and day.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis())) : (String) ipChange.ipc$dispatch("getDateYMD.()Ljava/lang/String;", new Object[0]);
    }

    public static String getY() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new SimpleDateFormat("yyyy", Locale.US).format(new Date(System.currentTimeMillis())) : (String) ipChange.ipc$dispatch("getY.()Ljava/lang/String;", new Object[0]);
    }

    /**
     * Both strings must match yyyy-MM-dd HH:mm:ss. The test is strict, so equal times return
     * false, and a parse failure of either string also returns false.
     */
    public static boolean checkStartTimeSmallThanEndTime(String startTime, String endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("checkStartTimeSmallThanEndTime.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{startTime, endTime})).booleanValue();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            // getTime() turns each parsed Date into epoch milliseconds, so the two are compared as
            // longs.
            return simpleDateFormat.parse(startTime).getTime() < simpleDateFormat.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static long getFormatTimeMills(String time, String pattern) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getFormatTimeMills.(Ljava/lang/String;Ljava/lang/String;)J", new Object[]{time, pattern})).longValue();
        }
        try {
            // pattern is the format of time; a parse failure returns 0, which is the same value as
            // the epoch instant itself.
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * millis is epoch milliseconds, rendered with pattern in the default time zone.
     */
    public static String parseTimeWithFortmat(long millis, String pattern) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("parseTimeWithFortmat.(JLjava/lang/String;)Ljava/lang/String;", new Object[]{new Long(millis), pattern});
        }
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}

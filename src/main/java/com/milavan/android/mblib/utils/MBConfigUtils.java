/*
 * Tells whether the current system time lies inside a start-to-end window. The window is given
 * either as epoch milliseconds or as "yyyy-MM-dd HH:mm:ss" strings.
 */
package com.milavan.android.mblib.utils;

import java.text.SimpleDateFormat;

public class MBConfigUtils {
    public static boolean isNowTimeValid(long startTime, long endTime){
        long nowTime = System.currentTimeMillis();
        // Both bounds are inclusive. If startTime exceeds endTime, no moment qualifies and the
        // result is false.
        if (nowTime <startTime){
            return false;
        }
        if (nowTime>endTime){
            return false;
        }
        return true;
    }

    public static boolean isNowTimeValid(String startTime, String endTime){

        try {
            // Strings are read in the default time zone. Any exception while parsing is printed
            // and yields false.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTimeStamp = format.parse(startTime).getTime();
            long endTimeStamp = format.parse(endTime).getTime();

            return isNowTimeValid(startTimeStamp, endTimeStamp);
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}

package com.milavan.wenger_base.utils;

/**
 * Time helpers of the Wenger base.
 */
public class DateUtils {
    /** The current time in milliseconds. */
    public static long getCurrentDateToLong() {
        return System.currentTimeMillis();
    }
}

package com.milavan.wenger_base.utils;

import java.util.Locale;

/**
 * File helpers of the Wenger base.
 */
public class FileUtils {
    /** A speed in bytes per second as text: "512B/s", "1.50KB/s", "2.25MB/s". */
    public static String formatSpeedSize(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B/s";
        }
        if (bytesPerSecond < 1024L * 1024L) {
            return String.format(Locale.US, "%.2fKB/s", bytesPerSecond / 1024f);
        }
        return String.format(Locale.US, "%.2fMB/s", bytesPerSecond / (1024f * 1024f));
    }
}

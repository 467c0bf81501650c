/*
 * Static logging helpers that send each message to the logger held in the ad engine's
 * configuration. When there is no configuration or no logger, info, warn and error fall back to
 * Android's Log, but debug writes nothing at all. Every message is prefixed with a point label and
 * is built by format, which fills {} placeholders with the extra arguments in order.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import android.util.Log;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.StringTokenizer;

public class AdLogger {

    /**
     * The tag passed with every message, both to the configured logger and to Log.
     */
    public static String TAG = "advertisement_sdk";


    /**
     * debug
     */
    public static void debug(String point, String message, Object... objects) {

        // Debug output needs a configured logger and debug logging switched on. Without a
        // configuration it is dropped, unlike the other levels, which fall back to Log.
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getLogger() != null && AdEngine.getInstance().getConfiguration().isLogDebugEnabled()) {
            if (AdEngine.getInstance().getConfiguration().getLogger() != null) {
                AdEngine.getInstance().getConfiguration().getLogger().debug(TAG, point + ":" + format(message, objects));
            } else {
                Log.d(TAG, Thread.currentThread().getId() + ":" + format(message, objects));
            }
        }
    }

    /**
     * info
     */
    public static void info(String point, String message, Object... objects) {
        if (AdEngine.getInstance().getConfiguration() == null || AdEngine.getInstance().getConfiguration().getLogger() == null) {
            Log.i(TAG, point + ":" + format(message, objects));
        } else {
            AdEngine.getInstance().getConfiguration().getLogger().info(TAG, point + ":" + format(message, objects));
        }
    }

    /**
     * No arguments are passed here, so format returns the message unchanged.
     */
    public static void logInfo(String point, String message) {
        info(point, message);
    }

    public static void logMessage(String point, String message) {
        info(point, message);
    }

    public static void logDebug(String point, String message) {
        debug(point, message);
    }

    public static void logError(String point, String message, Object... objects) {
        error(point, message, objects);
    }

    public static void logException(String point, String message, Exception e) {
        // The cast selects the Throwable overload, so the exception and its stack trace go to the
        // logger instead of being formatted as a placeholder argument.
        error(point, message, (Throwable) e);
    }

    /**
     * error
     */
    public static void error(String point, String message, Object... objects) {
        if (AdEngine.getInstance().getConfiguration() == null || AdEngine.getInstance().getConfiguration().getLogger() == null) {
            Log.e(TAG, point + ":" + format(message, objects));
        } else {
            AdEngine.getInstance().getConfiguration().getLogger().error(TAG, point + ":" + format(message, objects));
        }
    }

    /**
     * warn
     */
    public static void warn(String point, String message, Object... objects) {
        if (AdEngine.getInstance().getConfiguration() == null || AdEngine.getInstance().getConfiguration().getLogger() == null) {
            Log.w(TAG, point + ":" + format(message, objects));
        } else {
            AdEngine.getInstance().getConfiguration().getLogger().warn(TAG, point + ":" + format(message, objects));
        }


    }

    /**
     * error
     */
    public static void error(String point, String message, Throwable e) {
        if (AdEngine.getInstance().getConfiguration() == null || AdEngine.getInstance().getConfiguration().getLogger() == null) {
            Log.e(TAG, point + ":" + message, e);
        } else {
            AdEngine.getInstance().getConfiguration().getLogger().error(TAG, point + ":" + message, e);
        }
    }

    /**
     * Worked example: "a {} b" with [1] gives "a 1 b", and "id {}" with [5, 6] gives "id 5|6". An
     * empty or null argument array returns the text as given.
     */
    public static String format(String text, Object[] objects) {
        if (objects == null || objects.length == 0) {
            return text;
        }

        // Both brace characters act as delimiters, so the text splits into literal segments around
        // each {}. The flag lb records whether the text starts with a placeholder, which decides
        // whether each argument goes before or after its segment.
        StringTokenizer tk = new StringTokenizer(text, "{}");
        StringBuilder sb = new StringBuilder();
        boolean lb = text.indexOf("{}") == 0;
        for (Object o : objects) {
            String t = toText(o);
            if (tk.hasMoreTokens()) {
                String v = tk.nextToken();
                if (lb) {
                    sb.append(t).append(v);
                } else {
                    sb.append(v).append(t);
                }
            } else {
                // Arguments beyond the available segments are appended, each one joined with a
                // bar.
                sb.append("|").append(t);
            }
        }
        // Segments left after the arguments run out are appended unchanged.
        while (tk.hasMoreTokens()) {
            sb.append(tk.nextToken());
        }
        return sb.toString();
    }

    /**
     * Byte arrays are decoded with the platform default charset. A null value, or one whose
     * toString throws, yields an empty string because the exception is caught.
     */
    public static String toText(Object value) {
        if (value instanceof byte[]) {
            return new String((byte[]) value);
        } else if (value instanceof String) {
            return (String) value;
        }
        try {
            return value.toString();
        } catch (Throwable ex) {
            return "";
        }
    }
}

/*
 * Sends push log messages, tagged "PUSH", to the installed PushLogger, but only while a logger is
 * set and debug is enabled. The logger and the flag are static, so one setting applies to every
 * caller in the process.
 */
package com.milavan.cabinet.push;

public class PushLogUtils {
    private static String TAG = "PUSH";
    /**
     * Starts false, so nothing is logged until setDebug(true) is called.
     */
    private static boolean mDebug;
    private static PushLogger mLogger;

    public synchronized static PushLogger getLogger() {
        return mLogger;
    }

    public synchronized static void setLogger(PushLogger logger) {
        PushLogUtils.mLogger = logger;
    }

    public synchronized static boolean isDebug() {
        return mDebug;
    }

    public synchronized static void setDebug(boolean debug) {
        PushLogUtils.mDebug = debug;
    }

    public static void v(String message) {
        if (mLogger != null && isDebug()) {
            mLogger.v(TAG, message);
        }
    }

    public static void d(String message) {
        if (mLogger != null && isDebug()) {
            mLogger.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (mLogger != null && isDebug()) {
            mLogger.i(TAG, message);
        }
    }

    public static void w(String message) {
        if (mLogger != null && isDebug()) {
            mLogger.w(TAG, message);
        }
    }

    public static void e(String message) {
        if (mLogger != null && isDebug()) {
            mLogger.e(TAG, message);
        }
    }

}

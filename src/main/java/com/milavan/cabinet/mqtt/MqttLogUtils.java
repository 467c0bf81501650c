/*
 * Sends MQTT log messages, tagged "MQTT", to a logger that can be swapped in at run time, but only
 * while a logger is set and debug is on. The setters and isDebug are synchronized; the level
 * methods read mLogger without the lock.
 */
package com.milavan.cabinet.mqtt;

public class MqttLogUtils {
	private static String TAG = "MQTT";
	/**
	 * Starts false, with mLogger null, so every message is dropped until both setLogger and
	 * setDebug(true) are called.
	 */
	private static boolean mDebug;
	private static MqttLogger mLogger;

	public synchronized static MqttLogger getLogger() {
		return mLogger;
	}

	public synchronized static void setLogger(MqttLogger logger) {
		MqttLogUtils.mLogger = logger;
	}

	public synchronized static boolean isDebug() {
		return mDebug;
	}

	public synchronized static void setDebug(boolean debug) {
		MqttLogUtils.mDebug = debug;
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

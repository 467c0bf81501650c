/*
 * Filters output to android.util.Log by a shared static threshold compared against Log priority
 * numbers: info passes while the threshold is at most 4, warn at most 5, error at most 6. Verbose
 * and debug calls are dropped.
 */
package com.MelvaLor.Apollo.util;

import android.util.Log;

public class ApolloLog {

	/**
	 * Default 4 lets info, warn and error through.
	 */
	private static int gRuntimeLogLevel = 4;
	
	public static void setRuntimeLogLevel(String level) {
		try {
			// If conversion throws NumberFormatException, the level stays unchanged and a warning
			// is logged.
			setRuntimeLogLevel(StringUtils.convertToInt(level));
		} catch (NumberFormatException e) {
			w("MediaPlayer", "invalid runtime loglevel:" + level);
		}
	}
	
	public static void setRuntimeLogLevel(int level) {
		gRuntimeLogLevel = level;
	}
	
	public static void i(String tag, String msg) {
		if (gRuntimeLogLevel > 4) {
			return;
		}
		
		Log.i(tag, msg);
	}
	
	public static void i(String tag, String msg, Throwable tr) {
		if (gRuntimeLogLevel > 4) {
			return;
		}
		
		Log.i(tag, msg, tr);
	}
	
	public static void w(String tag, String msg) {
		if (gRuntimeLogLevel > 5) {
			return;
		}
		
		Log.w(tag, msg);
	}
	
	public static void w(String tag, String msg, Throwable tr) {
		if (gRuntimeLogLevel > 5) {
			return;
		}
		
		Log.w(tag, msg, tr);
	}
	
	public static void e(String tag, String msg) {
		if (gRuntimeLogLevel > 6) {
			return;
		}
		
		Log.e(tag, msg);
	}
	
	public static void e(String tag, String msg, Throwable tr) {
		if (gRuntimeLogLevel > 6) {
			return;
		}
		
		Log.e(tag, msg, tr);
	}
	
	// verbose and debug output is disabled
	public static void v(String tag, String msg) {
	}
	
	public static void v(String tag, String msg, Throwable tr) {
	}
	
	public static void d(String tag, String msg) {
	}
	
	public static void d(String tag, String msg, Throwable tr) {
	}
	
	public static int println(int priority, String tag, String msg) {
		// With the default threshold 4, priority 3 is dropped and returns 0, while priority 6 is
		// printed.
		if (4 <= priority && gRuntimeLogLevel <= priority) {
			return Log.println(priority, tag, msg);
		}
		
		return 0;
	}
	
	
}

/*
 * Static entry point for service lookup: init stores the Context that getIOTService passes on, and
 * the cache is sized by the registry's count of fetchers.
 */
package com.milavan.cabinet.iot.service;

import android.content.Context;

public class IOTServiceManager {

	public static final String MQTT_SERVICE = "mqtt_service";
	public static final Object[] mServiceCache;
	private static Context sContext;

	static {
		// Reading the registry here runs its static registrations first, so sServiceCacheSize is
		// final when the array is made.
		mServiceCache = IOTServiceRegistry.createServiceCache();
	}

	public IOTServiceManager() {
	}

	public static void init(Context context) {
		sContext = context;
	}


	public static Object getIOTService(String name) {
		return IOTServiceRegistry.getIOTService(sContext, name);
	}

}

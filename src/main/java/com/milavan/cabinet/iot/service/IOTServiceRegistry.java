/*
 * Maps service names and classes to fetchers. Each CachedServiceFetcher takes the next cache slot
 * when it is constructed, so the static registrations set the length of the cache array.
 * getIOTService finds the fetcher by name and returns null for an unknown name.
 */
package com.milavan.cabinet.iot.service;

import android.content.Context;

import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.push.MQTTService;
import com.milavan.cabinet.iot.service.exception.IOTServiceNotFoundException;

import java.util.HashMap;

public class IOTServiceRegistry {

	private final static String TAG = "IOTServiceRegistry";
	private final static HashMap<Class<?>, String> SYSTEM_SERVICE_NAMES = new HashMap();
	private final static HashMap<String, ServiceFetcher<?>> SYSTEM_SERVICE_FETCHERS = new HashMap();
	private static int sServiceCacheSize;

	static {
		registerService(IOTServiceManager.MQTT_SERVICE, MQTTService.class, new CachedServiceFetcher<MQTTService>() {
			@Override
			public MQTTService createService(Context ctx) throws IOTServiceNotFoundException {
				return new MQTTService(ctx);
			}
		});
	}

	private IOTServiceRegistry() {
	}

	public static Object[] createServiceCache() {
		return new Object[sServiceCacheSize];
	}

	public static Object getIOTService(Context ctx, String name) {
		ServiceFetcher fetcher = SYSTEM_SERVICE_FETCHERS.get(name);
		return fetcher != null ? fetcher.getService(ctx) : null;
	}

	public static String getIOTServiceName(Class<?> serviceClass) {
		return SYSTEM_SERVICE_NAMES.get(serviceClass);
	}

	private static <T> void registerService(String serviceName, Class<T> serviceClass, ServiceFetcher<T> fetcher) {
		SYSTEM_SERVICE_NAMES.put(serviceClass, serviceName);
		SYSTEM_SERVICE_FETCHERS.put(serviceName, fetcher);
	}

	abstract static class CachedServiceFetcher<T> implements ServiceFetcher<T> {

		/**
		 * Assigned at construction: the first fetcher gets index 0, and the counter then equals
		 * the number of cached fetchers.
		 */
		private final int mCacheIndex = sServiceCacheSize++;

		public CachedServiceFetcher() {
		}

		@Override
		public final T getService(Context ctx) {
			Object[] cache = IOTServiceManager.mServiceCache;
			// Locking the shared array means each slot's service is created once even when callers
			// overlap.
			synchronized (cache) {
				Object service = cache[mCacheIndex];
				if (service == null) {
					try {
						service = createService(ctx);
						cache[mCacheIndex] = service;
					} catch (IOTServiceNotFoundException e) {
						IOTLogUtils.e(TAG, e);
					}
				}

				return (T) service;
			}
		}

		public abstract T createService(Context ctx) throws IOTServiceNotFoundException;
	}

	interface ServiceFetcher<T> {

		T getService(Context ctx);
	}
}

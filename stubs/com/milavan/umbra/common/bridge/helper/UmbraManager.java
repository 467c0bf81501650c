// Stand-in for the Umbra bridge SDK's listener registry: a key per listener; a listener whose key
// is unregistered gets no more callbacks.
package com.milavan.umbra.common.bridge.helper;

import com.milavan.umbra.common.bridge.listener.IUmbraListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UmbraManager {
    private static final Map<String, WeakReference<IUmbraListener>> LISTENERS = new ConcurrentHashMap<>();

    public static String register(IUmbraListener listener) {
        if (listener == null) {
            return null;
        }
        String key = listener.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(listener));
        WeakReference<IUmbraListener> ref = LISTENERS.get(key);
        if (ref == null || ref.get() != listener) {
            LISTENERS.put(key, new WeakReference<>(listener));
        }
        return key;
    }

    public static void unRegister(String key) {
        if (key != null) {
            LISTENERS.remove(key);
        }
    }

    public static boolean isRegistered(String key) {
        if (key == null) {
            return false;
        }
        WeakReference<IUmbraListener> ref = LISTENERS.get(key);
        return ref != null && ref.get() != null;
    }

    public static IUmbraListener getListener(String key) {
        WeakReference<IUmbraListener> ref = key == null ? null : LISTENERS.get(key);
        return ref == null ? null : ref.get();
    }
}

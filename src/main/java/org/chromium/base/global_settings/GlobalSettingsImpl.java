/*
 * Routes every setting read and write through one SettingsBackend held in an AtomicReference.
 * Class initialization builds that backend with SettingsBackendFactory and falls back to
 * CoreGlobalSettings when the factory returns null. Native code can later call enableNativeProxy
 * to swap in a NativeSettingsBackend and forward the old backend's changed values, and
 * cacheSetting to persist a value under its key name.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.base.PrefsWriter;
import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.metrics.ScopedTrace;

public class GlobalSettingsImpl {
    // Assigned in the static block so that reading it initializes the class.
    public static final int UNSET_INDEX;
    /**
     * Read afresh on every call, so a lookup made after the switch to native reaches the new
     * backend without any lock here.
     */
    private static final AtomicReference<SettingsBackend> backend;

    static {
        UNSET_INDEX = 0;
        SettingsBackend initial;
        try (ScopedTrace trace = ScopedTrace.begin("GlobalSettingsImpl.create")) {
            initial = SettingsBackendFactory.create();
            if (initial == null) {
                initial = new CoreGlobalSettings();
            }
        }
        backend = new AtomicReference<>(initial);
    }

    public static boolean isAccessible2(int key, String name) {
        return backend.get().isAccessible(key, name);
    }

    public static String getString(int key) {
        return backend.get().get(key);
    }

    public static boolean setString(int key, String value) {
        return backend.get().set(key, value);
    }

    static boolean getBoolean(int key) {
        return Boolean.valueOf(backend.get().get(key));
    }

    static int getInt(int key) {
        return Integer.valueOf(backend.get().get(key));
    }

    static float getFloat(int key) {
        return Float.valueOf(backend.get().get(key));
    }

    static String getRawString(int key) {
        return backend.get().get(key);
    }

    static boolean setSetting9ToFalse() {
        return backend.get().set(9, Boolean.toString(false));
    }

    static boolean setIntSetting98(int value) {
        return backend.get().set(98, Integer.toString(value));
    }

    // Switches to the native backend once and hands it the locally modified settings.
    @CalledByNativeUnchecked
    private static void enableNativeProxy() {
        SettingsBackend current = backend.get();
        if (current instanceof NativeSettingsBackend) {
            return;
        }
        // compareAndSet lets only one caller perform the switch even if two race, and only that
        // caller reads and forwards the old backend's modified values.
        if (backend.compareAndSet(current, new NativeSettingsBackend(0))) {
            final Map modified = current.getModified();
            Log.d("GlobalSettingsImpl", "switch to native");
            if (modified != null && !modified.isEmpty()) {
                final int len = modified.size();
                final int[] keys = new int[len];
                final String[] values = new String[len];
                int i = 0;
                for (Map.Entry entry : (Set<Map.Entry>) modified.entrySet()) {
                    keys[i] = (Integer) entry.getKey();
                    values[i] = (String) entry.getValue();
                    i++;
                }
                // keys and values are parallel arrays filled in map iteration order, and i ends
                // equal to the pair count; e.g. a map holding indices 3 and 9 sends two pairs.
                NativeSettingsBridge.getInstance().applySettings(keys, values, i);
            }
        }
    }

    @CalledByNativeUnchecked
    static void cacheSetting(int key, String value) {
        // Stores into the "u4sdk_sp" preferences under the key name prefixed with "gs-", so index
        // 9 is saved under "gs-" plus SettingKeys.names[9].
        PrefsWriter.putString("u4sdk_sp", "gs-" + SettingKeys.names[key], value);
    }
}

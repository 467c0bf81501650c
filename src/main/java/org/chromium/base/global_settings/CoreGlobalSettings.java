/*
 * Keeps setting values in the shared SettingsValues.values array, indexed like SettingKeys.names
 * and guarded by a read-write lock. On construction it copies any values offered by the pending
 * SDK provider, then clears the provider so those values are imported once. A write that changes a
 * value marks its index in modifiedKeys and notifies the listener dispatcher, and getModified
 * later reports those indices with their current values.
 */
package org.chromium.base.global_settings;

import android.text.TextUtils;

import com.uc.webview.base.SdkGlobalSettings;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.chromium.base.Logger2;

final class CoreGlobalSettings implements SettingsBackend {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
    /**
     * One bit per setting index, set whenever storeValue changes that value; nothing here clears a
     * bit.
     */
    private final BitSet modifiedKeys;

    CoreGlobalSettings() {
        this.modifiedKeys = new BitSet(SettingsValues.values.length);
        syncFromSdk();
    }

    private void syncFromSdk() {
        final SdkSettingsProvider provider = SdkSettingsHolder.provider;
        if (provider == null) {
            return;
        }
        // The snapshot pairs numeric SDK ids with names in snapshot.keys, and each name is
        // translated to a local index through SettingKeys, so the SDK ids are never used as local
        // indices.
        final SdkSettingsSnapshot snapshot = ((SdkSettingsProviderImpl) provider).snapshot();
        final Map sdkValues = snapshot.values;
        if (sdkValues != null && !sdkValues.isEmpty()) {
            for (final Map.Entry entry : (Set<Map.Entry>) snapshot.values.entrySet()) {
                final int id = (Integer) entry.getKey();
                final String key = snapshot.keys[id];
                final int idx = SettingKeys.indexOf(key);
                if (idx != -1) {
                    final String val = (String) entry.getValue();
                    final String settingKey = SettingKeys.names[idx];
                    final int logLevel = Logger2.logLevel;
                    storeValue(idx, val);
                } else {
                    Logger2.warn("GlobalSettingsJI", "syncSdkToCore: unsupported sdk key %s/%d", key, id);
                }
            }
        }
        SdkSettingsHolder.provider = null;
    }

    @Override
    public final String get(int idx) {
        try {
            lock.readLock().lock();
            return SettingsValues.values[idx];
        } finally {
            lock.readLock().unlock();
        }
    }

    private boolean storeValue(int idx, String value) {
        // TextUtils.equals treats two nulls as equal, so storing the same value, null over null
        // included, leaves the value, its bit and the listeners untouched.
        final boolean changed = !TextUtils.equals(value, SettingsValues.values[idx]);
        if (changed) {
            SettingsValues.values[idx] = value;
            this.modifiedKeys.set(idx);
        }
        if (changed) {
            // When reached through set, listeners run while the write lock is still held, because
            // storeValue is called inside it.
            SettingsListenerRegistry.dispatcher.onSettingChanged(idx, value);
        }
        return changed;
    }

    @Override
    public final boolean set(int idx, String value) {
        boolean changed;
        try {
            lock.writeLock().lock();
            changed = storeValue(idx, value);
        } finally {
            lock.writeLock().unlock();
        }
        final String key = SettingKeys.names[idx];
        final int logLevel = Logger2.logLevel;
        return changed;
    }

    @Override
    public final boolean isAccessible(int keyIdx, String gpid) {
        try {
            lock.readLock().lock();
            return SdkGlobalSettings.isAccessible(gpid, SettingsValues.values[keyIdx]);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public final Map<Integer, String> getModified() {
        try {
            lock.readLock().lock();
            // Returns null, not an empty map, when nothing has changed.
            if (this.modifiedKeys.isEmpty()) {
                return null;
            }

            final Map<Integer, String> modified = new HashMap<>();
            for (int idx = 0; idx < this.modifiedKeys.size(); idx++) {
                if (this.modifiedKeys.get(idx)) {
                    modified.put(idx, SettingsValues.values[idx]);
                }
            }
            return modified;
        } finally {
            lock.readLock().unlock();
        }
    }
}

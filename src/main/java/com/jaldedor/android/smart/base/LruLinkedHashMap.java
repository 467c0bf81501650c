/*
 * Keeps at most maxCapacity entries, dropping the least recently accessed one whenever an
 * insertion pushes the size over the limit. The constructor turns on access order, so get and put
 * move an entry to the tail, and LinkedHashMap asks removeEldestEntry after each put whether to
 * drop the head.
 */
package com.jaldedor.android.smart.base;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 轻量级Lru实现
 */
public class LruLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    public static transient volatile IpChange $ipChange;

    /**
     * Default load factor.
     */
    private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    /**
     * Maximum number of entries kept.
     */
    private final int maxCapacity;

    /**
     * Sizes the table so maxCapacity entries fit under the 0.75 load factor without rehashing; for
     * 12, ceil(12 / 0.75) + 1 = 17.
     */
    public LruLinkedHashMap(int maxCapacity) {
        super((int) Math.ceil(maxCapacity / DEFAULT_LOAD_FACTOR) + 1,
                DEFAULT_LOAD_FACTOR, true);
        this.maxCapacity = maxCapacity;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry entry) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("6471a6cf", new Object[]{this, entry});
        }

        // The new entry is already counted, so each put removes at most one entry.
        return size() > maxCapacity;
    }

    public static Object ipc$super(LruLinkedHashMap map, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/smart/base/LruLinkedHashMap"));
    }
}

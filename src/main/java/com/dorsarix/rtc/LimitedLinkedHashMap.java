package com.dorsarix.rtc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * the LimitedLinkedHashMap with the limit of the total map size.
 */
class LimitedLinkedHashMap<T, V> extends LinkedHashMap<T, V> {
    private int maxSize;

    public LimitedLinkedHashMap(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Evicts the oldest inserted entry once size exceeds maxSize; with maxSize 0 nothing stays.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxSize;
    }
}

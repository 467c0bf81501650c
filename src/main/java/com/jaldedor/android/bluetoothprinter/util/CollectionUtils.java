/*
 * Emptiness checks that accept null: a null or zero-length input counts as empty, so callers need
 * no separate null test. Both methods defer to $ipChange.ipc$dispatch when that static field is
 * set.
 */
package com.jaldedor.android.bluetoothprinter.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collection;

public class CollectionUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * True for null or for a collection with no elements.
     */
    public static boolean isEmpty(Collection collection) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("1b35377f", new Object[]{collection})).booleanValue();
        } else if (collection == null) {
            return true;
        } else {
            return collection.isEmpty();
        }
    }

    /**
     * True for null or for a byte array of length 0.
     */
    public static boolean isEmpty(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("af1c2795", new Object[]{bytes})).booleanValue();
        } else if (bytes == null) {
            return true;
        } else {
            return bytes.length == 0;
        }
    }
}

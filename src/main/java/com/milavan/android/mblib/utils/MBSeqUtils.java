/*
 * Hands out increasing ids starting at 1. Once 100000 is returned, the counter restarts at 0.
 */
package com.milavan.android.mblib.utils;

import java.util.concurrent.atomic.AtomicLong;

public class MBSeqUtils {

    private static final long MAX_VALUE = 100000;

    private static AtomicLong sIdValue = new AtomicLong(1);

    /**
     * synchronized keeps the increment and the reset together when several threads ask for ids.
     */
    public static synchronized long getNewId(){
        long value = sIdValue.getAndIncrement();
        if (value >= MAX_VALUE){
            sIdValue.set(0);
        }
        return value;
    }
}

/*
 * Times one call attempt in milliseconds: markStart when dialling begins, markConnected on answer
 * and markEnd when the call stops. Prepare time runs from start to connect, or from start to end
 * if the call never connected; calling time runs from connect to end.
 */
package com.jaldedor.android.alicall.util;

import com.android.alibaba.ip.runtime.IpChange;

// 阿里电话耗时工具类
public class AliCallTimeUtil {

    public static transient volatile IpChange $ipChange;

    private long startTime;
    private long connectTime;
    private long prepareTime;
    private long callingTime;

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void markConnected() {
        long now = System.currentTimeMillis();
        prepareTime = now - startTime;
        connectTime = now;
    }

    public void markEnd() {
        long endTime = System.currentTimeMillis();
        // A connectTime of 0 means no connect was marked; e.g. start 1000 and end 4000 without a
        // connect give prepare 3000 and calling 0.
        if (connectTime == 0) {
            callingTime = 0;
            if (prepareTime == 0) {
                prepareTime = endTime - startTime;
            }
        } else {
            // e.g. connect at 5000 and end at 65000 give a calling time of 60000.
            callingTime = endTime - connectTime;
        }
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public long getCallingTime() {
        return callingTime;
    }
}

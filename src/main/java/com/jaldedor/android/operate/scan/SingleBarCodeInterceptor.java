/*
 * Suppresses repeat scans of the same code within a configured minimum interval. The last accepted
 * code and its timestamp persist across calls. A new code replaces both and passes. The same code,
 * compared ignoring case, is blocked until the interval has passed, then passes and restarts the
 * timer.
 */
package com.jaldedor.android.operate.scan;

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.scanner.bizbridge.DecodeResultInterceptor;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.HashSet;

public class SingleBarCodeInterceptor implements DecodeResultInterceptor {

    /**
     * 上一次扫描运单号
     **/
    private String lastCode;
    /**
     * 上一次扫描时间戳
     **/
    private long lastScanTime;

    @Override
    public boolean intercept(byte[] image, int top, int left, HashSet<DecodeResult.CodeInfo> codeInfos) {
        // Only the first element is read, so an empty set throws NoSuchElementException.
        DecodeResult.CodeInfo barCodeInfo = codeInfos.iterator().next();
        String currentCode = barCodeInfo.codeType;
        // On the first call lastCode is null, so equalsIgnoreCase returns false and the scan
        // passes.
        if (currentCode.equalsIgnoreCase(lastCode)) {
            // 条码重复
            if (isRepeatIntervalPassed()) {
                // 已超过设置的重复扫码时间间隔，允许再次扫码
                lastScanTime = System.currentTimeMillis();
                return false;
            }
            // Blocked repeats leave lastScanTime unchanged, so the interval counts from the last
            // accepted scan.
            return true;
        }
        lastCode = currentCode;
        lastScanTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 判断重复扫码时间间隔是否满足设置要求
     */
    private boolean isRepeatIntervalPassed() {
        long now = System.currentTimeMillis();
        long repeatInterval = OrangeConfigHelper.getScanRepeatBillMinInterval();
        // Strictly greater: with an interval of 3000, a last scan at 10000 and now at 13000, the
        // result is false; at 13001 it is true.
        return (now - this.lastScanTime) > repeatInterval;
    }

}

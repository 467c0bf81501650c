/*
 * Reports whether an operation type string names one of the two photo-sign scan pages, using
 * exact, case-sensitive comparison.
 */
package com.jaldedor.android.operate.utils;

import com.android.alibaba.ip.runtime.IpChange;

public class OperatePageJudgeUtil {
    // Hot-patch hook; when set, calls are forwarded to it.
    public static transient volatile IpChange $ipChange;

    public static boolean isCameraSignPage(String operationType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3c3a8450", new Object[]{operationType})).booleanValue();
        }
        // operationType must be non-null. Any other value, including a differently cased one,
        // gives false.
        if (operationType.equals("autoPhotoSignScan") || operationType.equals("photoSignScan")) {
            return true;
        }
        return false;
    }
}

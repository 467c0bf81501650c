/*
 * Sends scanner log messages under TAG to the IScannerLog injected with setImpl, or to Android's
 * Log.i when none is set.
 */
package com.jaldedor.android.scanner.helper;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.scanner.bizbridge.IScannerLog;

public class ScannerLog {
    public static String TAG = "ScannerLog";

    public static transient volatile IpChange $ipChange;

    private static IScannerLog impl;

    public static void setImpl(IScannerLog impl) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("136596d4", new Object[] { impl });
            return;
        }
        ScannerLog.impl = impl;
    }

    public static void log(String message) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b9dd52d5", new Object[] { message });
            return;
        }
        // Reads impl once into a local, so a concurrent setImpl(null) cannot slip in between the
        // null check and the call.
        IScannerLog logImpl = impl;
        if (null != logImpl) {
            logImpl.log(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }
}

/*
 * On devices at API level 17 (JELLY_BEAN_MR1) or lower, compat loads the native c++_shared
 * library; higher levels skip it, and a load failure is printed instead of thrown.
 */
package com.jaldedor.android.common.util;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class CompatUtils {
    public static transient volatile IpChange $ipChange;

    public static void compat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("compat.()V", new Object[0]);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
        } else {
            try {
                System.loadLibrary("c++_shared");
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}

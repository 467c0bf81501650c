// Stand-in for the Taobao update SDK's CPU architecture helper.
package com.taobao.update.utils;

import android.os.Build;

public class CpuArchUtils {
    public static String getCpuArch() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }
}

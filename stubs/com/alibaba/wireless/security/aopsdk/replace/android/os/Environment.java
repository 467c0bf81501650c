// Stand-in for the security guard's privacy-call wrapper of Environment: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.os;

import java.io.File;

public class Environment {
    public static File getExternalStorageDirectory() {
        return android.os.Environment.getExternalStorageDirectory();
    }

    public static File getExternalStoragePublicDirectory(String type) {
        return android.os.Environment.getExternalStoragePublicDirectory(type);
    }

    public static String getExternalStorageState() {
        return android.os.Environment.getExternalStorageState();
    }

    public static boolean isExternalStorageRemovable() {
        return android.os.Environment.isExternalStorageRemovable();
    }
}

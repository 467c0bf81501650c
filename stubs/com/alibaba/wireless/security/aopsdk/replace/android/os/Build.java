// Stand-in for the security guard's privacy-call wrapper of Build: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.os;

public class Build {
    public static String getSerial() {
        return android.os.Build.getSerial();
    }
}

/* Stand-in for the Motu crash reporter (outside code): no report leaves the device; it keeps the user nick its reports would carry. */
package com.alibaba.motu.crashreporter;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private volatile String mUserNick;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void setUserNick(String userNick) {
        mUserNick = userNick;
    }

    public String getUserNick() {
        return mUserNick;
    }
}

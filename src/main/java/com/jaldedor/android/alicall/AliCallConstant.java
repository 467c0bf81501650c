/*
 * Keeps one process-wide recording time in a static field with a setter and getter, and defines
 * one string constant.
 */
package com.jaldedor.android.alicall;

public class AliCallConstant {
    private static long recordingTime;

    public static void setRecordingTime(long recordingTime) {
        AliCallConstant.recordingTime = recordingTime;
    }

    public static long getRecordingTime() {
        return recordingTime;
    }

    public static final String ALI_CALL_FROM_FLOAT_VIEW = "AliCallFromFloat";

}

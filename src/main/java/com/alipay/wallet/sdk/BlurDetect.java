/*
 * Exposes native blur checks on image buffers, implemented in the "blurdetect" library that the
 * static initializer loads when the class is first initialized; the int constants are the accepted
 * values for the level argument marked with BlurLevel.
 */
package com.alipay.wallet.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BlurDetect {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BlurLevel {
    }

    public static final int RIGIOUS = 0; //严苛等级
    public static final int MEDIUM = 1; //中等等级
    public static final int WEAK = 2; //弱等级

    public static native boolean isInputBlur(byte[] rawBuffer, byte[] rgbData, int width, int height, boolean needReturnChannel,
                                              @BlurLevel int level);

    public static native boolean isYChannelInputBlur(byte[] yBuffer, int width, int height);

    static {
        System.loadLibrary("blurdetect");
    }

    public static native String stringFromJNI();
}

package com.jaldedor.android.scanner.performance.stable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * JNI wrappers. Every method is static and native.
 */
public class BlurDetect {

    /**
     * Values for the level argument of isInputBlur. They are passed to native code unchanged.
     */
    public static final int RIGIOUS = 0;

    public static final int MEDIUM = 1;

    public static final int WEAK = 2;

    static {
        // The natives below need this library. If it cannot be loaded, class initialisation fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("laplace");
    }

    /**
     * Marks int parameters meant to be RIGIOUS, MEDIUM or WEAK. It performs no range check.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BlurLevel {}

    /**
     * Returns whether a blur is detected
     * @param data frame data array
     * @param lastData the last frame data array
     * @param width  frame data width
     * @param height frame data height
     * @param useDefaultThreshold whether use default threshold
     * @param level blur level
     * @return Returns true if a blur is detected
     */
    public static native boolean isInputBlur(byte[] data, byte[] lastData, int width, int height, boolean useDefaultThreshold, @BlurLevel int level);

    /**
     * Returns whether a Y channel blur is detected
     * @param data Y channel frame data
     * @param width frame data width
     * @param height frame data height
     * @return Returns true if a blur is detected
     */
    public static native boolean isYChannelInputBlur(byte[] data, int width, int height);

    /**
     * Returns a std variance of Laplace
     * @param data frame data array
     * @param width frame data width
     * @param height frame data height
     * @return Returns a std variance of Laplace
     */
    public static native float getLaplaceStd(byte[] data, int width, int height);

    /**
     * Returns a mean variance of Laplace
     * @param data frame data array
     * @param width frame data width
     * @param height frame data height
     * @return Returns a mean variance of Laplace
     */
    public static native float getLaplaceMean(byte[] data, int width, int height);
}

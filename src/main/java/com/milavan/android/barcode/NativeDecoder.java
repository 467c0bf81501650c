/*
 * Static JNI bindings to the "barcode_decoder" native library, which is loaded when this class is
 * first initialized.
 */
package com.milavan.android.barcode;

public class NativeDecoder {
    static {
        System.loadLibrary("barcode_decoder");
    }

    public static native int init(String init_config);

    public static native String process(byte[] image_data, int color_space, int width, int height);
    
    public static native void destroy();

    public static native String getVersion();
}

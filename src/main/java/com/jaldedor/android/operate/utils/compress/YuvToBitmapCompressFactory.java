/*
 * Hands out one of two shared compressors, built once in the static initializer and chosen by a
 * quality constant.
 */
package com.jaldedor.android.operate.utils.compress;

import com.android.alibaba.ip.runtime.IpChange;

public class YuvToBitmapCompressFactory {
    public static transient volatile IpChange $ipChange;
    public static final int HIGH_QUALITY = 1;
    private static HighYuvToBitmapCompressor highCompressor;
    public static final int NORMAL_QUALITY = 2;
    private static NormalYuvToBitmapCompressor normalCompressor;

    static {
        HighYuvToBitmapCompressor highYuvToBitmapCompressor = new HighYuvToBitmapCompressor();
        highCompressor = highYuvToBitmapCompressor;
        normalCompressor = new NormalYuvToBitmapCompressor();
    }

    /**
     * The literal 2 is NORMAL_QUALITY, so the default is the 720-based RGB_565 compressor.
     */
    public static YuvToBitmapCompressor createCompressor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (YuvToBitmapCompressor) ipChange.ipc$dispatch("65e8050d", new Object[0]);
        }
        return createCompressor(2);
    }

    /**
     * Only HIGH_QUALITY selects the high compressor; 2 and every other value return the normal
     * one. All callers get the same instance, which holds no per-instance fields.
     */
    public static YuvToBitmapCompressor createCompressor(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (YuvToBitmapCompressor) ipChange.ipc$dispatch("e75baf40", new Object[]{new Integer(type)});
        } else if (type == 1) {
            return highCompressor;
        } else {
            return normalCompressor;
        }
    }
}

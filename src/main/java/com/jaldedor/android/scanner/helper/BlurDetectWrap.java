/*
 * Checks a camera frame for blur by copying its first width times height bytes into one static
 * buffer that every caller shares. It then hands that copy to BlurDetect.isYChannelInputBlur.
 */
package com.jaldedor.android.scanner.helper;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.scanner.performance.stable.BlurDetect;

public class BlurDetectWrap {
    private static byte[] grayBuffer;

    public static transient volatile IpChange $ipChange;

    public static boolean isInputBlur(byte[] data, int width, int height) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean)ipChange$.ipc$dispatch("3911bab9", new Object[] { data, Integer.valueOf(width), Integer.valueOf(height) })).booleanValue();
        }
        int length = width * height;
        byte[] buffer = grayBuffer;
        // The buffer is replaced only when the needed length changes; for example, 640x480 needs
        // 307200 bytes, and any later 640x480 frame reuses the same array.
        if (buffer == null || buffer.length != length)
            grayBuffer = new byte[length];
        System.arraycopy(data, 0, grayBuffer, 0, length);
        return BlurDetect.isYChannelInputBlur(grayBuffer, width, height);
    }
}

/*
 * Checks a camera frame for blur by splitting its bytes into a luma plane of width × height
 * followed by a chroma plane half that size, copying both into static buffers that are reused
 * across calls and reallocated only when the frame size changes, and passing them to BlurDetect
 * with the caller's threshold. The input must hold at least 1.5 × width × height bytes, otherwise
 * arraycopy throws. Example: 640x480 copies 307200 luma bytes and 153600 chroma bytes.
 */
package com.jaldedor.android.operate.utils;

import com.alipay.wallet.sdk.BlurDetect;
import com.jaldedor.android.common.tlog.XNLog;

/**
 * 虚焦检测
 */

public class BlurDetectUtil {
    private static final String TAG = BlurDetectUtil.class.getSimpleName();
    private static byte[] yPlane;
    private static byte[] uvPlane;

    public static boolean isInputBlur(byte[] bytes, int width, int height, int threshhold) {
        int y_len = width * height;
        if (yPlane == null || yPlane.length != y_len) {
            yPlane = new byte[y_len];
        }
        System.arraycopy(bytes, 0, yPlane, 0, y_len);
        if (uvPlane == null || uvPlane.length != y_len / 2) {
            uvPlane = new byte[y_len / 2];
        }
        System.arraycopy(bytes, y_len, uvPlane, 0, y_len / 2);
        int OUTPUT_WIDTH = width;
        int OUTPUT_HEIGHT = height;
        boolean isBlur = BlurDetect.isInputBlur(yPlane, uvPlane, OUTPUT_WIDTH, OUTPUT_HEIGHT, true, threshhold);
        XNLog.i(TAG, "模糊 " + isBlur);
        return isBlur;
    }
}

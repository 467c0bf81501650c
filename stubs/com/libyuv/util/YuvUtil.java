// Stands in for libyuv's JNI helpers (com.libyuv.util.YuvUtil), a native library this build does not
// have: the same plane operations in Java (NV21 to I420, I420 rotation by 90/180/270, nearest scaling).
package com.libyuv.util;

public class YuvUtil {

    public static void yuvNV21ToI420(byte[] nv21, int width, int height, byte[] i420) {
        int frame = width * height;
        int quarter = frame / 4;
        System.arraycopy(nv21, 0, i420, 0, frame);
        for (int i = 0; i < quarter; i++) {
            i420[frame + quarter + i] = nv21[frame + 2 * i];
            i420[frame + i] = nv21[frame + 2 * i + 1];
        }
    }

    public static void yuvRotateI420(byte[] src, int width, int height, byte[] dst, int degree) {
        rotatePlane(src, 0, width, height, dst, 0, degree);
        int frame = width * height;
        int cw = width / 2, ch = height / 2;
        rotatePlane(src, frame, cw, ch, dst, frame, degree);
        rotatePlane(src, frame + cw * ch, cw, ch, dst, frame + cw * ch, degree);
    }

    public static void yuvScaleI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight, int mode) {
        scalePlane(src, 0, width, height, dst, 0, dstWidth, dstHeight);
        int frame = width * height, dstFrame = dstWidth * dstHeight;
        scalePlane(src, frame, width / 2, height / 2, dst, dstFrame, dstWidth / 2, dstHeight / 2);
        scalePlane(src, frame + frame / 4, width / 2, height / 2, dst, dstFrame + dstFrame / 4, dstWidth / 2, dstHeight / 2);
    }

    private static void rotatePlane(byte[] src, int srcOffset, int w, int h, byte[] dst, int dstOffset, int degree) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte v = src[srcOffset + y * w + x];
                int rotatedIndex;
                if (degree == 90) {
                    rotatedIndex = x * h + (h - 1 - y);
                } else if (degree == 180) {
                    rotatedIndex = (h - 1 - y) * w + (w - 1 - x);
                } else if (degree == 270) {
                    rotatedIndex = (w - 1 - x) * h + y;
                } else {
                    rotatedIndex = y * w + x;
                }
                dst[dstOffset + rotatedIndex] = v;
            }
        }
    }

    private static void scalePlane(byte[] src, int srcOffset, int w, int h, byte[] dst, int dstOffset, int dw, int dh) {
        for (int y = 0; y < dh; y++) {
            int sy = y * h / dh;
            for (int x = 0; x < dw; x++) {
                dst[dstOffset + y * dw + x] = src[srcOffset + sy * w + x * w / dw];
            }
        }
    }
}

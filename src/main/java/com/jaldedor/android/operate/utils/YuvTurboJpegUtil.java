/*
 * Converts camera frames between NV21, I420 and JPEG with libyuv and TurboJPEG, reusing static
 * working buffers instead of allocating per frame. Each get*Buffer helper returns its cached array
 * and reallocates only when the required size changes. Each to*Info helper refills one cached
 * YuvInfo. A returned array or YuvInfo is therefore overwritten by the next call of the same
 * method, so callers must use or copy it before converting again.
 */
package com.jaldedor.android.operate.utils;

import com.alpha.turbojpeg.TurboJpegJni;
import com.alpha.turbojpeg.bean.ImageBuf;
import com.alpha.turbojpeg.bean.JpegHeader;
import com.alpha.turbojpeg.enums.TJSAMP;
import com.libyuv.util.YuvUtil;
import com.jaldedor.android.common.model.YuvInfo;

public class YuvTurboJpegUtil {

    /**
     * These working arrays are owned by the class and handed out by the helpers below, so their
     * contents change on every conversion that uses them.
     */
    public static byte[] nv21ToI420Buffer;
    public static byte[] rotatedBuffer;
    public static byte[] jpegBuffer;
    public static YuvInfo scaledInfo;
    public static byte[] planarBuffer;
    public static byte[] rawBuffer;
    public static YuvInfo decodedInfo;
    public static byte[] decodeBuffer;
    public static YuvInfo sourceInfo;
    public static byte[] frameBuffer;
    public static byte[] scaleSourceBuffer;
    public static byte[] scaleTargetBuffer;

    private static byte[] getNv21ToI420Buffer(int width, int height) {
        // A 4:2:0 frame takes 12 bits per pixel, so 640x480 needs 640*480*3/2 = 460800 bytes. A
        // frame of a different size forces a new array, while a repeated size reuses the old one.
        if (nv21ToI420Buffer == null || nv21ToI420Buffer.length != (width * height * 3 / 2)) {
            nv21ToI420Buffer = new byte[width * height * 3 / 2];
        }
        return nv21ToI420Buffer;
    }

    private static byte[] getRotatedBuffer(int width, int height) {
        if (rotatedBuffer == null || rotatedBuffer.length != (width * height * 3 / 2)) {
            rotatedBuffer = new byte[width * height * 3 / 2];
        }
        return rotatedBuffer;
    }

    private static byte[] getFrameBuffer(int width, int height) {
        if (frameBuffer == null || frameBuffer.length != (width * height * 3 / 2)) {
            frameBuffer = new byte[  width * height * 3 / 2];
        }
        return frameBuffer;
    }

    private static byte[] getDecodeBuffer(int width, int height) {
        if (decodeBuffer == null || decodeBuffer.length != (width * height * 3 / 2)) {
            decodeBuffer = new byte[width * height * 3 / 2];
        }
        return decodeBuffer;
    }

    private static byte[] getJpegBuffer(int width, int height) {
        if (jpegBuffer == null || jpegBuffer.length != (width * height * 3 / 2)) {
            jpegBuffer = new byte[width * height * 3 / 2];
        }
        return jpegBuffer;
    }

    private static YuvInfo toSourceInfo(byte[] buffer, int mWidth, int mHeight) {
        if (sourceInfo == null) {
            sourceInfo = new YuvInfo();
        }
        sourceInfo.data = buffer;
        sourceInfo.width = mWidth;
        sourceInfo.height = mHeight;
        return sourceInfo;
    }

    private static byte[] getScaleSourceBuffer(int width, int height) {
        if (scaleSourceBuffer == null || scaleSourceBuffer.length != (width * height * 3 / 2)) {
            scaleSourceBuffer = new byte[width * height * 3 / 2];
        }
        return scaleSourceBuffer;
    }

    private static byte[] getScaleTargetBuffer(int width, int height) {
        if (scaleTargetBuffer == null || scaleTargetBuffer.length != (width * height * 3 / 2)) {
            scaleTargetBuffer = new byte[width * height * 3 / 2];
        }
        return scaleTargetBuffer;
    }

    private static byte[] getPlanarBuffer(int width, int height) {
        if (planarBuffer == null || planarBuffer.length != (width * height * 3 / 2)) {
            planarBuffer = new byte[width * height * 3 / 2];
        }
        return planarBuffer;
    }

    /**
     * A single YuvInfo is reused, so the object returned by an earlier scaleYuv call now describes
     * the newest result.
     */
    private static YuvInfo toScaledInfo(byte[] buffer, int width, int height) {
        if (scaledInfo == null) {
            scaledInfo = new YuvInfo();
        }
        scaledInfo.data = buffer;
        scaledInfo.width = width;
        scaledInfo.height = height;
        return scaledInfo;
    }

    /**
     * The size comes from the TurboJPEG size query in bytes and is narrowed from long to int for
     * the array length.
     */
    private static byte[] getRawBuffer(long size) {
        if (rawBuffer == null || rawBuffer.length != size) {
            rawBuffer = new byte[(int) size];
        }
        return rawBuffer;
    }

    private static YuvInfo toDecodedInfo(byte[] buffer, int width, int height) {
        if (decodedInfo == null) {
            decodedInfo = new YuvInfo();
        }
        decodedInfo.data = buffer;
        decodedInfo.width = width;
        decodedInfo.height = height;
        return decodedInfo;
    }

    public static byte[] convertNV21ToJpeg(byte[] nv21, int width, int height, int quality) {
        // A new compressor handle is created for each call and destroyed after compression.
        long tjInstance = TurboJpegJni.tjInitCompress();
        ImageBuf jpegBuf = new ImageBuf();
        byte[] i420 = getNv21ToI420Buffer(width, height);
        YuvUtil.yuvNV21ToI420(nv21, width, height, i420);
        byte[] rotatedI420 = getRotatedBuffer(width, height);
        // Rotating by 90 degrees swaps the dimensions, so the rotated image is height wide and
        // width tall.
        YuvUtil.yuvRotateI420(i420, width, height, rotatedI420, 90);
        // The rotated data is compressed with height passed as the width and width as the height,
        // using 4:2:0 subsampling and the caller's quality. The encoded bytes come back in
        // jpegBuf.buf.
        TurboJpegJni.compressYuvI420ToJpeg(tjInstance, rotatedI420, height, 1, width, TJSAMP.TJSAMP_420.ordinal(), jpegBuf, quality, 0);
        TurboJpegJni.tjDestroy(tjInstance);
        return jpegBuf.buf;
    }

    public static YuvInfo scaleYuv(byte[] nv21, int width, int height, float scale) {
        byte[] scaleSourceBuffer = getScaleSourceBuffer(width, height);
        YuvUtil.yuvNV21ToI420(nv21, width, height, scaleSourceBuffer);
        // The target size is truncated, so 1280x720 at 0.5 gives 640x360 and an odd width of 1281
        // gives 640. The result is I420, not NV21.
        int dstWidth = (int) (width * scale);
        int dstHeight = (int) (height * scale);
        byte[] scaleTargetBuffer = getScaleTargetBuffer(dstWidth, dstHeight);
        YuvUtil.yuvScaleI420(scaleSourceBuffer, width, height, scaleTargetBuffer, dstWidth, dstHeight, 0);
        return toScaledInfo(scaleTargetBuffer, dstWidth, dstHeight);
    }

    public static YuvInfo convertJpegToYuvI420(byte[] jpeg) {
        long tjInstance = TurboJpegJni.tjInitDecompress();
        try {
            JpegHeader jpegHeader = new JpegHeader();
            TurboJpegJni.tjDecompressJpegInformation(tjInstance, jpeg, jpegHeader);
            // The buffer size comes from the JPEG's own width, height and subsampling, so the
            // planar output follows the image's subsampling.
            long bufsize = TurboJpegJni.tjBufSizeYuv(jpegHeader.width, 1, jpegHeader.height, jpegHeader.jepgSubsamp);
            final byte[] planarBuf = getRawBuffer(bufsize);
            TurboJpegJni.decompressJpegToYuv(tjInstance, jpeg, planarBuf, jpegHeader.width, 1, jpegHeader.height, 0);
            return toDecodedInfo(planarBuf, jpegHeader.width, jpegHeader.height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs on both the success and failure paths, so the decompressor handle is
            // released even when null is returned.
            TurboJpegJni.tjDestroy(tjInstance);
        }
    }
}

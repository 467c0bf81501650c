/*
 * Turns camera frames and bitmaps into the byte forms the OCR code uses: NV21 YUV to JPEG
 * (optionally rotated first through OcrYuvManager), JPEG to Base64 text, a bitmap to BGR bytes, a
 * Y plane to three-channel gray, and a size estimate for Base64 data. All state is static: a
 * lazily made OcrYuvManager and three reusable buffers. The BGR and gray methods return their
 * buffer itself, so the next call of the same method with the same size overwrites what the caller
 * holds. clearLocalBuffer drops everything; while $ipChange is set, each method forwards its
 * arguments there and returns that result instead.
 */
package com.jaldedor.ocr.utils;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.Base64;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class OcrImageProcessUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * Created on first use by transformYuvToJpeg and dropped by clearLocalBuffer.
     */
    private static OcrYuvManager yuvManager;
    //本地rgb缓存，避免重复创建销毁
    private static byte[] grayRgbBuffer;
    /**
     * Result array of bitmapToBgr; reallocated only when the needed length changes.
     */
    private static byte[] bgrBuffer;
    /**
     * Heap buffer from ByteBuffer.allocate, whose backing array bitmapToBgr reads directly after
     * the pixel copy.
     */
    private static ByteBuffer pixelBuffer;

    /**
     * Estimates the decoded size from the text length alone, as ceil(length / 4) × 3 minus one per
     * trailing '='; a 12-character string ending in "==" gives 3 × 3 − 2 = 7, and null or empty
     * gives 0.
     */
    public static int calculateBase64Size(String base64Data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("445fc7fa", new Object[]{base64Data})).intValue();
        } else if (TextUtils.isEmpty(base64Data)) {
            return 0;
        } else {
            int padding = 0;
            if (base64Data.endsWith("==")) {
                padding = 2;
            } else if (base64Data.endsWith("=")) {
                padding = 1;
            }
            return (int) (Math.ceil((double) base64Data.length() / 4) * 3) - padding;
        }
    }

    /**
     * The rotation turns the luma plane a quarter turn clockwise and fills the chroma with one
     * constant value, so the JPEG is gray; a 640×480 frame comes back 480 wide and 640 tall.
     */
    public static byte[] transformYuvToJpeg(byte[] yuv, int width, int height) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (byte[]) change.ipc$dispatch("5832345e", new Object[]{yuv, width, height});
        } else {
            if (yuvManager == null) {
                yuvManager = new OcrYuvManager();
            }
            // yuv旋转后宽高互换
            return yuv2jpeg(yuvManager.rotateYuvFrame(yuv, width, height), height, width);
        }
    }

    public static byte[] yuv2jpeg(byte[] yuv, int width, int height) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (byte[]) change.ipc$dispatch("a412b2f", new Object[]{yuv, width, height});
        } else {
            return yuv2jpeg(yuv, width, height, OrangeConfigHelper.getOssPicQuality());
        }
    }

    /**
     * Expects one NV21 frame of width × height; null strides let YuvImage derive them from the
     * width, and the whole frame is compressed.
     */
    public static byte[] yuv2jpeg(byte[] yuv, int width, int height, int quality) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (byte[]) change.ipc$dispatch("3df20e28", new Object[]{yuv, width, height, quality});
        } else {
            YuvImage yuvImage = new YuvImage(yuv, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream jpegOutputStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), quality, jpegOutputStream);
            return jpegOutputStream.toByteArray();
        }
    }

    public static String jpeg2base64(byte[] jepg) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ed46819", new Object[]{jepg});
        } else {
            return new String(Base64.encodeBase64(jepg));
        }
    }

    public static byte[] compressBitmap(Bitmap bitmapImg) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (byte[]) change.ipc$dispatch("47e9d1a7", new Object[]{bitmapImg}) : compressBitmap(bitmapImg, OrangeConfigHelper.getOssPicQuality());
    }

    public static byte[] compressBitmap80(Bitmap bitmapImg) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (byte[]) change.ipc$dispatch("cf383e5f", new Object[]{bitmapImg}) : compressBitmap(bitmapImg, 80);
    }

    /**
     * Returns null for a null bitmap. A quality of 0 becomes 100, so it means full quality; other
     * values go to Bitmap.compress unchanged.
     */
    public static byte[] compressBitmap(Bitmap bitmapImg, int quality) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (byte[]) change.ipc$dispatch("b55e36b0", new Object[]{bitmapImg, quality});
        } else if (bitmapImg == null) {
            return null;
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmapImg.compress(Bitmap.CompressFormat.JPEG, quality == 0 ? 100 : quality, bos);
            return bos.toByteArray();
        }
    }

    /**
     * Treats each pixel as four bytes and keeps bytes 2, 1 and 0, dropping the fourth; for
     * ARGB_8888, whose copied bytes run R, G, B, A, that yields B, G, R. A 100×50 bitmap copies
     * 20000 bytes and returns 15000.
     */
    public static byte[] bitmapToBgr(Bitmap bitmap) {
        IpChange change = $ipChange;
        byte[] bgrData;
        if (change != null && change instanceof IpChange) {
            bgrData = (byte[]) change.ipc$dispatch("2f349b59", new Object[]{bitmap});
            return bgrData;
        } else if (bitmap == null) {
            return null;
        } else {
            int byteCount = bitmap.getByteCount();
            // Sized from the bitmap's byte count and reused while that count stays the same. flip
            // moves the position back to 0 and sets the limit to the last copy's size; a bitmap
            // with a different byte count gets a newly allocated buffer.
            if (pixelBuffer == null || pixelBuffer.capacity() != byteCount) {
                pixelBuffer = ByteBuffer.allocate(byteCount);
            } else {
                ((Buffer) pixelBuffer).flip();
            }

            bitmap.copyPixelsToBuffer(pixelBuffer);
            bgrData = pixelBuffer.array();
            int bgrLength = bgrData.length / 4 * 3;
            if (bgrBuffer == null || bgrBuffer.length != bgrLength) {
                bgrBuffer = new byte[bgrLength];
            }
            for(int i = 0; i < bgrData.length / 4; i++) {
                bgrBuffer[i * 3] = bgrData[i * 4 + 2];
                bgrBuffer[i * 3 + 1] = bgrData[i * 4 + 1];
                bgrBuffer[i * 3 + 2] = bgrData[i * 4];
            }
            return bgrBuffer;
        }
    }

    /**
     * Reads only the first width × height bytes of y, the luma plane, and copies each into all
     * three channels; a 4×2 frame gives 8 pixels and 24 bytes, so y must hold at least width ×
     * height bytes.
     */
    public static byte[] fastYuvToGrayRgb(byte[] y, int width, int height) {
        //黑白灰色彩通道，rgb值是对应的
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (byte[]) change.ipc$dispatch("de2afa1e", new Object[]{y, width, height});
        } else {
            int size = width * height;
            int rgbLength = size * 3;
            if (grayRgbBuffer == null || grayRgbBuffer.length != rgbLength) {
                grayRgbBuffer = new byte[rgbLength];
            }

            for(int i = 0; i < size; i++) {
                grayRgbBuffer[i * 3] = y[i];
                grayRgbBuffer[i * 3 + 1] = y[i];
                grayRgbBuffer[i * 3 + 2] = y[i];
            }
            return grayRgbBuffer;
        }
    }

    /**
     * Only references are dropped, so arrays already handed to callers stay valid; the next
     * conversion recreates whatever it needs.
     */
    public static void clearLocalBuffer() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("647aa885", new Object[0]);
        } else {
            XNLog.i("OcrImageProcess", "clearLocalBuffer");
            yuvManager = null;
            grayRgbBuffer = null;
            bgrBuffer = null;
            if (pixelBuffer != null) {
                ((Buffer) pixelBuffer).clear();
                pixelBuffer = null;
            }
        }
    }
}

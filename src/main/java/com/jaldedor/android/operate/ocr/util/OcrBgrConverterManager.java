/*
 * Turns camera frames and bitmaps into packed BGR arrays of three bytes per pixel, and widens
 * one-byte gray images into the same layout. yuvToBgr decodes a frame to a Bitmap through
 * yuvToBitmap and hands it to bitmapToBgr. bitmapToBgr copies the pixels into the instance's
 * reusable pixelBuffer before reordering them, and clearBuffer only rewinds that buffer. Every
 * method first reads the static $ipChange; when it is set, the method passes its arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.jaldedor.android.operate.ocr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class OcrBgrConverterManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Carries raw pixel bytes from one bitmapToBgr call to the next; its capacity equals the byte
     * count of the last bitmap converted.
     */
    private ByteBuffer pixelBuffer;

    /**
     * Reads four bytes per pixel and writes bytes 2, 1 and 0 of each group in that order, dropping
     * byte 3, so a 2-pixel bitmap of 8 bytes gives 6 output bytes. The output is a new array on
     * every call, so it never shares storage with pixelBuffer. A null bitmap returns null before
     * the buffer is touched.
     */
    public byte[] bitmapToBgr(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("go.(Landroid/graphics/Bitmap;)[B", new Object[]{this, bitmap});
        }
        if (bitmap == null) {
            return null;
        }
        int i = 0;
        int byteCount = bitmap.getByteCount();
        // The buffer is sized by the bitmap and reused while the byte count stays the same; a bitmap
        // of another byte count gets a new buffer. Clear moves the position back to zero and the
        // limit to capacity, so the next copy fills from the front.
        if (this.pixelBuffer == null || this.pixelBuffer.capacity() != byteCount) {
            this.pixelBuffer = ByteBuffer.allocate(byteCount);
        } else {
            ((Buffer) this.pixelBuffer).clear();
        }
        bitmap.copyPixelsToBuffer(this.pixelBuffer);
        byte[] array = this.pixelBuffer.array();
        byte[] bgr = new byte[(array.length / 4) * 3];
        while (i < array.length / 4) {
            int outIndex = i * 3;
            int inIndex = i * 4;
            bgr[outIndex] = array[inIndex + 2];
            bgr[outIndex + 1] = array[inIndex + 1];
            bgr[outIndex + 2] = array[inIndex];
            i++;
        }
        return bgr;
    }

    /**
     * The product of the two ints is the pixel count, and gray must hold at least that many bytes.
     * Each gray byte is written three times, so 8 bytes in give 24 out.
     */
    public byte[] expandGrayToBgr(byte[] gray, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("go.([BII)[B", new Object[]{this, gray, new Integer(width), new Integer(height)});
        }
        int pixelCount = width * height;
        byte[] bgr = new byte[pixelCount * 3];
        int pixel = 0;
        while (pixel < pixelCount) {
            int outIndex = pixel * 3;
            bgr[outIndex] = gray[pixel];
            bgr[outIndex + 1] = gray[pixel];
            bgr[outIndex + 2] = gray[pixel];
            pixel++;
        }
        return bgr;
    }

    /**
     * Gives null when the frame could not be decoded into a Bitmap; otherwise the BGR bytes of an
     * image that has passed through a JPEG encode and decode.
     */
    public byte[] yuvToBgr(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("O1.([BII)[B", new Object[]{this, data, new Integer(width), new Integer(height)});
        }
        Bitmap yuvToBitmap = yuvToBitmap(data, width, height);
        if (yuvToBitmap != null) {
            return bitmapToBgr(yuvToBitmap);
        }
        return null;
    }

    /**
     * Encodes the whole width by height area, with format code 17, into an in-memory JPEG at
     * quality 100 and decodes it back. The result is null when decoding fails, and also when close
     * throws.
     */
    public Bitmap yuvToBitmap(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("VU.([BII)Landroid/graphics/Bitmap;", new Object[]{this, data, new Integer(width), new Integer(height)});
        }
        Bitmap bitmap = null;
        try {
            YuvImage yuvImage = new YuvImage(data, 17, width, height, null);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);
            bitmap = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            byteArrayOutputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * clear resets position and limit but keeps the allocated buffer and its old bytes, so a later
     * bitmap of the same byte count still reuses it.
     */
    public void clearBuffer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.()V", new Object[]{this});
            return;
        }
        if (this.pixelBuffer != null) {
            ((Buffer) this.pixelBuffer).clear();
        }
    }
}

/*
 * Image helpers for printing. resizeImage stretches a Bitmap to an exact size, and
 * getCompressedBinaryzationBytes turns a Bitmap into one bit per pixel, 8 pixels per byte, with
 * each row rounded up to whole bytes and no further padding. The packing goes through
 * toBinaryBytesWithThreshold, which first yields one 0/1 byte per pixel. The toBinaryBytes
 * overloads and the shorter getCompressedBinaryzationBytes overloads fix the threshold at 128 and,
 * where the flag is absent, set isColorRevert to false. Each method hands off to
 * $ipChange.ipc$dispatch when that static field is set.
 */
package com.jaldedor.android.bluetoothprinter.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Scales x and y separately, so the aspect ratio is not kept; e.g. 200 x 100 to 100 x 100 uses
     * factors 0.5 and 1.0. The true flag asks for filtered scaling.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("744d471e", new Object[]{bitmap, new Integer(w), new Integer(h)});
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) w) / ((float) width), ((float) h) / ((float) height));
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static byte[] toBinaryBytes(Bitmap bmpOriginal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("eb5d66d7", new Object[]{bmpOriginal});
        }
        return toBinaryBytesWithThreshold(bmpOriginal, 128, false);
    }

    private static byte[] toBinaryBytes(Bitmap bmpOriginal, boolean isColorRevert) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("806501cf", new Object[]{bmpOriginal, new Boolean(isColorRevert)});
        }
        return toBinaryBytesWithThreshold(bmpOriginal, 128, isColorRevert);
    }

    /**
     * Reads pixels one by one with getPixel and, unlike BmpUtil, ignores alpha. A null bitmap
     * gives null. With isColorRevert false, gray at or above threshold becomes 1 and darker pixels
     * become 0; true swaps them.
     */
    private static byte[] toBinaryBytesWithThreshold(Bitmap bmpOriginal, int threshold, boolean isColorRevert) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("8b613646", new Object[]{bmpOriginal, new Integer(threshold), new Boolean(isColorRevert)});
        }
        if (bmpOriginal == null) {
            return null;
        }
        int width = bmpOriginal.getWidth();
        int height = bmpOriginal.getHeight();
        byte[] result = new byte[width * height];
        int blue_temp_code = 255;
        int green_move = 8;
        // temp: value for light pixels, temp1: value for dark pixels
        byte temp = 0;
        byte temp1 = 1;
        int red_move = 16;
        if (!isColorRevert) {
            temp = 1;
            temp1 = 0;
        }
        // x is the row and y the column, so getPixel(y, x) reads column y of row x and result is
        // filled in row-major order.
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                int pixel = bmpOriginal.getPixel(y, x);
                int newR = (16711680 & pixel) >> red_move;
                int newG = (65280 & pixel) >> green_move;
                int newB = pixel & blue_temp_code;
                // The weights 0.299/0.587/0.114 give 0 to 255; with threshold 128, a pixel of
                // (100,150,200) gives 140 and counts as light.
                int grayLevel = (int) ((((double) newR) * 0.299d) + (((double) newG) * 0.587d) + (((double) newB) * 0.114d));
                int temp2 = x * width + y;
                byte value = temp1;
                if (grayLevel >= threshold) {
                    value = temp;
                }
                result[temp2] = value;
            }
        }
        return result;
    }

    public static byte[] getCompressedBinaryzationBytes(Bitmap bmpOriginal) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("cf28d94e", new Object[]{bmpOriginal});
        }
        return getCompressedBinaryzationBytes(bmpOriginal, 128, false);
    }

    public static byte[] getCompressedBinaryzationBytes(Bitmap bmpOriginal, boolean isColorRevert) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("1607de38", new Object[]{bmpOriginal, new Boolean(isColorRevert)});
        }
        return getCompressedBinaryzationBytes(bmpOriginal, 128, isColorRevert);
    }

    /**
     * Null input gives null; threshold and isColorRevert go straight to
     * toBinaryBytesWithThreshold.
     */
    public static byte[] getCompressedBinaryzationBytes(Bitmap bmpOriginal, int threshold, boolean isColorRevert) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("aa19e6fd", new Object[]{bmpOriginal, new Integer(threshold), new Boolean(isColorRevert)});
        } else if (bmpOriginal == null) {
            return null;
        } else {
            int width = bmpOriginal.getWidth();
            int height = bmpOriginal.getHeight();
            // Bytes per row, rounded up: width 10 gives (9/8)+1 = 2, so the last byte holds pixels
            // 8 and 9 in bits 7 and 6 and leaves its other 6 bits 0.
            int zipwidth = ((width - 1) / 8) + 1;
            byte[] result = new byte[zipwidth * height];
            byte[] binaryzationResult = toBinaryBytesWithThreshold(bmpOriginal, threshold, isColorRevert);
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < zipwidth; j++) {
                    int temp = 0;
                    byte container = 0;
                    // pack 8 pixels into one byte, most significant bit first
                    while (temp < 8) {
                        // The bounds check stops reads past the end of a row when width is not a
                        // multiple of 8; & 1 keeps only the low bit of each 0/1 byte.
                        if ((j << 3) + temp < width) {
                            container = (byte) (container | ((binaryzationResult[(i * width) + (j << 3) + temp] & 1) << (7 - temp)));
                        }
                        temp++;
                    }
                    result[(i * zipwidth) + j] = container;
                }
            }
            return result;
        }
    }
}

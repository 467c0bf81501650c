/*
 * Turns an Android Bitmap into one bit per pixel. binarizePixels first maps every pixel to 0 or 1.
 * changeSingleBytes then packs the rows top to bottom, while changeToMonochromeBitmap packs them
 * bottom to top behind a 14-byte head and a 48-byte info block, so the rows start at offset 62.
 * Each packed row is padded to a multiple of 4 bytes. Each method returns the result of
 * $ipChange.ipc$dispatch instead when that static field is set.
 */
package com.jaldedor.android.bluetoothprinter.util;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

public class BmpUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Example: a 100 x 50 bitmap gives 16 bytes per row, an 800-byte body and 862 bytes in all,
     * which is the size createFileHeader records.
     */
    public static byte[] changeToMonochromeBitmap(Bitmap bitmapOld, boolean darkStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("83cd8059", new Object[]{bitmapOld, new Boolean(darkStyle)});
        }
        int[] pixels = binarizePixels(bitmapOld, darkStyle);
        byte[] bodyBits = packBitsBottomUp(bitmapOld, pixels);
        byte[] headBits = createFileHeader(bodyBits.length + 62);
        byte[] infoBits = createInfoHeader(bitmapOld.getWidth(), bitmapOld.getHeight());
        byte[] template = new byte[bodyBits.length + 62];
        // Head at 0, info at 14, rows at 62; since 14 + 48 = 62, the three parts sit end to end.
        System.arraycopy(headBits, 0, template, 0, headBits.length);
        System.arraycopy(infoBits, 0, template, 14, infoBits.length);
        System.arraycopy(bodyBits, 0, template, 62, bodyBits.length);
        return template;
    }

    /**
     * Same 0/1 mapping, but the rows stay in source order and no header is added.
     */
    public static byte[] changeSingleBytes(Bitmap bitmapOld, boolean darkStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("dd2988bd", new Object[]{bitmapOld, new Boolean(darkStyle)});
        }
        int[] pixels = binarizePixels(bitmapOld, darkStyle);
        return packBitsTopDown(bitmapOld, pixels);
    }

    /**
     * Returns a fresh width*height array in row order that holds only 0 and 1.
     */
    private static int[] binarizePixels(Bitmap bitmapOld, boolean darkStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (int[]) ipChange.ipc$dispatch("806501d6", new Object[]{bitmapOld, new Boolean(darkStyle)});
        }
        int width = bitmapOld.getWidth();
        int height = bitmapOld.getHeight();
        int[] pixels = new int[width * height];
        bitmapOld.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = -16777216;
        int alpha_move = 24;
        int red = 16711680;
        int red_move = 16;
        int green = 65280;
        int green_move = 8;
        int blue = 255;
        // temp: value for light pixels, temp1: value for dark pixels
        byte temp = 0;
        byte temp1 = 1;
        // darkStyle true marks dark pixels 1; false makes light pixels 1.
        if (!darkStyle) {
            temp = 1;
            temp1 = 0;
        }
        // x walks rows and y walks columns, so temp2 is the row-major index.
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                int temp2 = x * width + y;
                int ori_pixel = pixels[temp2];
                int newR = (red & ori_pixel) >> red_move;
                int newG = (green & ori_pixel) >> green_move;
                int newB = blue & ori_pixel;
                int newA = (alpha & ori_pixel) >> alpha_move;
                // Fully transparent pixels become 0 in both styles.
                if (newA == 0) {
                    pixels[temp2] = 0;
                } else {
                    // Gray runs from 0 to 255 with the cut at 200: white counts as light, while
                    // (128,128,128) gives about 128 and counts as dark.
                    int gray = (int) (((double) newR) * 0.3d + ((double) newG) * 0.59d + ((double) newB) * 0.11d);
                    pixels[temp2] = gray >= 200 ? temp : temp1;
                }
            }
        }
        return pixels;
    }

    /**
     * Source row y-1 lands at output row height-y, so for height 50 source row 49 is written
     * first.
     */
    private static byte[] packBitsBottomUp(Bitmap bitmapOld, int[] pixels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("8c572309", new Object[]{bitmapOld, pixels});
        }
        int width = bitmapOld.getWidth();
        int height = bitmapOld.getHeight();
        // row length padded to a multiple of 4 bytes
        int shift = ((width + 31) / 32) * 4;
        // Width 100 needs 13 bytes but gets (131/32)*4 = 16, leaving 3 zero bytes at the end of
        // each row.
        byte[] bits = new byte[shift * height];
        for (int y = height; y > 0; y--) {
            for (int x = 0; x < width; x++) {
                byte value = (byte) (pixels[((y - 1) * width) + x] > 0 ? 1 : 0);
                if (value == 1) {
                    // Pixels fill each byte from bit 7 down via 128 >> (x % 8); e.g. x = 10 sets
                    // 0x20 in byte 1 of the row.
                    bits[((height - y) * shift) + (x / 8)] = (byte) (bits[((height - y) * shift) + (x / 8)] | (128 >> (x % 8)));
                }
            }
        }
        return bits;
    }

    /**
     * Same packing as packBitsBottomUp, but source row y goes to output row y.
     */
    private static byte[] packBitsTopDown(Bitmap bitmapOld, int[] pixels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("a2edf0a", new Object[]{bitmapOld, pixels});
        }
        int width = bitmapOld.getWidth();
        int height = bitmapOld.getHeight();
        // row length padded to a multiple of 4 bytes
        int shift = ((width + 31) / 32) * 4;
        byte[] bits = new byte[shift * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte value = (byte) (pixels[(y * width) + x] > 0 ? 1 : 0);
                if (value == 1) {
                    bits[(y * shift) + (x / 8)] = (byte) (bits[(y * shift) + (x / 8)] | (128 >> (x % 8)));
                }
            }
        }
        return bits;
    }

    /**
     * size goes low byte first into positions 2 to 5; the other bytes are fixed.
     */
    private static byte[] createFileHeader(int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("5c10e0a2", new Object[]{new Integer(size)});
        }
        return new byte[]{66, 77, (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24), 0, 0, 0, 0, 62, 0, 0, 0};
    }

    /**
     * width and height go low byte first into positions 4 to 7 and 8 to 11; the rest is fixed and
     * does not depend on the image.
     */
    private static byte[] createInfoHeader(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("26190715", new Object[]{new Integer(width), new Integer(height)});
        }
        return new byte[]{40, 0, 0, 0, (byte) width, (byte) (width >> 8), (byte) (width >> 16), (byte) (width >> 24), (byte) height, (byte) (height >> 8), (byte) (height >> 16), (byte) (height >> 24), 1, 0, 1, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                -1, -1, -1, 0, 0, 0, 0, -1};
    }
}

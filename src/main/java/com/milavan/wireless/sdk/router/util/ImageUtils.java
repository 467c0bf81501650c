/*
 * Static helpers for bitmap and raw image pixels: a 3x3 sharpen filter that fills a new RGB_565
 * bitmap, a luminance threshold that turns a mutable ARGB_8888 copy black and white, and a
 * clockwise rotation of a Y plane inside its own byte array. The three are independent and share
 * only the threshold constant.
 */
package com.milavan.wireless.sdk.router.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

public class ImageUtils {

    /**
     * Luminance cutoff: values up to and including it become black, and higher values become
     * white.
     */
    private static final int BINARIZATION_THRESHOLD = 100;

    // Common sharpen algorithm
    public static Bitmap sharpenImageAmeliorate(Bitmap bmp) {
        // Laplace sharpen kernel, the sum of parameters is one
        int[] laplacian = new int[]{0, -1, 0, -1, 5, -1, 0, -1, 0};

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Border pixels are skipped by the loops, so they stay 0 in pixels2 and come out black.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        int pixR = 0;
        int pixG = 0;
        int pixB = 0;

        int newR = 0;
        int newG = 0;
        int newB = 0;

        int idx = 0;
        float alpha = 1.0F;
        int[] pixels = new int[width * height];
        int[] pixels2 = new int[width * height];

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        int pos = 0;
        for (int i = 1, length = height - 1; i < length; i++) {
            for (int k = 1, len = width - 1; k < len; k++) {
                idx = 0;
                for (int m = -1; m <= 1; m++) {
                    for (int n = -1; n <= 1; n++) {
                        pos = (i + n) * width + k + m;
                        pixR = Color.red(pixels[pos]);
                        pixG = Color.green(pixels[pos]);
                        pixB = Color.blue(pixels[pos]);

                        newR = newR + (int) (pixR * laplacian[idx] * alpha);
                        newG = newG + (int) (pixG * laplacian[idx] * alpha);
                        newB = newB + (int) (pixB * laplacian[idx] * alpha);
                        idx++;
                    }
                }
                // Each channel is clamped because the kernel overshoots in both directions. A
                // center of 100 with four side neighbours of 20 gives 500 - 80 = 420, which is
                // stored as 255. A dark center next to bright pixels goes below 0 and is stored as
                // 0.
                newR = Math.min(255, Math.max(0, newR));
                newG = Math.min(255, Math.max(0, newG));
                newB = Math.min(255, Math.max(0, newB));

                pixels2[i * width + k] = Color.argb(255, newR, newG, newB);
                newR = 0;
                newG = 0;
                newB = 0;
            }
        }

        result.setPixels(pixels2, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * binarization bitmap,Black and white binary picture
     */
    public static Bitmap binarizationBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // setPixel needs a mutable bitmap, so the method writes into a copy, leaves the caller's
        // bitmap untouched and returns the copy.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int color = bitmap.getPixel(i, j);

                // Pure red (255,0,0) gives a luminance of 76 and turns black. Pure green (0,255,0)
                // gives 150 and turns white.
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);

                // calculate luminance
                int y = (int)( 0.3 * r + 0.59 * g + 0.11 * b );

                // Binary images
                if (y <= BINARIZATION_THRESHOLD) {
                    // Black
                    color = Color.BLACK;
                } else {
                    // to White
                    color = Color.WHITE;
                }

                // Binary color
                bitmap.setPixel(i, j, color);
            }
        }
        return bitmap;
    }

    /**
     * rotate the Y plane of YUV data 90 degree clockwise, the rest of the data is filled with 0x80
     *
     * @return the same array, rotated in place
     */
    public static byte[] getRotate90YPlane(byte[] data, int imageWidth, int imageHeigth) {
        // data must hold at least width*height bytes. The separate buffer keeps the loop from
        // overwriting source bytes it has not read yet.
        int len = imageWidth * imageHeigth;
        byte[] buffer = new byte[len];
        for (int i = 0; i < imageHeigth; ++i) {
            int width = i * imageWidth;
            for (int j = 0; j < imageWidth; ++j) {
                // Source row i, column j lands at row j, column height-1-i of an output that is
                // height bytes wide. For width 4 and height 2, byte 0 moves to index 1.
                buffer[j * imageHeigth + imageHeigth - i - 1] = data[width + j];
            }
        }

        System.arraycopy(buffer, 0, data, 0, len);
        // The byte cast keeps only the low 8 bits of 32640, which are 0x80. That value is then
        // written over every byte after the Y plane.
        int temp = 128 * 255;
        Arrays.fill(data, len, data.length, (byte) temp);
        return data;
    }

}

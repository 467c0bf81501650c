package com.jaldedor.android.scanner.engine;

import com.jaldedor.android.scanner.performance.stable.BlurDetect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native "laplace" library behind the scanner's BlurDetect (absent here): the
 * Laplacian of the frame's luma plane (4-neighbour, every second pixel), its mean and standard
 * deviation; a frame is blurry when that deviation is below 4 grey levels. Registered in
 * robolectric.properties, so the start and the tests both use it.
 */
@Implements(BlurDetect.class)
public class ShadowLaplaceBlurDetect {
    private static final float BLUR_STD = 4f;

    @Implementation
    protected static float getLaplaceStd(byte[] data, int width, int height) {
        return stats(data, width, height)[1];
    }

    @Implementation
    protected static float getLaplaceMean(byte[] data, int width, int height) {
        return stats(data, width, height)[0];
    }

    @Implementation
    protected static boolean isYChannelInputBlur(byte[] data, int width, int height) {
        return stats(data, width, height)[1] < BLUR_STD;
    }

    @Implementation
    protected static boolean isInputBlur(byte[] data, byte[] lastData, int width, int height,
                                         boolean useDefaultThreshold, int level) {
        return stats(data, width, height)[1] < BLUR_STD * (level + 1) / 2f;
    }

    private static float[] stats(byte[] y, int w, int h) {
        if (y == null || w < 3 || h < 3 || y.length < w * h) {
            return new float[]{0, 0};
        }
        double sum = 0, sq = 0;
        long n = 0;
        for (int r = 1; r < h - 1; r += 2) {
            for (int c = 1; c < w - 1; c += 2) {
                int i = r * w + c;
                int lap = (y[i - 1] & 0xff) + (y[i + 1] & 0xff) + (y[i - w] & 0xff) + (y[i + w] & 0xff)
                        - 4 * (y[i] & 0xff);
                sum += lap;
                sq += (double) lap * lap;
                n++;
            }
        }
        double mean = sum / n;
        return new float[]{(float) mean, (float) Math.sqrt(Math.max(0, sq / n - mean * mean))};
    }
}

/*
 * Chooses a BitmapFactory sample size from a frame's aspect ratio and long side, for the
 * high-quality path of YuvToBitmapCompressor, and leaves the bitmap config at its default.
 */
package com.jaldedor.android.operate.utils.compress;

import android.graphics.BitmapFactory;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class HighYuvToBitmapCompressor extends YuvToBitmapCompressor {

    public static transient volatile IpChange $ipChange;

    /**
     * 用于计算图片采样率
     *
     * @param imgWidth  源图宽度
     * @param imgHeight 源图高度
     * @return 用于解析图片的采样率
     */
    private int computeSampleSize(int imgWidth, int imgHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("90f78dfc", new Object[]{this, new Integer(imgWidth), new Integer(imgHeight)})).intValue();
        }
        // Odd sides are rounded up to even first, so 1279x719 is treated as 1280x720.
        if (imgWidth % 2 == 1) {
            imgWidth++;
        }
        if (imgHeight % 2 == 1) {
            imgHeight++;
        }
        int longSide = Math.max(imgWidth, imgHeight);
        // scale is short side over long side; 0.5625 is 9/16, so frames closer to square than 16:9
        // take the thresholds below, for example 4000x3000 (0.75) gives 2.
        float scale = (float) Math.min(imgWidth, imgHeight) / longSide;
        if (scale <= 1.0F && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            }
            if (longSide < 4990) {
                return 2;
            }
            if (longSide > 4990 && longSide < 10240) {
                return 4;
            }
            // Reached for a long side of 10240 or more, for example 12800 gives 10, and for
            // exactly 4990, which gives 3.
            return longSide / 1280;
        }
        double ratio = scale;
        // Ratios from 16:9 down to 2:1 use longSide / 1280 with a floor of 1, so 1920x1080 gives 1
        // and 3840x2160 gives 3.
        if (ratio <= 0.5625 && ratio > 0.5) {
            int sampleSize = longSide / 1280;
            return sampleSize == 0 ? 1 : sampleSize;
        }
        // This equals the short side over 1280, rounded up, so 6000x2000 gives 2; a zero side
        // makes ratio NaN and returns 0, which BitmapFactory treats like 1.
        return (int) Math.ceil(longSide / (1280.0 / ratio));
    }

    @Override // com.jaldedor.android.operate.utils.compress.YuvToBitmapCompressor
    public BitmapFactory.Options createOptions(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BitmapFactory.Options) ipChange.ipc$dispatch("97ebbf2c", new Object[]{this, new Integer(width), new Integer(height)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSampleSize(width, height);
        return options;
    }

    /**
     * Every call throws InstantReloadException, naming the requested method and its hash code.
     */
    public static Object ipc$super(HighYuvToBitmapCompressor compressor, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/utils/compress/HighYuvToBitmapCompressor"));
    }
}

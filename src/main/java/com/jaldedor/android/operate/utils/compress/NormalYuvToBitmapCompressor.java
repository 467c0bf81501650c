/*
 * Picks an integer sample size that brings the long side toward 720 pixels and decodes in RGB_565,
 * for the normal-quality path of YuvToBitmapCompressor.
 */
package com.jaldedor.android.operate.utils.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class NormalYuvToBitmapCompressor extends YuvToBitmapCompressor {
    public static transient volatile IpChange $ipChange;

    @Override // com.jaldedor.android.operate.utils.compress.YuvToBitmapCompressor
    public BitmapFactory.Options createOptions(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BitmapFactory.Options) ipChange.ipc$dispatch("97ebbf2c", new Object[]{this, new Integer(width), new Integer(height)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSampleSize(width, height);
        // RGB_565 stores 2 bytes per pixel instead of the default ARGB_8888's 4, which halves
        // bitmap memory and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * Divides the longer side by 720 and truncates, or returns 1 when neither side exceeds 720:
     * 1920x1080 gives 2.66, hence 2, and so does 1080x1920, while 1439x800 gives 1.
     */
    private int computeSampleSize(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("90f78dfc", new Object[]{this, new Integer(width), new Integer(height)})).intValue();
        }
        float scale;
        if (width >= height && width > 720.0f) {
            scale = width / 720.0f;
        } else if (width > height || height <= 720.0f) {
            scale = 1.0f;
        } else {
            scale = height / 720.0f;
        }
        if (scale <= 0.0f) {
            scale = 1.0f;
        }
        return (int) scale;
    }

    /**
     * Every call throws InstantReloadException, naming the requested method and its hash code.
     */
    public static Object ipc$super(NormalYuvToBitmapCompressor compressor, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/utils/compress/NormalYuvToBitmapCompressor"));
    }
}

/*
 * Decodes Base64 image strings into Bitmaps through a single shared instance that keeps the first
 * decoded Bitmap and reuses its memory for later decodes. The first call decodes normally and
 * caches the result; later calls pass that cached Bitmap as inBitmap so the decoder writes into
 * it. If reuse throws, the call falls back to a plain, uncached decode. recycleBitmap frees the
 * cached Bitmap and drops the options, so the next decode starts over.
 */
package com.jaldedor.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.Base64;

/**
 * Description: Bitmap可重复利用管理类
 */
public class BitmapMutableUtils {

    /**
     * While null, methods run their own bodies; otherwise calls are forwarded to ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;

    private static BitmapMutableUtils instance;
    /**
     * The first successfully decoded Bitmap; later decodes write into its memory while it is not
     * recycled.
     */
    private Bitmap cachedBitmap;
    /**
     * Shared options with inMutable set, which inBitmap reuse needs; they live until recycleBitmap
     * clears them.
     */
    private BitmapFactory.Options decodeOptions;

    public static BitmapMutableUtils getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                instance = new BitmapMutableUtils();
            }
            return instance;
        } else {
            return (BitmapMutableUtils) ipChange.ipc$dispatch("e7468bb9", new Object[0]);
        }
    }

    private BitmapMutableUtils() {
    }

    public Bitmap decodeBase64Bitmap(String imageBase64String, boolean rgb565) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(imageBase64String)) {
                return null;
            }
            if (decodeOptions == null) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inMutable = true;
            }
            // RGB_565 is only ever set on the shared options and never reset, so once requested it
            // stays for later calls until recycleBitmap drops the options.
            if (rgb565) {
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                try {
                    decodeOptions.inMutable = true;
                    decodeOptions.inBitmap = cachedBitmap;
                    byte[] bytes = Base64.decodeBase64(imageBase64String.getBytes());
                    // With inBitmap set, the decode writes into the cached Bitmap's memory.
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                } catch (Throwable th) {
                    // The fallback uses fresh default options, so its result is not mutable and is
                    // not cached.
                    byte[] bytes = Base64.decodeBase64(imageBase64String.getBytes());

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    if (rgb565) {
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                    }
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                }
            } else {
                byte[] bytes = Base64.decodeBase64(imageBase64String.getBytes());
                decodeOptions.inBitmap = null;
                // The result may be null if the bytes do not decode, and a null cache sends the
                // next call down this same path.
                cachedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                return cachedBitmap;
            }
        } else {
            return (Bitmap) ipChange.ipc$dispatch("68b035c0", new Object[]{this, imageBase64String, new Boolean(rgb565)});
        }
    }

    /**
     * Does nothing when there is no live cached Bitmap; otherwise it recycles the Bitmap, so any
     * Bitmap returned earlier from the reuse path must no longer be used.
     */
    public void recycleBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
                cachedBitmap = null;
                decodeOptions = null;
            }
        } else {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        }
    }

}

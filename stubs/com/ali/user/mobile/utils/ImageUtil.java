/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Memory cache of loaded head images, keyed by the MD5 of their URL. */
public class ImageUtil {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);

    public static Bitmap getBitmapFromMemoryCache(String key) {
        return key == null ? null : CACHE.get(key);
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            CACHE.put(key, bitmap);
        }
    }
}

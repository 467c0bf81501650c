/*
 * Downloads images synchronously through a single Picasso instance backed by an OkHttp client; the
 * share code uses the results as images and thumbnails. The Picasso instance is built in the
 * private constructor from the CommonUtils application context. CommonUtils.init must therefore
 * have run before getInstance is first called.
 */
package com.jaldedor.andriod.share.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class ImageUtils{

    public static class ImageUtilsInstance {
        private static ImageUtils instance = new ImageUtils();

        private ImageUtilsInstance() {

        }

        public static ImageUtils get() {
            return instance;
        }
    }
    private ImageUtils() {
        OkHttpClient.Builder builder = createClientBuilder();
        if(builder == null) {
            builder = new OkHttpClient.Builder();
        }
        OkHttpClient client = builder.build();
        OkHttp3Downloader okHttp3Downloader = new OkHttp3Downloader(client);
        // RGB_565 uses two bytes per pixel instead of four, which keeps loaded bitmaps smaller
        // against the 32 KB thumbnail check in WxUtils.
        picasso = new Picasso.Builder(CommonUtils.getInstance().getApplication())
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .downloader(okHttp3Downloader).build();
    }

    public static ImageUtils getInstance() {
        return ImageUtilsInstance.get();
    }

    private Picasso picasso;

    /**
     * Blocks until the download finishes, because Picasso's get is synchronous and refuses to run
     * on the main thread. Memory and disk caches are both bypassed, so every call fetches afresh.
     * Any failure is printed and returns null.
     */
    public Bitmap loadBitmap(@NonNull String url) {
        Bitmap bitmap = null;
        try {
            bitmap = picasso.load(url)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .get();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    private OkHttpClient.Builder createClientBuilder() {
        // 使用系统默认的证书链和主机名校验
        return new OkHttpClient.Builder();
    }
}

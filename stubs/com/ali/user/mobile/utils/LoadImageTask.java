/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/** Loads an image URL off the main thread, caches it and shows it in the view. */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<ImageView> mViewRef;
    private final int mMaxSize;

    public LoadImageTask(Context context, ImageView view, String folder, int maxSize) {
        mViewRef = new WeakReference<>(view);
        mMaxSize = maxSize;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        try (InputStream in = new URL(urls[0]).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null && mMaxSize > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > mMaxSize) {
                float scale = (float) mMaxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(urls[0]), bitmap);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = mViewRef.get();
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}

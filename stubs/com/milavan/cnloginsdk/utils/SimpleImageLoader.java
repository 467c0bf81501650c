/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

/** Shows an avatar: local (file) pictures are decoded; remote ones are not fetched on this device. */
public class SimpleImageLoader {
    private static SimpleImageLoader instance;

    public static synchronized SimpleImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new SimpleImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        if (url == null || view == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}

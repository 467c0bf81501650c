// Stand-in for the security guard's privacy-call wrapper of MediaStore: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.provider;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public class MediaStore {
    public static class Images {
        public interface ImageColumns extends android.provider.MediaStore.Images.ImageColumns {
        }

        public static class Media {
            public static final Uri EXTERNAL_CONTENT_URI = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            public static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
                return android.provider.MediaStore.Images.Media.getBitmap(cr, url);
            }

            public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
                return android.provider.MediaStore.Images.Media.insertImage(cr, source, title, description);
            }
        }
    }
}

// Stand-in for the CN waybill image-quality engine (com.milavan.station.cnquality.CNQualityEngine),
// a native model this build does not have. It checks what can be checked without the model: the
// bytes decode as an image and the image is at least 64 px on each side; such images pass as normal.
package com.milavan.station.cnquality;

import android.content.Context;
import android.graphics.BitmapFactory;

public class CNQualityEngine {
    private static final CNQualityEngine INSTANCE = new CNQualityEngine();
    private volatile boolean init;

    public static CNQualityEngine getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return init;
    }

    public void preInitDefaultConfig(Context context) {
        init = context != null;
    }

    /** type 1: JPEG bytes. */
    public CNQualityResult process(byte[] data, int length, int type) {
        CNQualityEnum verdict;
        int w = 0, h = 0;
        if (!init) {
            verdict = CNQualityEnum.NOT_INIT;
        } else {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            if (data != null) {
                BitmapFactory.decodeByteArray(data, 0, Math.min(length, data.length), o);
            }
            w = o.outWidth;
            h = o.outHeight;
            verdict = w <= 0 || h <= 0 ? CNQualityEnum.INVALID_IMAGE
                    : (w < 64 || h < 64 ? CNQualityEnum.TOO_SMALL : CNQualityEnum.NORMAL);
        }
        String json = "{\"code\":" + verdict.code + ",\"width\":" + w + ",\"height\":" + h + "}";
        return new CNQualityResult(verdict, json);
    }

    public void deinit() {
        init = false;
    }
}

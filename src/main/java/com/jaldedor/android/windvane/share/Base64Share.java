/*
 * Shares an image passed as a base64 data string. It decodes the payload into a bitmap, stores it
 * through MediaStore and offers the stored URI in the system chooser as image/png. Any exception
 * along the way is caught and only printed.
 */
package com.jaldedor.android.windvane.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.MediaStore;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.windvane.model.StationShareParam;

import java.util.Calendar;

/**
 * base64图片分享
 */
public class Base64Share implements IShareExecutor {

    public static transient volatile IpChange $ipChange;

    @Override
    public void share(Context context, StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b7dca2e3", new Object[]{this, context, param});
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Takes the segment after the first comma, so content must look like
            // "data:image/png;base64,<data>"; with no comma, index 1 throws and the catch below
            // swallows it.
            byte[] result = Base64.decode(param.content.split(",")[1], Base64.DEFAULT);
            Bitmap b = BitmapFactory.decodeByteArray(result, 0, result.length);
            // The stored image's title is "IMG" plus the current Date's text, and the URI string
            // returned by insertImage becomes the shared stream.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), b, "IMG" + Calendar.getInstance().getTime(), null)));
            intent.setType("image/png");

            context.startActivity(Intent.createChooser(intent, "请选择微信分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

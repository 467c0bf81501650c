/*
 * Shares an image from a URL. The bitmap is loaded synchronously on an RxJava IO thread, saved
 * through MediaStore and offered in the system chooser as image/png. Only Activity contexts are
 * handled; for any other context, share() returns without doing anything.
 */
package com.jaldedor.android.windvane.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.MediaStore;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.windvane.model.StationShareParam;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 图片链接分享
 */
public class ImageUrlShare implements IShareExecutor {

    public static transient volatile IpChange $ipChange;

    @Override
    public void share(Context context, StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b7dca2e3", new Object[]{this, context, param});
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if(context instanceof Activity){
            // The download would block the caller, so it runs on the IO scheduler; the Intent
            // created here is filled in there.
            Schedulers.io().scheduleDirect(() -> downloadAndShare(param, context, intent));
        }
    }

    /**
     * 下载分享
     */
    private static void downloadAndShare(StationShareParam param, Context context, Intent intent) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("f5a3a90a", new Object[]{param, context, intent});
            return;
        }

        Bitmap bitmap = ImageLoaderCompat.getBitmapSync(param.content);
        // A null or recycled bitmap counts as a failed download: a toast is shown and nothing is
        // shared.
        if (bitmap == null || bitmap.isRecycled()) {
            CustomToast.show("下载失败");
            return;
        }

        try {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG" + Calendar.getInstance().getTime(), null)));
            intent.setType("image/png");

            context.startActivity(Intent.createChooser(intent, "请选择微信分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Posts one downloaded image with a caption by sending an explicit Intent to WeChat's
 * ShareToTimeLineUI activity. param.content is parsed as JSON for an "image" URL and a "desc"
 * text, each defaulting to an empty string. The bitmap is then fetched on an RxJava IO thread and
 * written as a JPEG under external storage. It is exposed through a FileProvider URI and attached
 * to the Intent before the activity starts. A failed load shows a toast; errors while saving or
 * starting the activity are printed.
 */
package com.jaldedor.android.windvane.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.windvane.model.StationShareParam;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class MultiplePictureToTimeLineShare implements IShareExecutor {

    public static transient volatile IpChange $ipChange;

    @Override
    public void share(Context context, StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b7dca2e3", new Object[]{this, context, param});
            return;
        }

        shareMultiplePictures(context, param);
    }

    /**
     * 多张图片分享朋友圈
     */
    private void shareMultiplePictures(Context context, StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("5f587ca4", new Object[]{this, context, param});
            return;
        }

        // Content that is not JSON makes parseObject throw here, before anything is scheduled.
        JSONObject contentParam = JSONObject.parseObject(param.content);
        String imageUrl = "";
        String description = "";
        if(contentParam.containsKey("image")){
            imageUrl = contentParam.getString("image");
        }
        if(contentParam.containsKey("desc")){
            description = contentParam.getString("desc");
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");

        // The locals are copied into effectively final variables so the lambda can capture them.
        String finalImageUrl = imageUrl;
        String finalDescription = description;
        Schedulers.io().scheduleDirect(() -> sendImagesToTimeLine(finalImageUrl, context, intent, finalDescription));
    }

    /**
     * 分享朋友圈
     *
     * @param imageUrl 网络图片地址
     */
    private void sendImagesToTimeLine(String imageUrl, Context context, Intent intent, String description) {


        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("df47ec9d", new Object[]{this, imageUrl, context, intent, description});
            return;
        }
        Bitmap bitmap = ImageLoaderCompat.getBitmapSync(imageUrl);
        if (bitmap == null || bitmap.isRecycled()) {
            CustomToast.show("下载失败");
        } else {
            try {
                // The authority must match a FileProvider declared in the manifest.
                // saveBitmapAsJpeg returns null on failure, and getUriForFile then throws; the
                // catch below handles that.
                Uri uri = FileProvider.getUriForFile(context, "com.milavan.station.fileprovider", saveBitmapAsJpeg(bitmap));
                intent.putExtra("Kdescription", description);//分享到朋友圈的描述
                // Replaces the ACTION_SEND_MULTIPLE set earlier; a single URI is attached as
                // EXTRA_STREAM.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 存储jpg
     * jpg格式是不会有透明色的，因此如果你的图片有透明色并且压缩成jpg格式的话，那么透明部分是会变成黑色的
     * @param bitmap 需要压缩的bitmap
     */
    public File saveBitmapAsJpeg(Bitmap bitmap) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (File) ipChange$.ipc$dispatch("88860407", new Object[]{this, bitmap});
        }

        File compressBitmapfile = null;
        try {
            // The path is fixed under DCIM, so each share overwrites the file from the previous
            // one.
            compressBitmapfile = new File(Environment.getExternalStorageDirectory(), "DCIM/wechat_share_png.jpg");
            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream out = new FileOutputStream(compressBitmapfile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O failure, such as a missing DCIM folder or no storage permission, returns
            // null instead of the File.
            return null;
        }
        return compressBitmapfile;
    }
}

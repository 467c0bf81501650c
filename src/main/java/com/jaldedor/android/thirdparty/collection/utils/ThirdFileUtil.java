/*
 * Fetches, compresses and stores waybill images as JPEG files on external storage for third-party
 * collection tasks. downloadBitmap loads a remote image through ImageLoaderCompat and switches to
 * the main thread. saveBitmapAndReport then writes it with saveToSdcard, retrying at lower
 * quality, and reports the path through DownloadCallback. saveFileToSdcard does the same for raw
 * bytes, and readDefaultWaybillImg supplies a bundled fallback picture. Write failures are logged
 * through ThirdPartySlsUtil and come back as a null path rather than an exception.
 */
package com.jaldedor.android.thirdparty.collection.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.milavan.umbra.common.util.IOUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.thirdparty.collection.model.TaskInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ThirdFileUtil {

    public interface DownloadCallback {
        void onResult(String localImgPath);
    }

    @SuppressLint("CheckResult")
    public static void downloadBitmap(final TaskInfo taskInfo, final ThirdFileUtil.DownloadCallback callback) {
        // An empty URL reports null synchronously on the caller's thread; otherwise the callback
        // fires later on the main thread because of observeOn.
        if (TextUtils.isEmpty(taskInfo.getImageUrl())) {
            callback.onResult(null);
            return;
        }
        ImageLoaderCompat.getBitmap(taskInfo.getImageUrl()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                saveBitmapAndReport(taskInfo, callback, bitmap);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                reportDownloadError(callback, throwable);
            }
        });
    }

    private static void saveBitmapAndReport(TaskInfo taskInfo, DownloadCallback callback, Bitmap result) throws Exception {
        String localImgPath = "";
        if (result != null && result.getByteCount() > 0) {
            String billId = taskInfo.getWaybillNo();
            // Quality 90 is tried first, and if saveToSdcard returns null a second write at
            // quality 40 follows. A null or zero-byte bitmap skips both writes and reports an
            // empty string, whereas a load error reports null.
            localImgPath = ThirdFileUtil.saveToSdcard(billId, result, 90);
            if (TextUtils.isEmpty(localImgPath)) {
                localImgPath = ThirdFileUtil.saveToSdcard(billId, result, 40);
            }
        }
        callback.onResult(localImgPath);
    }

    private static void reportDownloadError(DownloadCallback callback, Throwable throwable) throws Exception {
        callback.onResult(null);
    }

    /**
     * 将图片的二进制数据进行压缩存储。
     */
    public static String saveFileToSdcard(String waybillCode, byte[] data, int quality) {
        String localImgPath = null;
        try {
            // If the bytes cannot be decoded, the bitmap is null and saveToSdcard fails inside its
            // own catch and returns null. A null array throws here instead and is logged under a
            // different tag.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            localImgPath = saveToSdcard(waybillCode, bitmap, quality);
        } catch (Throwable e) {
            e.printStackTrace();
            ThirdPartySlsUtil.slsIoException(waybillCode, "FileIoException1", e);
        }
        return localImgPath;
    }

    public static String saveToSdcard(String billId, Bitmap bitmap, int quality) {
        FileOutputStream fos = null;
        String localImgPath = null;
        try {
            File cacheDir = new File("/sdcard/pda_image");
            if (!cacheDir.exists() && !cacheDir.isDirectory()) {
                cacheDir.mkdirs();
            }
            // Appending the current time in milliseconds keeps repeated saves of the same bill
            // from overwriting each other, e.g. bill 123 is written as 123_<millis>.jpg.
            String str = billId + "_" + System.currentTimeMillis() + ".jpg";
            File file = new File(cacheDir, str);
            file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            localImgPath = file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            ThirdPartySlsUtil.slsIoException(billId, "FileIoException", e);
        } finally {
            // The stream is closed on both success and failure; the returned path is non-null only
            // when compress and flush completed.
            IOUtil.closeStream(fos);
        }
        return localImgPath;
    }


    /**
     * 读取本地assets下的默认图片。
     */
    public static byte[] readDefaultWaybillImg() {
        InputStream inputStream = null;
        try {
            Context context = ContextUtil.getContext();
            inputStream = context.getAssets().open("unknown_pic.jpg");
            // The asset is read in one call into a buffer sized by available(); any failure ends
            // in the null return below.
            int length = inputStream.available();
            byte[] bytes = new byte[length];
            inputStream.read(bytes, 0, length);
            return bytes;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}

/*
 * Reads a JSON list of image URLs, fetches each bitmap synchronously on a background task and
 * saves it into the shared gallery, then reports one overall result. download checks the
 * parameters, wires a CountDown to the caller's ProgressCallback and submits saveAllImages to a
 * fresh pool that is shut down right after submission. saveAllImages and saveImageToGallery mark
 * the CountDown once per URL on their normal paths, and the CountDown reports once the marks reach
 * the URL count. Saving branches on API level: below Q a file is written under DCIM/Camera, while
 * on Q and later a pending MediaStore row under Pictures/CNStation is filled and then published.
 */
package com.jaldedor.android.common.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.wireless.security.aopsdk.replace.android.provider.MediaStore;
import com.jaldedor.android.common.image.callback.ProgressCallback;
import com.jaldedor.android.common.model.StSaveMultiImageParam;
import com.jaldedor.android.common.system.XNThreadPoolFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MultiImageDownload {

    public static final String TAG = "MultiImageDownload";

    public static void download(Context context, String params,
                                ProgressCallback<Void, String, Integer> callback) {
        try {
            StSaveMultiImageParam stSaveMultiImageParam = JSON.parseObject(params,
                    StSaveMultiImageParam.class);
            // A null URL list throws here and lands in the catch below, which reports the same
            // parameter error as an empty list.
            if (stSaveMultiImageParam == null || stSaveMultiImageParam.getUrl().isEmpty()) {
                callback.onFailure("参数错误");
                return;
            }
            // Four threads are configured but only one task is submitted, so the URLs are handled
            // one after another on a single thread.
            final ExecutorService executor = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    XNThreadPoolFactory.threadFactory(TAG));

            // The total counts every list entry, blank ones included, because saveAllImages marks
            // a failure for each blank entry.
            final CountDown countDown = new CountDown(stSaveMultiImageParam.getUrl().size(),
                    new Callback() {
                @Override
                public void onSuccess(int success, int total) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(int fail, int total) {
                    // With 2 of 5 failing this builds "2/5" followed by the failure text.
                    String message = fail + "/" + total + "张图片下载失败";
                    if (callback != null) {
                        callback.onFailure(message);
                    }
                }
            });
            // The CountDown, and so the caller's callback, fires on this pool thread, not on the
            // thread that called download.
            executor.submit(() -> {
                saveAllImages(stSaveMultiImageParam, context, countDown);
            });
            // Let the pool's thread end once the submitted task is done
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("参数错误");
            }
        }
    }

    private static void saveAllImages(StSaveMultiImageParam aim, Context context,
                                      CountDown countDown) {
        for (String u : aim.getUrl()) {
            if (!TextUtils.isEmpty(u)) {
                try {
                    // System.nanoTime gives each image in the sequential loop its own display
                    // name.
                    String displayName = String.valueOf(System.nanoTime());
                    saveImageToGallery(context, ImageLoaderCompat.getBitmapSync(u),
                            displayName, ".png", countDown);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed fetch or any exception escaping saveImageToGallery counts as one
                    // failure for this URL.
                    countDown.markFailure();
                }
            } else {
                countDown.markFailure();
            }
        }
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap,
                                          String fileName,
                                          String fileSuffix, final CountDown countDown) {
        // The format type is fixed to "png" here; fileSuffix only shapes the file name.
        saveImageToGallery(context, bitmap, fileName, fileSuffix, "png",countDown);
    }

    public static String saveImageToGallery(Context context, Bitmap bitmap, String fileName, String fileSuffix, String type, final CountDown countDown) {
        // Below Q the public directory is written directly; Q and later go through MediaStore with
        // scoped storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                File dirAlbum = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera");
                if (!dirAlbum.exists()) {
                    dirAlbum.mkdirs();
                }
                File file = new File(dirAlbum, fileName + fileSuffix);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Quality is 100; any type other than "png" produces JPEG.
                    bitmap.compress("png".equals(type) ? Bitmap.CompressFormat.PNG
                            : Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } catch (Exception e) {
                    // The partial file is removed before the exception reaches the outer catch,
                    // which marks a failure and returns "".
                    file.delete();
                    throw e;
                }
                // This insertImage comes from the imported MediaStore class, not from
                // android.provider.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        bitmap, fileName + fileSuffix, "desc");
                // The scan broadcast makes the directly written file visible to gallery apps.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
                if (countDown != null) {
                    countDown.markSuccess();
                }
                // Only a completed save returns the full file path.
                return dirAlbum.getAbsolutePath() + File.separator + fileName + fileSuffix;
            } catch (Exception e) {
                e.printStackTrace();
                if (countDown != null) {
                    countDown.markFailure();
                }
                return "";
            }
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            String displayName = fileName + fileSuffix;

            ContentValues values = new ContentValues();
            values.put(android.provider.MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "CNStation");
            values.put(android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
            values.put(android.provider.MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + type);
            // MediaStore date columns hold seconds, so the millisecond time is divided by 1000.
            values.put(android.provider.MediaStore.Images.ImageColumns.DATE_ADDED, currentTimeMillis / 1000);
            values.put(android.provider.MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTimeMillis / 1000);
            // The row gets a one-day expiry so that a row left pending can be dropped; publishing
            // clears it below.
            values.put(android.provider.MediaStore.Images.ImageColumns.DATE_EXPIRES,
                    (currentTimeMillis + DateUtils.DAY_IN_MILLIS) / 1000);
            // While IS_PENDING is 1 the row is hidden from other apps until the bytes are written.
            values.put(android.provider.MediaStore.Images.ImageColumns.IS_PENDING, 1);
            ContentResolver resolver = context.getContentResolver();
            final Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                // Write the image data
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if ("png".equals(type)) {
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                out)) {
                            throw new IOException("Failed to compress");
                        }
                    } else {
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                out)) {
                            throw new IOException("Failed to compress");
                        }
                    }
                }
                // Everything went well above, publish it!
                values.clear();
                values.put(android.provider.MediaStore.Images.ImageColumns.IS_PENDING, 0);
                values.putNull(android.provider.MediaStore.Images.ImageColumns.DATE_EXPIRES);
                resolver.update(uri, values, null, null);
                if (countDown != null) {
                    countDown.markSuccess();
                }
            } catch (IOException e) {
                resolver.delete(uri, null, null);
                e.printStackTrace();
                if (countDown != null) {
                    countDown.markFailure();
                }
            }
            // The path is built whether or not the write succeeded.
            String imagePath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            if (!TextUtils.isEmpty(imagePath)) {
                return imagePath + File.separator + "CNStation" + File.separator + displayName;
            } else {
                return "";
            }
        }
    }

    /**
     * Receives the aggregate outcome; download adapts it to the caller's ProgressCallback.
     */
    private interface Callback {
        void onSuccess(int success, int total);

        void onFailure(int fail, int total);
    }

    /**
     * Counts per-image outcomes from the worker and calls the Callback once the number of marks
     * reaches total.
     */
    public static final class CountDown {

        private final AtomicInteger failureCount;
        private final AtomicInteger successCount;
        private final int total;
        private final Callback callback;

        public CountDown(int total, Callback callback) {
            this.total = total;
            this.callback = callback;
            successCount = new AtomicInteger();
            failureCount = new AtomicInteger();
        }

        public void markSuccess() {
            // Example with total 3: success, failure, success; the last call sees 2 + 1 >= 3 and
            // notifies.
            if (successCount.incrementAndGet() + failureCount.get() >= total) {
                notifyCallback();
            }
        }

        private void notifyCallback() {
            if (callback != null) {
                // A single failure makes the result a failure, reporting the failure count rather
                // than the successes.
                if (failureCount.get() > 0) {
                    callback.onFailure(failureCount.get(), total);
                } else {
                    callback.onSuccess(successCount.get(), total);
                }
            }
        }

        public void markFailure() {
            // Incrementing before the comparison lets the mark that reaches total itself trigger
            // the notification.
            if (successCount.get() + failureCount.incrementAndGet() >= total) {
                notifyCallback();
            }
        }
    }
}

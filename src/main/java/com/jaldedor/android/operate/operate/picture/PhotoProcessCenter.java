/*
 * Turns captured photos (NV21 frames, bitmaps or files already on disk) into saved image files on
 * a background pool, records each one in the database, and uploads it later on request. Each
 * submit method wraps a callable in a FutureTask, stores it in pendingTasks under the config's
 * remote OSS path and hands it to the executor. uploadPhoto and discardPhoto later take that task
 * out under the same key, so a photo must be submitted before it can be uploaded or discarded.
 * uploadPhoto waits for the task's file path on an RxJava io thread, uploads the file, and keeps
 * the key in uploadingPaths until the upload ends.
 */
package com.jaldedor.android.operate.operate.picture;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.WebpUtils;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfigDTO;
import com.jaldedor.android.operate.operate.picture.helper.PhotoDTOHelper;
import com.jaldedor.android.operate.operate.picture.impl.PhotoUploadResult;
import com.jaldedor.android.operate.operate.picture.util.PhotoOperationUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 拍摄图片后直接提交给后台线程，之后专门提供方法上传.
 */
public class PhotoProcessCenter {

    private static final String TAG = "OperatePhotoUpload";


    /**
     * Eager singleton; the private constructor leaves getInstance as the only way to reach it.
     */
    private static PhotoProcessCenter INSTANCE = new PhotoProcessCenter();
    /**
     * Keyed by remote OSS path. A second submit with the same key replaces the earlier entry, but
     * the earlier task has already been handed to the executor and still runs.
     */
    private static volatile Map<String, FutureTask<String>> pendingTasks = new HashMap<>(4);
    //正在上传的图片
    private static volatile HashSet<String> uploadingPaths = new HashSet<>(4);
    /**
     * Every pool thread gets the same name.
     */
    private static ThreadFactory threadFactory = runnable -> new Thread(runnable, "PhotoUploadThread");
    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor only adds threads beyond the core
     * size when the queue is full, which never happens here. Tasks therefore run one at a time on
     * a single thread, in submission order.
     */
    private static ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);

    /**
     * Returns the live set, not a copy. The methods here lock on the set itself whenever they
     * change it.
     */
    public static HashSet getUploadingPaths() {
        return uploadingPaths;
    }

    private PhotoProcessCenter() {
    }

    public static PhotoProcessCenter getInstance() {
        return INSTANCE;
    }

    /**
     * yuvData is compressed as NV21. uploadConfig must be non-null because its remote path is read
     * at once as the key.
     */
    public void submitYuv(byte[] yuvData, int width, int height, PhotoUploadConfigDTO uploadConfig) {
        FutureTask<String> task = new FutureTask<>(new InnerYUVCallable(yuvData, width, height, uploadConfig));
        pendingTasks.put(uploadConfig.getRemoteOssPath(), task);
        executor.execute(task);
    }

    public void submitBitmap(Bitmap bitmap, PhotoUploadConfigDTO uploadConfig) {
        FutureTask<String> task = new FutureTask<>(new InnerBitmapCallable(bitmap, uploadConfig));
        pendingTasks.put(uploadConfig.getRemoteOssPath(), task);
        executor.execute(task);
    }

    /**
     * 将图片提交压缩，并保存路径.
     */
    public void submitCompressFile(PhotoUploadConfigDTO uploadConfig) {
        FutureTask<String> task = new FutureTask<>(new InnerCompressFileCallable(uploadConfig));
        pendingTasks.put(uploadConfig.getRemoteOssPath(), task);
        executor.execute(task);
    }

    /**
     * 拿到之前保存的task，结果为压缩后的光网名称.
     *
     * @param remoteOssPath 唯一标志
     */
    public void uploadPhoto(String remoteOssPath, boolean deleteImmediately, PhotoUploadResult callback) {
        XNLog.i(TAG, "uploadPhoto");
        if (TextUtils.isEmpty(remoteOssPath)) {
            XNLog.i(TAG, "remoteOssPath为空,intercept");
            return;
        }
        // The task is removed before uploading, so a repeated uploadPhoto or a later discardPhoto
        // with this key finds nothing.
        FutureTask<String> filePathTask = pendingTasks.get(remoteOssPath);
        if (filePathTask != null) {
            pendingTasks.remove(remoteOssPath);
            // Marked as uploading before the task result is even ready, so getUploadingPaths shows
            // the key while the file is still being produced.
            synchronized (uploadingPaths) {
                uploadingPaths.add(remoteOssPath);
            }
            Observable.<String>create(emitter -> {
                // get() blocks this io thread until the callable finishes. If the callable threw,
                // the ExecutionException reaches onError below.
                emitter.onNext(filePathTask.get());
                emitter.onComplete();
            })
                    .subscribeOn(Schedulers.io())
                    .flatMap(filePath -> {
                        // A null or empty path means the save produced no file. It is reported as
                        // a failed upload without calling FileUploader.
                        if (!TextUtils.isEmpty(filePath)) {
                            return FileUploader.getInstance().uploadFile(filePath, remoteOssPath);
                        }
                        return Observable.just(false);
                    })
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean success) {
                            // The key is removed in both onNext and onError, so it leaves the set
                            // however the upload ends.
                            synchronized (uploadingPaths) {
                                uploadingPaths.remove(remoteOssPath);
                            }
                            if (success) {
                                OperateSlsUtils.submitPhotoUploadResult(null, remoteOssPath, true, null);
                                XNLog.i(TAG, "图片上传成功 " + remoteOssPath);
                                // With deleteImmediately true, the database record is deleted and
                                // the callback is skipped. The callback fires only on success with
                                // deleteImmediately false.
                                if (deleteImmediately) {
                                    PhotoDTOHelper.delete(remoteOssPath);
                                } else {
                                    if (callback != null) {
                                        callback.uploadSuccess();
                                    }
                                }
                            } else {
                                OperateSlsUtils.submitPhotoUploadResult(null, remoteOssPath, false, null);
                                XNLog.i(TAG, "图片上传失败 " + remoteOssPath);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            XNLog.i(TAG, "图片上传onError " + e.toString());
                            OperateSlsUtils.submitPhotoUploadResult(null, remoteOssPath, false, e.getMessage());
                            synchronized (uploadingPaths) {
                                uploadingPaths.remove(remoteOssPath);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            XNLog.i(TAG, "filePathTask==null,不上报图片");
        }
    }

    /**
     * 丢弃图片，删除所有存储的数据信息
     */
    public void discardPhoto(String remoteOssPath, boolean deleteFile) {
        // Only null is rejected here, whereas uploadPhoto also rejects an empty key.
        if (remoteOssPath == null) {
            return;
        }
        FutureTask<String> task = pendingTasks.get(remoteOssPath);
        pendingTasks.remove(remoteOssPath);
        // With deleteFile false the task is only dropped from the map. The background save still
        // runs and still inserts its database record.
        if (!deleteFile) {
            return;
        }
        if (task != null) {
            try {
                // get() blocks the calling thread until the save finishes, then the file and
                // database record are removed. If the task threw, the exception is printed and
                // neither is deleted.
                PhotoUtils.deletePhoto(task.get());
                PhotoDTOHelper.delete(remoteOssPath);
                XNLog.i(TAG, "签收失败删除关联运单片信息");
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Raw Callable whose call returns the saved path as Object. FutureTask<String> accepts it
     * unchecked.
     */
    public static class InnerYUVCallable implements Callable {
        private byte[] yuvData;
        private int width;
        private int height;
        private PhotoUploadConfigDTO uploadConfig;

        public InnerYUVCallable(byte[] yuvData, int width, int height, PhotoUploadConfigDTO uploadConfig) {
            this.yuvData = yuvData;
            this.width = width;
            this.height = height;
            this.uploadConfig = uploadConfig;
        }

        @Override
        public Object call() throws Exception {
            return saveYuvAsWebp();
        }

        /**
         * The frame is encoded to JPEG at quality 90, then WebpUtils writes the webp file. On
         * success the path is stored in uploadConfig and the config is inserted into the database
         * before the path is returned; otherwise the method returns null.
         */
        public String saveYuvAsWebp() {
            //将yuv数据处理成图片, 在这里直接存入webp
            File webpWithBytes = WebpUtils.createWebpWithJpegBytes(uploadConfig.getBillNumber(), new com.jaldedor.android.operate.utils.YuvTurboJpegHelper().compressNv21ToJpeg(yuvData, width, height, 90), uploadConfig.getOperateType(), false, null);
            if (webpWithBytes != null) {
                XNLog.i("InnerYUV", "图片保存成功" + webpWithBytes.getName());
                String absolutePath = webpWithBytes.getAbsolutePath();
                if (!TextUtils.isEmpty(absolutePath)) {
                    uploadConfig.setFilePath(absolutePath);
                    //保存到db中
                    PhotoDTOHelper.insertIntoDb(uploadConfig);
                    return absolutePath;
                }
            }
            XNLog.i("InnerYUV", "图片为空" + (uploadConfig != null ? uploadConfig.getBillNumber() : ""));
            return null;
        }
    }

    public static class InnerBitmapCallable implements Callable {
        private PhotoUploadConfigDTO uploadConfig;
        private Bitmap bitmap;

        public InnerBitmapCallable(Bitmap bitmap, PhotoUploadConfigDTO uploadConfig) {
            this.uploadConfig = uploadConfig;
            this.bitmap = bitmap;
        }

        @Override
        public Object call() throws Exception {
            return saveBitmapAsWebp();
        }

        public String saveBitmapAsWebp() {
            // A null or already recycled bitmap returns null without logging or touching the
            // database.
            if (bitmap != null && !bitmap.isRecycled()) {
                //将bitmap数据处理成图片, 在这里直接存入webp
                File webpWithBitmap = WebpUtils.createWebpWithBitmap(uploadConfig.getBillNumber(), bitmap, uploadConfig.getOperateType());
                // The file path is written into uploadConfig before insertIntoDb, so the stored
                // record points at the new file.
                if (webpWithBitmap != null) {
                    XNLog.i("InnerBitmap", "图片保存成功" + webpWithBitmap.getName());
                    String absolutePath = webpWithBitmap.getAbsolutePath();
                    uploadConfig.setFilePath(absolutePath);
                    //保存到db中
                    PhotoDTOHelper.insertIntoDb(uploadConfig);
                    return absolutePath;
                }
                XNLog.i("InnerBitmap", "图片为空" + (uploadConfig != null ? uploadConfig.getBillNumber() : ""));
            }
            return null;
        }
    }

    public static class InnerCompressFileCallable implements Callable {

        private PhotoUploadConfigDTO uploadConfig;

        public InnerCompressFileCallable(PhotoUploadConfigDTO uploadConfig) {
            this.uploadConfig = uploadConfig;
        }

        @Override
        public Object call() throws Exception {
            return compressAndSave();
        }

        /**
         * The file is compressed at its existing location and the same path is returned. An
         * exception from compression propagates to the FutureTask and surfaces through get() in
         * uploadPhoto or discardPhoto.
         */
        public String compressAndSave() throws Exception {
            String filePath = uploadConfig.getFilePath();
            PhotoUtils.compressCameraTakeImage(filePath, true);
            //保存到db中
            PhotoDTOHelper.insertIntoDb(uploadConfig);
            return filePath;
        }
    }
}

/*
 * Prepares captured photos (YUV frames, JPEG bytes, bitmaps, or a file taken from the config)
 * through PhotoProducer, uploads the processed file to a remote path and reports the outcome. Each
 * photo entry point first submits the image to PhotoProducer, then calls uploadPhotoTask or
 * uploadOcrPhoto with the config's remote path. That step takes the FutureTask stored under that
 * path, waits for it on an RxJava io thread and passes the resulting file to FileUploader. Results
 * go through handleUploadResult, which either starts server binding or notifies the config's
 * bind-result listener. All state is static: the set of paths being uploaded, locked on the set
 * itself, and the last remote path requested.
 */
package com.jaldedor.android.operate.operate.picture;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;
import com.jaldedor.android.operate.operate.picture.helper.MultiFilesUploaderHelper;
import com.jaldedor.android.operate.operate.picture.helper.PhotoDTOHelper;
import com.jaldedor.android.operate.operate.picture.helper.PhotoUrlBindingHelper;
import com.jaldedor.android.operate.operate.picture.impl.MultiFilesUploadCallback;
import com.jaldedor.android.operate.operate.picture.impl.UploadInfoCallback;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.ocr.NewReceiverRecognizeManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * @Description: 拍照图片上传服务
 */
public class OperatePhotoUploader {
    /**
     * When this holds an IpChange, each method of this class passes its arguments to ipc$dispatch
     * and uses that result instead of running its own body. For instance methods the receiver is
     * the first argument.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "PhotoUpload";

    /**
     * Created lazily; volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile OperatePhotoUploader instance;

    /**
     * Returns the live shared set itself, and the upload methods add and remove paths while
     * holding the set's lock. Code that iterates the returned set should therefore synchronize on
     * it too.
     */
    public static HashSet getUploadingPaths() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashSet) ipChange.ipc$dispatch("be7f2185", new Object[0]);
        }
        return uploadingPaths;
    }

    /**
     * Remote paths whose upload has started but not finished. A path is added just before the
     * upload chain subscribes and removed in the observer's result or error handler. Every access
     * inside this class locks on the set.
     */
    private static volatile HashSet<String> uploadingPaths = new HashSet<>(4);

    /**
     * Remote path of the latest uploadPhotoTask or uploadOcrPhoto call that passed the empty-path
     * check. It is written before the processing task is looked up, so it changes even when that
     * lookup finds nothing. It stays empty until the first such call.
     */
    private static String ossFullyPath = "";

    /**
     * Private so that instances come only from getInstance; the object carries no state of its own
     * because every field is static.
     */
    private OperatePhotoUploader() {
    }

    /**
     * Double-checked locking: the outer unsynchronized check skips the class lock once the
     * instance exists. The inner check stops two racing threads from both constructing one.
     */
    public static OperatePhotoUploader getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OperatePhotoUploader) ipChange.ipc$dispatch("bb522299", new Object[0]);
        }
        if (null == instance) {
            synchronized (OperatePhotoUploader.class) {
                if (null == instance) {
                    instance = new OperatePhotoUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Read without locking; with several uploads in flight it reflects whichever call wrote it
     * last.
     */
    public static String getOssFullyPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f1c65583", new Object[0]);
        }
        return ossFullyPath;
    }

    /**
     * 异步上传相机返回的YUV图片数据
     */
    public void uploadYuvPhoto(byte[] data, int width, int height,
                               PhotoUploadConfig config) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Null data ends the call with a log line and no callback. The bill number is appended
            // to the log only when config is non-null.
            if (null == data) {
                XNLog.i(TAG, "yuv图片数据为空，不上传图片" + (null == config ? "" : config.getBillNumber()));
                return;
            }
            // The frame must be handed to PhotoProducer before uploadPhotoTask runs, because that
            // method looks up the processing task under config.getRemoteOssPath(). If no task is
            // found there, the upload is abandoned without any callback.
            PhotoProducer.getInstance().processYuvFrame(data, width, height, config);
            // The lambda adapts the upload result to PhotoUploadResult, so handleUploadResult gets
            // this config back once the upload succeeds, fails or errors.
            uploadPhotoTask(config.getBillNumber(), config.getRemoteOssPath(),
                    config.isNeedDeleteDbWhenUploadSuccess(),
                    uploadSuccess -> afterYuvUpload(config, uploadSuccess));
        } else {
            ipChange.ipc$dispatch("66cdcee", new Object[]{this, data, Integer.valueOf(width), Integer.valueOf(height), config});
        }
    }

    /**
     * Result target for YUV uploads; like the JPEG, bitmap and config variants, it only forwards
     * to handleUploadResult with the arguments swapped.
     */
    private void afterYuvUpload(PhotoUploadConfig config, boolean uploadSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16916ec4", new Object[]{this, config, uploadSuccess});
        } else {
            handleUploadResult(uploadSuccess, config);
        }
    }

    /**
     * 异步上传拍照图片，此拍照图片为jpg图片的二进制流
     */
    public void uploadJpegPhoto(byte[] data, PhotoUploadConfig config) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (null == data) {
                XNLog.i(TAG, "jpeg图片数据为空，不上传图片" + (null == config ? "" : config.getBillNumber()));
                return;
            }
            // Same ordering as the YUV path: submitJpegTask has to register the processing task
            // for the remote path before uploadPhotoTask looks it up.
            PhotoProducer.getInstance().submitJpegTask(data, config);
            uploadPhotoTask(config.getBillNumber(), config.getRemoteOssPath(),
                    config.isNeedDeleteDbWhenUploadSuccess(),
                    uploadSuccess -> afterJpegUpload(config, uploadSuccess));
        } else {
            ipChange.ipc$dispatch("c7c2718e", new Object[]{this, data, config});
        }
    }

    private void afterJpegUpload(PhotoUploadConfig config, boolean uploadSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f8587c3", new Object[]{this, config, uploadSuccess});
        } else {
            handleUploadResult(uploadSuccess, config);
        }
    }

    /**
     * 异步上传Bitmap图片
     *
     * @param data   bitmap图片数据
     * @param config 上传图片相关信息配置
     */
    public void uploadBitmapPhoto(Bitmap data, PhotoUploadConfig config) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (null == data) {
                XNLog.i(TAG, "bitmap图片数据为空，不上传图片");
                return;
            }
            // Uses submitBitmapTask, not the submitBitmapOrOcrTask used by
            // uploadBitmapPhotoWithCallback. The null-data log above also omits the bill number,
            // unlike the YUV and JPEG variants.
            PhotoProducer.getInstance().submitBitmapTask(data, config);
            uploadPhotoTask(config.getBillNumber(), config.getRemoteOssPath(),
                    config.isNeedDeleteDbWhenUploadSuccess(),
                    uploadSuccess -> afterBitmapUpload(config, uploadSuccess));
        } else {
            ipChange.ipc$dispatch("16a2e297", new Object[]{this, data, config});
        }
    }

    private void afterBitmapUpload(PhotoUploadConfig config, boolean uploadSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8879a0c2", new Object[]{this, config, uploadSuccess});
        } else {
            handleUploadResult(uploadSuccess, config);
        }
    }

    /**
     * 异步上传拍照图片，图片数据通过配置来获取
     *
     * @param config 上传图片相关信息配置
     */
    public void uploadConfigPhoto(PhotoUploadConfig config) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // There is no data argument and so no null check: the image source comes from the
            // config. submitCompressFileTask must register the task under the config's remote path
            // before the upload step looks it up.
            PhotoProducer.getInstance().submitCompressFileTask(config);
            uploadPhotoTask(config.getBillNumber(), config.getRemoteOssPath(),
                    config.isNeedDeleteDbWhenUploadSuccess(),
                    uploadSuccess -> afterConfigUpload(config, uploadSuccess));
        } else {
            ipChange.ipc$dispatch("4bfa7db5", new Object[]{this, config});
        }
    }

    private void afterConfigUpload(PhotoUploadConfig config, boolean uploadSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c16db9c1", new Object[]{this, config, Boolean.valueOf(uploadSuccess)});
        } else {
            handleUploadResult(uploadSuccess, config);
        }
    }

    /**
     * 是否支持上传后绑定，根据配置config.isNeedBindServerWhenUploadSuccess来判断
     */
    private void handleUploadResult(boolean uploadSuccess, PhotoUploadConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8b67a831", new Object[]{this, Boolean.valueOf(uploadSuccess), config});
        } else if (uploadSuccess && config.isNeedBindServerWhenUploadSuccess()) {
            XNLog.i(TAG, "afterUploadBack-do-bindServer");
            PhotoUrlBindingHelper.getInstance().bindPhoto(config);
        } else {
            XNLog.i(TAG, "afterUploadBack-not-bindServer");
            // With no bind-result listener, the non-binding branch only writes the log line.
            if (null != config.getBindResult()) {
                config.getBindResult().onUploadResult(uploadSuccess);
                config.getBindResult().onBindResult(uploadSuccess);
            }
        }
    }

    /**
     * 多张图片上传(都是同一业务下的)
     *
     * @param pictureInfoList 图片相关信息数据
     * @param callback        上传结果回调
     */
    public void uploadMultiFiles(List<PictureInfo> pictureInfoList,
                                 MultiFilesUploadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b320f363", new Object[]{this, pictureInfoList, callback});
        } else {
            // The list is handed to the helper singleton, and uploadNext is called on whatever
            // loadPictures returns. That starts the uploads, which report through callback.
            MultiFilesUploaderHelper.getInstance()
                    .loadPictures(pictureInfoList).uploadNext(callback);
        }
    }

    /**
     * 单张图片上传
     *
     * @param isLocalAlbum    是否为本地相册图片
     * @param filePath        需要上传的文件路径
     * @param destFilePathKey oss的文件目录地址值
     * @param infoCallback    上传结果回调
     */
    public void uploadFile(boolean isLocalAlbum, String filePath,
                           String destFilePathKey, UploadInfoCallback infoCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b81d6c5a", new Object[]{this, Boolean.valueOf(isLocalAlbum), filePath, destFilePathKey, infoCallback});
            return;
        }
        // An empty path, or a file that is missing or zero-length, returns without calling
        // infoCallback, so the caller receives no result at all in these cases.
        if (TextUtils.isEmpty(filePath)) {
            XNLog.i(TAG, "filePath is null");
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() == 0) {
            return;
        }
        // Compression runs on an io thread, and flatMap replaces the compressed path with the
        // uploader's Boolean observable. Results are observed on the Android main thread, so
        // infoCallback is called on the main thread for both results and errors.
        Observable.create(
                        (ObservableOnSubscribe<String>) emitter -> compressImage(isLocalAlbum, filePath, emitter)).subscribeOn(Schedulers.io())
                .flatMap((Function<String, ObservableSource<Boolean>>) compressFilePath -> uploadFileToOss(destFilePathKey, compressFilePath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    // Each anonymous observer has its own $ipChange field, which routes its
                    // methods to ipc$dispatch in the same way as the outer class.
                    public static transient volatile IpChange $ipChange;

                    @Override // io.reactivex.Observer
                    public void onNext(Boolean success) {
                        IpChange iPatchBase = $ipChange;
                        if (iPatchBase instanceof IpChange) {
                            iPatchBase.ipc$dispatch("b4b8495", new Object[]{this, success});
                        } else {
                            handleResult(success);
                        }
                    }

                    // Hands back the upload flag together with the destination key; when
                    // infoCallback is null the result is dropped.
                    public void handleResult(Boolean success) {
                        IpChange iPatchBase = $ipChange;
                        if (iPatchBase instanceof IpChange) {
                            iPatchBase.ipc$dispatch("ba62f9e5", new Object[]{this, success});
                        } else if (null != infoCallback) {
                            infoCallback.uploadInfoCallback(success, destFilePathKey);
                        }
                    }

                    @Override // io.reactivex.Observer
                    public void onError(Throwable throwable) {
                        IpChange iPatchBase = $ipChange;
                        if (iPatchBase instanceof IpChange) {
                            iPatchBase.ipc$dispatch("cf54aa85", new Object[]{this, throwable});
                        } else if (null != infoCallback) {
                            // Any failure in compression or upload arrives here, including an
                            // exception thrown inside compressImage, and is reported as false with
                            // the same destination key.
                            infoCallback.uploadInfoCallback(false, destFilePathKey);
                        }
                    }

                    @Override // io.reactivex.Observer
                    public void onComplete() {
                        IpChange iPatchBase = $ipChange;
                        if (iPatchBase instanceof IpChange) {
                            iPatchBase.ipc$dispatch("5cbffcbf", new Object[]{this});
                        }
                    }

                    @Override // io.reactivex.Observer
                    public void onSubscribe(Disposable d) {
                        IpChange iPatchBase = $ipChange;
                        if (iPatchBase instanceof IpChange) {
                            iPatchBase.ipc$dispatch("6eea7ffa", new Object[]{this, d});
                        }
                    }
                });
    }

    /**
     * Album images are compressed into a separate file, while camera images go through
     * compressCameraTakeImage with true as its second argument. Either way one path is emitted and
     * then the stream completes. An exception thrown here reaches the observer's onError through
     * Observable.create.
     */
    private static void compressImage(boolean isLocalAlbum, String filePath, ObservableEmitter emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("900529f3", new Object[]{Boolean.valueOf(isLocalAlbum), filePath, emitter});
            return;
        }
        if (isLocalAlbum) {
            emitter.onNext(PhotoUtils.compressImageIntoAnotherPath(filePath));
        } else {
            emitter.onNext(PhotoUtils.compressCameraTakeImage(filePath, true));
        }
        emitter.onComplete();
    }

    /**
     * Returns the uploader's observable itself so that flatMap subscribes to it. The argument
     * order is the compressed source file first, then the destination key.
     */
    private static ObservableSource uploadFileToOss(String destFilePathKey, String compressFilePath) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("f5eb8e38", new Object[]{destFilePathKey, compressFilePath});
        }
        return FileUploader.getInstance()
                .uploadFile(compressFilePath, destFilePathKey);
    }


    /**
     * 上传拍照图片
     *
     * @param billCode               运单号
     * @param remoteOssPath          上传文件的远程路径
     * @param needDeleteDbWhenUpload 上传成功后是否需要删除图片数据库信息
     * @param callback               上传完成后（不论失败与否）回调上传是否成功
     */
    public void uploadPhotoTask(String billCode, String remoteOssPath, boolean needDeleteDbWhenUpload,
                                PhotoUploadResult callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a32e973", new Object[]{this, billCode, remoteOssPath, Boolean.valueOf(needDeleteDbWhenUpload), callback});
            return;
        }
        XNLog.i(TAG, "uploadPhoto");
        // An empty remote path returns before anything is recorded, and callback is never invoked.
        if (TextUtils.isEmpty(remoteOssPath)) {
            XNLog.i(TAG, "remoteOssPath为空,intercept");
            return;
        }
        ossFullyPath = remoteOssPath;
        FutureTask filePathTask = (FutureTask) PhotoProducer.getProcessPictureTaskMap()
                .get(remoteOssPath);
        // A missing task ends the method without calling callback. Because the next step removes
        // the entry, a second call with the same remote path also ends here.
        if (filePathTask == null) {
            XNLog.i(TAG, "filePathTask==null,不上报图片");
            return;
        }
        PhotoProducer.getProcessPictureTaskMap().remove(remoteOssPath);
        // The path is marked as uploading before subscription, so getUploadingPaths shows it
        // during the wait for processing as well as during the upload.
        synchronized (uploadingPaths) {
            uploadingPaths.add(remoteOssPath);
        }
        // subscribeOn puts the blocking FutureTask wait on an io thread. There is no observeOn, so
        // the observer, and with it callback, runs on whichever thread delivers the upload result.
        Observable.create((ObservableOnSubscribe<String>) emitter -> waitForProcessedPath(filePathTask, emitter))
                .subscribeOn(Schedulers.io()).flatMap((Function<String, ObservableSource<Boolean>>) filePath -> uploadFileToOssIfNotEmpty(remoteOssPath, filePath))
                .subscribe(new Observer<Boolean>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onNext(Boolean success) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b4b8495", new Object[]{this, success});
                        } else {
                            handleResult(success);
                        }
                    }

                    public void handleResult(Boolean success) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("ba62f9e5", new Object[]{this, success});
                            return;
                        }
                        // The path leaves the uploading set before the log, the database step and
                        // the callback run, for success and failure alike.
                        synchronized (uploadingPaths) {
                            uploadingPaths.remove(remoteOssPath);
                        }
                        if (success) {
                            // 成功，记录日志
                            OperateSlsUtils.submitPhotoUploadResult(billCode, remoteOssPath, true, null);
                            XNLog.i(TAG, "OSS-成功 " + remoteOssPath);
                            // The stored photo record for this remote path is deleted only after a
                            // successful upload and only when the caller asked for it; a failed
                            // upload keeps the record.
                            if (needDeleteDbWhenUpload) {
                                //db 删除
                                PhotoDTOHelper.delete(remoteOssPath);
                            }
                            if (null != callback) {
                                callback.uploadResult(true);
                            }
                        } else {
                            OperateSlsUtils.submitPhotoUploadResult(billCode, remoteOssPath, false, null);
                            XNLog.i(TAG, "OSS-失败 " + remoteOssPath);
                            if (null != callback) {
                                callback.uploadResult(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("cf54aa85", new Object[]{this, e});
                            return;
                        }
                        XNLog.i(TAG, "OSS-Error " + e.toString());
                        OperateSlsUtils.submitPhotoUploadResult(billCode, remoteOssPath, false, e.getMessage());
                        synchronized (uploadingPaths) {
                            uploadingPaths.remove(remoteOssPath);
                        }
                        if (null != callback) {
                            callback.uploadResult(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5cbffcbf", new Object[]{this});
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("6eea7ffa", new Object[]{this, d});
                        }
                    }
                });
    }

    /**
     * Blocks the io thread until the processing task finishes. Its String result is the local file
     * to upload and may be empty, which the next step turns into a failed result rather than an
     * error.
     */
    private static void waitForProcessedPath(FutureTask filePathTask, ObservableEmitter emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("78426195", new Object[]{filePathTask, emitter});
            return;
        }
        XNLog.i("upload-emitter");
        String processedFilePath = (String) filePathTask.get();
        XNLog.i("upload-emitter-success" + processedFilePath);
        emitter.onNext(processedFilePath);
        emitter.onComplete();
    }

    private static ObservableSource uploadFileToOssIfNotEmpty(String remoteOssPath, String processedFilePath) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("12bfdaf7", new Object[]{remoteOssPath, processedFilePath});
        }
        // An empty processed path yields a single false, so the observer reports an ordinary
        // failure through handleResult instead of onError.
        if (!TextUtils.isEmpty(processedFilePath)) {
            return FileUploader.getInstance().uploadFile(processedFilePath,
                    remoteOssPath);
        } else {
            return Observable.just(false);
        }
    }



    /**
     * 异步上传相机返回的YUV图片数据，作为Ocr图片上传
     */
    public void uploadYuvPhotoWithCallback(byte[] data, int width, int height,
                                           PhotoUploadConfig config) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (null == data) {
                XNLog.i(TAG, "yuv图片数据为空，不上传图片" + (null == config ? "" : config.getBillNumber()));
                return;
            }
            // Prepares the frame the same way as uploadYuvPhoto, but uploads through
            // uploadOcrPhoto, which also updates the OCR picture info and reports the elapsed
            // time.
            PhotoProducer.getInstance().processYuvFrame(data, width, height, config);
            uploadOcrPhoto(config.getBillNumber(), config.getRemoteOssPath(),
                    config.isNeedDeleteDbWhenUploadSuccess(),
                    uploadSuccess -> afterYuvUploadWithCallback(config, uploadSuccess));
        } else {
            ipChange.ipc$dispatch("48840a4d", new Object[]{this, data, Integer.valueOf(width), Integer.valueOf(height), config});
        }
    }

    private void afterYuvUploadWithCallback(PhotoUploadConfig config, boolean uploadSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa61d2c0", new Object[]{this, config, Boolean.valueOf(uploadSuccess)});
        } else {
            handleUploadResult(uploadSuccess, config);
        }
    }

    /**
     * 异步上传Bitmap图片，作为Ocr图片上传
     *
     * @param data   bitmap图片数据
     * @param config 上传图片相关信息配置
     */
    public void uploadBitmapPhotoWithCallback(Bitmap data, PhotoUploadConfig config) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (null == data) {
                XNLog.i(TAG, "bitmap图片数据为空，不上传图片");
                return;
            }
            // submitBitmapOrOcrTask must register the processing task under the config's remote
            // path before uploadOcrPhoto looks it up.
            PhotoProducer.getInstance().submitBitmapOrOcrTask(data, config);
            uploadOcrPhoto(config.getBillNumber(), config.getRemoteOssPath(),
                    config.isNeedDeleteDbWhenUploadSuccess(),
                    uploadSuccess -> notifyUploadResult(config, uploadSuccess));
        } else {
            ipChange.ipc$dispatch("465a1698", new Object[]{this, data, config});
        }
    }

    /**
     * Forwards to handleUploadResult exactly as afterYuvUploadWithCallback does.
     */
    private void notifyUploadResult(PhotoUploadConfig config, boolean uploadSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3355ebbf", new Object[]{this, config, Boolean.valueOf(uploadSuccess)});
        } else {
            handleUploadResult(uploadSuccess, config);
        }
    }

    /**
     * 上传Ocr拍照图片
     *
     * @param billCode               运单号
     * @param remoteOssPath          上传文件的远程路径
     * @param needDeleteDbWhenUpload 上传成功后是否需要删除图片数据库信息
     * @param callback               上传完成后（不论失败与否）回调上传是否成功
     */
    public void uploadOcrPhoto(String billCode, String remoteOssPath, boolean needDeleteDbWhenUpload,
                               PhotoUploadResult callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f52401f4", new Object[]{this, billCode, remoteOssPath, Boolean.valueOf(needDeleteDbWhenUpload), callback});
            return;
        }
        XNLog.i(TAG, "uploadPhoto");
        if (TextUtils.isEmpty(remoteOssPath)) {
            XNLog.i(TAG, "remoteOssPath为空,intercept");
            return;
        }
        ossFullyPath = remoteOssPath;
        FutureTask filePathTask = (FutureTask) PhotoProducer.getProcessPictureTaskMap()
                .get(remoteOssPath);
        if (filePathTask == null) {
            XNLog.i(TAG, "filePathTask==null,不上报图片");
            return;
        }
        // ocr准备上传
        NewReceiverRecognizeManager.setOcrPicInfo(billCode, false, remoteOssPath);
        // The OCR picture info has just been set with false for this bill and path. It is set
        // again with true only after a successful upload, so a failure or an error leaves the
        // false entry in place.
        PhotoProducer.getProcessPictureTaskMap().remove(remoteOssPath);
        synchronized (uploadingPaths) {
            uploadingPaths.add(remoteOssPath);
        }
        // Captured before subscribing, so the reported duration covers waiting for image
        // processing as well as the upload itself. For example, 800 ms of processing plus 1200 ms
        // of upload reports about 2000 ms.
        long startTime = System.currentTimeMillis();
        // Uses the OCR wait and uploadOcrFile instead of uploadFile; the threading, the
        // uploading-set bookkeeping and the callback rules match uploadPhotoTask.
        Observable.create((ObservableOnSubscribe<String>) emitter -> waitForOcrProcessedPath(filePathTask, emitter))
                .subscribeOn(Schedulers.io()).flatMap((Function<String, ObservableSource<Boolean>>) filePath -> uploadOcrFileToOss(remoteOssPath, filePath))
                .subscribe(new Observer<Boolean>() {

                    public static transient volatile IpChange $ipChange;


                    @Override
                    public void onNext(Boolean success) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b4b8495", new Object[]{this, success});
                        } else {
                            handleResult(success);
                        }
                    }

                    public void handleResult(Boolean success) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("ba62f9e5", new Object[]{this, success});
                            return;
                        }
                        synchronized (uploadingPaths) {
                            uploadingPaths.remove(remoteOssPath);
                        }
                        if (success) {
                            // 成功，记录日志
                            NewReceiverRecognizeManager.setOcrPicInfo(billCode, true, remoteOssPath);
                            // On success the OCR info has been set to true before the duration is
                            // logged and before callback runs.
                            OperateSlsUtils.submitOcrPhotoUploadResult(billCode, remoteOssPath, true, System.currentTimeMillis() - startTime, null);
                            XNLog.i(TAG, "OCR OSS-成功 " + remoteOssPath);
                            if (needDeleteDbWhenUpload) {
                                //db 删除
                                PhotoDTOHelper.delete(remoteOssPath);
                            }
                            if (null != callback) {
                                callback.uploadResult(true);
                            }
                        } else {
                            OperateSlsUtils.submitOcrPhotoUploadResult(billCode, remoteOssPath, false, System.currentTimeMillis() - startTime, null);
                            XNLog.i(TAG, "OCR OSS-失败 " + remoteOssPath);
                            if (null != callback) {
                                callback.uploadResult(false);
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("cf54aa85", new Object[]{this, e});
                            return;
                        }
                        XNLog.i(TAG, "OCR OSS-Error " + e.toString());
                        // The elapsed time is measured at the moment of the error, and the error
                        // message is passed along with it.
                        OperateSlsUtils.submitOcrPhotoUploadResult(billCode, remoteOssPath, false, System.currentTimeMillis() - startTime, e.getMessage());
                        synchronized (uploadingPaths) {
                            uploadingPaths.remove(remoteOssPath);
                        }
                        if (null != callback) {
                            callback.uploadResult(false);
                        }
                    }


                    @Override
                    public void onComplete() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5cbffcbf", new Object[]{this});
                        }
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("6eea7ffa", new Object[]{this, d});
                        }
                    }
                });
    }

    /**
     * Performs the same blocking wait as waitForProcessedPath for the OCR chain, emitting the
     * processed file path once the task returns.
     */
    private static void waitForOcrProcessedPath(FutureTask filePathTask, ObservableEmitter emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3f6200f6", new Object[]{filePathTask, emitter});
            return;
        }
        XNLog.i("upload-emitter");
        String processedFilePath = (String) filePathTask.get();
        XNLog.i("upload-emitter-success" + processedFilePath);
        emitter.onNext(processedFilePath);
        emitter.onComplete();
    }

    /**
     * Applies the same empty-path rule as uploadFileToOssIfNotEmpty, but sends the file through
     * uploadOcrFile.
     */
    private static ObservableSource uploadOcrFileToOss(String remoteOssPath, String processedFilePath) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("2f9427b6", new Object[]{remoteOssPath, processedFilePath});
        }
        if (!TextUtils.isEmpty(processedFilePath)) {
            return FileUploader.getInstance().uploadOcrFile(processedFilePath,
                    remoteOssPath);
        } else {
            return Observable.just(false);
        }
    }

    /**
     * Receives whether the upload succeeded. uploadPhotoTask and uploadOcrPhoto call it when a
     * result or error arrives, and never when they return early.
     */
    public interface PhotoUploadResult {
        void uploadResult(boolean result);
    }

}

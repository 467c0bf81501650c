/*
 * Uploads a batch of pictures one after another and reports the outcome through a
 * MultiFilesUploadCallback. A caller takes the shared instance, calls loadPictures to reset the
 * uploaded and failed lists and refill the pending queue, then calls uploadNext once. Each file is
 * optionally compressed and uploaded on the RxJava io scheduler, and its result is handled on the
 * Android main thread. The result is recorded in one of the two lists, and uploadNext is called
 * again until the queue is empty. Because the lists and queue live in the singleton, loading a new
 * batch while one is running clears the running batch's state.
 */
package com.jaldedor.android.operate.operate.picture.helper;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;
import com.jaldedor.android.operate.operate.picture.impl.MultiFilesUploadCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class MultiFilesUploaderHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * Created lazily by getInstance; the constructor is private, so returning instance from
     * loadPictures returns the same object as this.
     */
    public static MultiFilesUploaderHelper instance;
    /**
     * Pictures whose upload reported true, in completion order; cleared by each loadPictures.
     */
    private LinkedList<PictureInfo> uploadedList = new LinkedList<>();
    /**
     * Pictures whose upload reported false, in completion order; cleared by each loadPictures.
     */
    private LinkedList<PictureInfo> failedList = new LinkedList<>();
    /**
     * Null until the first non-empty loadPictures, then sized exactly to that batch.
     */
    private ArrayBlockingQueue<PictureInfo> pendingQueue;

    private MultiFilesUploaderHelper() {
    }

    /**
     * Synchronized on the class, so two threads calling it first at the same moment still share
     * one instance.
     */
    public static synchronized MultiFilesUploaderHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MultiFilesUploaderHelper) ipChange.ipc$dispatch("c28b0146", new Object[0]);
        } else if (instance == null) {
            instance = new MultiFilesUploaderHelper();
            return instance;
        } else {
            return instance;
        }
    }

    public MultiFilesUploaderHelper loadPictures(List<PictureInfo> pictureList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MultiFilesUploaderHelper) ipChange.ipc$dispatch("1039c69f", new Object[]{this, pictureList});
        }
        // The reset comes before the empty check, so even a null or empty batch leaves no results
        // from an earlier run.
        this.uploadedList.clear();
        this.failedList.clear();
        if (this.pendingQueue != null) {
            this.pendingQueue.clear();
        }
        // The early return also avoids creating an ArrayBlockingQueue with capacity 0, which it
        // rejects. With an empty batch, uploadNext then finds a null or empty queue and reports an
        // empty uploaded list.
        if (pictureList == null || pictureList.size() == 0) {
            return instance;
        }
        // Capacity equals the batch size, so addAll fits every element.
        this.pendingQueue = new ArrayBlockingQueue<>(pictureList.size());
        this.pendingQueue.addAll(pictureList);
        return instance;
    }

    // Uploads queued pictures one at a time; when the queue is drained, reports the failed list if any, else the uploaded list.
    public void uploadNext(MultiFilesUploadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("412cf7b2", new Object[]{this, callback});
        } else if (this.pendingQueue == null) {
            callback.onMultiFilesUploaded(this.uploadedList);
        } else {
            // Takes one picture per call; the next call comes from handleResult once this picture
            // finishes.
            PictureInfo file = this.pendingQueue.poll();
            if (file == null) {
                // Example: loading A, B and C with B failing leaves uploaded [A, C] and failed [B]
                // when poll returns null. onFilesUploaded then receives [B] alone, and
                // onMultiFilesUploaded receives the full list only when nothing failed.
                if (this.failedList.size() == 0) {
                    callback.onMultiFilesUploaded(this.uploadedList);
                } else {
                    callback.onFilesUploaded(this.failedList);
                }
            } else {
                uploadPicture(file, callback);
            }
        }
    }

    private void uploadPicture(final PictureInfo info, final MultiFilesUploadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2df84c8", new Object[]{this, info, callback});
            return;
        }
        // Compression and upload run on io threads. The observeOn(mainThread) before subscribe
        // puts every Observer callback and list update on the main thread.
        Observable.<Boolean>create(emitter -> compressIfNeeded(info, emitter))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(result -> uploadFile(info, result))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onNext(Boolean detailInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b4b8495", new Object[]{this, detailInfo});
                    return;
                }
                handleResult(detailInfo);
            }

            // Notifies the per-file callback, records the picture, then calls uploadNext, which
            // keeps the batch strictly sequential.
            public void handleResult(Boolean bool) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ba62f9e5", new Object[]{this, bool});
                } else if (bool) {
                    MultiFilesUploadCallback multiFilesUploadCallback = callback;
                    PictureInfo pictureInfo = info;
                    multiFilesUploadCallback.onFileUploaded(pictureInfo);
                    MultiFilesUploaderHelper.this.uploadedList.add(pictureInfo);
                } else {
                    MultiFilesUploadCallback multiFilesUploadCallback2 = callback;
                    PictureInfo pictureInfo2 = info;
                    multiFilesUploadCallback2.onFileFailed(pictureInfo2);
                    MultiFilesUploaderHelper.this.failedList.add(pictureInfo2);
                }
                MultiFilesUploaderHelper.this.uploadNext(callback);
            }

            @Override
            public void onSubscribe(Disposable d) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6eea7ffa", new Object[]{this, d});
                }
            }

            @Override
            public void onError(Throwable e) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("cf54aa85", new Object[]{this, e});
                } else {
                    // An error ends the run: onFilesUploaded gets null and uploadNext is not
                    // called. Pictures still queued stay there until the next loadPictures clears
                    // them.
                    callback.onFilesUploaded(null);
                }
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5cbffcbf", new Object[]{this});
                }
            }
        });
    }

    private static void compressIfNeeded(PictureInfo info, ObservableEmitter<Boolean> emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f207cbb", new Object[]{info, emitter});
            return;
        }
        // Compression runs synchronously on the io thread, and any exception it throws reaches
        // onError through Observable.create. Otherwise true is emitted, so each picture moves on
        // to the upload whether or not it was compressed.
        if (info.isNeedCompressToAnotherPath()) {
            PhotoUtils.compressImageIntoAnotherPath(info.getFilePath());
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    private static ObservableSource<Boolean> uploadFile(PictureInfo info, Boolean result) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("c8068c89", new Object[]{info, result});
        }
        // The Boolean from compression is ignored. The upload reads the same filePath, and each
        // Boolean it emits becomes the success flag in handleResult.
        return FileUploader.getInstance().uploadFile(info.getFilePath(), info.getRemoteOssPath());
    }
}

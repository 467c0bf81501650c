/*
 * Uploads data to object storage through one lazily created singleton that owns a single XNOSS
 * built with that class's environment-based default bucket. uploadBytes forwards straight to that
 * uploader. uploadCompressedPhoto first compresses a local image on an io thread, then chains an
 * upload of the compressed file under commonFolderPrefix plus "photo/". Callers get an
 * Observable<Boolean>, and puts done by XNOSS report failure as a false value. Every method except
 * the constructor first checks the static $ipChange hook; when it is set, the method passes its
 * call and arguments to ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.common.oss;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.BitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 公共的OSS上传
 */
public class CommonOSS {

    public static transient volatile IpChange $ipChange;

    /**
     * Public and not final, and read each time a photo target path is built, so reassigning it
     * moves every later compressed photo upload.
     */
    public static String commonFolderPrefix = "common/";

    private static volatile CommonOSS instance;
    private XNOSS xnOss;

    /**
     * Static accessor for the private uploader, used by the anonymous flatMap function below to
     * reach its enclosing instance's XNOSS.
     */
    public static XNOSS getXnOss(CommonOSS commonOSS) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? commonOSS.xnOss : (XNOSS) ipChange.ipc$dispatch("fd7f8a67", new Object[]{commonOSS});
    }

    private CommonOSS() {
        this.xnOss = new XNOSS();
    }

    public static CommonOSS getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CommonOSS) ipChange.ipc$dispatch("c44b96dc", new Object[0]);
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner one stops two threads that both saw null from each building an instance, and the
        // volatile field publishes it fully built.
        if (instance == null) {
            synchronized (CommonOSS.class) {
                if (instance == null) {
                    instance = new CommonOSS();
                }
            }
        }
        return instance;
    }

    public Observable<Boolean> uploadBytes(byte[] bytes, String targetPath) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.xnOss.uploadBytes(bytes, targetPath) : (Observable) ipChange.ipc$dispatch("a2877bce", new Object[]{this, bytes, targetPath});
    }

    public Observable<Boolean> uploadCompressedPhoto(final String localPath, final String fileName) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Observable.create(new ObservableOnSubscribe<String>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                IpChange innerChange = $ipChange;
                if (innerChange != null && (innerChange instanceof IpChange)) {
                    innerChange.ipc$dispatch("2ae4308e", new Object[]{this, observableEmitter});
                } else {
                    // The path returned by the compressor, not localPath, is what gets uploaded;
                    // an exception thrown here ends the stream with onError rather than with
                    // false.
                    observableEmitter.onNext(BitmapUtil.compressImage(localPath));
                    observableEmitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<Boolean>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public ObservableSource<Boolean> apply(String compressedPath) throws Exception {
                IpChange innerChange = $ipChange;
                return (innerChange == null || !(innerChange instanceof IpChange)) ? uploadCompressed(compressedPath) : (ObservableSource) innerChange.ipc$dispatch("7a74adc1", new Object[]{this, compressedPath});
            }

            public ObservableSource<Boolean> uploadCompressed(String compressedPath) throws Exception {
                IpChange innerChange = $ipChange;
                if (innerChange != null && (innerChange instanceof IpChange)) {
                    return (ObservableSource) innerChange.ipc$dispatch("77a0c3ec", new Object[]{this, compressedPath});
                }
                // Example: with the default prefix, fileName "a.jpg" becomes the key
                // "common/photo/a.jpg"; the compressed file's own name plays no part in the key.
                String targetPath = commonFolderPrefix + "photo/" + fileName;
                return getXnOss(CommonOSS.this).uploadFile(compressedPath, targetPath);
            }
        }) : (Observable) ipChange.ipc$dispatch("42ea6d11", new Object[]{this, localPath, fileName});
    }

}

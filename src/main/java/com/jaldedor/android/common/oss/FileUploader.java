/*
 * Holds one lazily created pair of uploaders: an XNOSS for general files whose bucket depends on
 * the login environment, and an XNOcrOSS for OCR files on a fixed bucket. Both bucket names are
 * resolved once, in the private constructor, so environment changes after the first getInstance
 * call are not seen. uploadFile and uploadOcrFile pass straight through to the matching uploader,
 * and switchRegionAsync asks the OCR uploader for an STS policy of a fixed region on a new
 * background thread. Every method except the constructor defers to the static $ipChange hook when
 * it is set.
 */
package com.jaldedor.android.common.oss;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.oss.ocr.XNOcrOSS;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.Observable;

public class FileUploader {
    public static transient volatile IpChange $ipChange = null;
    private static final String defaultBucket = "xn-practice-production";
    private static final String productionBucket = "xn-practice-production";
    private static final String testingBucket = "xn-practice-testing";
    private static volatile FileUploader instance;
    private XNOcrOSS ocrOss;
    private XNOSS xnOss;

    /**
     * Static accessor used by the Runnable in switchRegionAsync to reach the OCR uploader.
     */
    public static XNOcrOSS getOcrOss(FileUploader fileUploader) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? fileUploader.ocrOss : (XNOcrOSS) ipChange.ipc$dispatch("f34712a0", new Object[]{fileUploader});
    }

    private FileUploader() {
        this.xnOss = new XNOSS(getBucketName());
        this.ocrOss = new XNOcrOSS(getOcrBucketName());
    }

    public static FileUploader getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FileUploader) ipChange.ipc$dispatch("6e1c940c", new Object[0]);
        }
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }

    public static String getBucketName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("dfe3784e", new Object[0]);
        }
        // Daily gets the testing bucket; pre-online and every other configuration fall through to
        // the same production bucket.
        if (XNLogin.Config.isDaily()) {
            return "xn-practice-testing";
        }
        if (XNLogin.Config.isPreOnline()) {
            return "xn-practice-production";
        }
        return "xn-practice-production";
    }

    public Observable<Boolean> uploadFile(String localPath, String targetPath) {
        IpChange ipChange = $ipChange;
        // Empty paths or a missing local file come back as false without any network call, as
        // XNOSS.uploadFile checks both first.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.xnOss.uploadFile(localPath, targetPath) : (Observable) ipChange.ipc$dispatch("42ea6d11", new Object[]{this, localPath, targetPath});
    }

    public Observable<Boolean> uploadOcrFile(String localPath, String targetPath) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.ocrOss.uploadFile(localPath, targetPath) : (Observable) ipChange.ipc$dispatch("90a9e512", new Object[]{this, localPath, targetPath});
    }

    public void switchRegionAsync() {
        IpChange ipChange = $ipChange;
        // Each call starts a new thread that is never joined and returns at once, so the caller
        // learns nothing about when or whether the policy request finishes.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // runs off the calling thread
            new Thread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange innerChange = $ipChange;
                    if (innerChange != null && (innerChange instanceof IpChange)) {
                        innerChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        // The region argument is a fixed string, and any value returned is not
                        // used here.
                        getOcrOss(FileUploader.this).getOssStsPolicy("cn-zhangjiakou");
                    }
                }
            }).start();
        } else {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        }
    }

    public static String getOcrBucketName() {
        IpChange ipChange = $ipChange;
        // Unlike getBucketName, this does not depend on the login environment.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "station-send-private" : (String) ipChange.ipc$dispatch("7887577c", new Object[0]);
    }
}

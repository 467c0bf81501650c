/*
 * Uploads byte arrays or local files to one object storage bucket and reports the outcome as an
 * Observable<Boolean>. uploadBytes and uploadFile validate their input and return false at once
 * when it is bad; otherwise they build a PutObjectRequest and hand it to upload, which defers the
 * work until subscription and runs it on an io thread. doPutObject creates the shared OSSClient on
 * first use, performs the blocking put, and turns any exception into a logged failure report plus
 * a false value, so put failures never reach onError. For that report,
 * getWaybillFromStandardOssPath extracts the text between underscores in the key's last segment.
 */
package com.jaldedor.android.common.oss;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SecretGuardUtils;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XNOSS {

    public static transient volatile IpChange $ipChange;

    private static final String logTag = "XN_OSS";
    /**
     * 阿里云oss地址
     */
    private static final String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
    private static final String testBucket = "xn-terminal-test";
    private static final String productionBucket = "xn-terminal-production";

    /**
     * Created by doPutObject on the first upload and reused for every later upload from this
     * instance.
     */
    private OSSClient client;

    /**
     * bucket名称
     */
    private String bucketName;

    /**
     * The bucket is chosen once from the login config: production only when online, test
     * otherwise.
     */
    public XNOSS() {
        if (XNLogin.Config.isOnline()) {
            bucketName = productionBucket;
        } else {
            bucketName = testBucket;
        }
    }

    public XNOSS(@NonNull String bucketName) {
        this.bucketName = bucketName;
    }

    public Observable<Boolean> uploadBytes(byte[] bytes, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a2877bce", new Object[]{this, bytes, targetPath});
        }
        XNLog.i(logTag, "执行上传 targetPath= " + targetPath);
        // Checked after the log call, so rejected input still leaves a log line; no client is
        // built for it.
        if (bytes == null || bytes.length == 0 || TextUtils.isEmpty(targetPath)) {
            return Observable.just(false);
        }
        return upload(new PutObjectRequest(bucketName, targetPath, bytes));
    }

    public Observable<Boolean> uploadFile(String localPath, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("42ea6d11", new Object[]{this, localPath, targetPath});
        }
        XNLog.i(logTag, "OSS start upload,targetPath= " + targetPath);
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(targetPath)) {
            return Observable.just(false);
        }
        // A missing file is rejected here, so it is logged but never reported through
        // ossUploadFail.
        if (!FileUtil.isFileExist(localPath)) {
            XNLog.i(logTag, "file not exist");
            return Observable.just(false);
        }
        return upload(new PutObjectRequest(bucketName, targetPath, localPath));
    }

    public Observable<Boolean> upload(final PutObjectRequest putObjectRequest) {
        IpChange ipChange = $ipChange;
        // Creation is lazy: each subscription runs its own put, so subscribing twice uploads
        // twice, and nothing is sent without a subscriber.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter observableEmitter) throws Exception {
                XNOSS.this.doPutObject(putObjectRequest, observableEmitter);
            }
        }).subscribeOn(Schedulers.io()) : (Observable) ipChange.ipc$dispatch("f105db4f", new Object[]{this, putObjectRequest});
    }

    private void doPutObject(PutObjectRequest putObjectRequest, ObservableEmitter<Boolean> observableEmitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.client == null) {
                this.client = createClient();
            }
            try {
                // Blocks the io thread until the put succeeds or fails; the timeouts set in
                // createClient bound the wait.
                this.client.putObject(putObjectRequest);
                observableEmitter.onNext(true);
                XNLog.i(logTag, "OSS Upload success");
                observableEmitter.onComplete();
            } catch (Exception e) {
                XNLog.i(logTag, "OSS Upload Exception" + e.toString());
                e.printStackTrace();
                // After reporting, the failure is emitted as false followed by completion, so
                // callers must test the Boolean rather than wait for onError.
                ossUploadFail(putObjectRequest.getObjectKey(), e.getClass().getName(), e.getMessage());
                observableEmitter.onNext(false);
                observableEmitter.onComplete();
            }
        } else {
            ipChange.ipc$dispatch("9974f577", new Object[]{this, putObjectRequest, observableEmitter});
        }
    }

    private OSSClient createClient() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (OSSClient) ipChange.ipc$dispatch("acac93b5", new Object[]{this});
        }
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Connection and socket timeouts are 15000 ms each, with at most 5 concurrent requests on
        // this client.
        clientConfiguration.setConnectionTimeout(15000);
        clientConfiguration.setSocketTimeout(15000);
        clientConfiguration.setMaxConcurrentRequest(5);
        // The xn.oss.endpoint system property overrides the default endpoint; the access pair
        // comes from SecretGuardUtils.
        return new OSSClient(ContextUtil.getContext(), System.getProperty("xn.oss.endpoint", endpoint), new OSSPlainTextAKSKCredentialProvider(SecretGuardUtils.getOssAccessId(), SecretGuardUtils.getOssAccessSecret()), clientConfiguration);
    }

    public static void ossUploadFail(String remoteFilePath, String exceptionClass, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject jSONObject = new JSONObject();
            try {
                // org.json removes a key whose value is null, so when no waybill can be parsed the
                // detail has no "bill" entry; a null errorMsg is dropped the same way.
                jSONObject.put("bill", getWaybillFromStandardOssPath(remoteFilePath));
                jSONObject.put("remoteFilePath", remoteFilePath);
                jSONObject.put("exceptionClass", exceptionClass);
                jSONObject.put("errorMsg", errorMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("category", "ossPhotoUploadFail");
            hashMap.put("abstract", "oss图片上传失败");
            hashMap.put("detail", jSONObject.toString());
            XNLog.sls(hashMap);
            return;
        }
        ipChange.ipc$dispatch("40e7ad3", new Object[]{remoteFilePath, exceptionClass, errorMsg});
    }

    public static String getWaybillFromStandardOssPath(String ossPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ef9cafa2", new Object[]{ossPath});
        }
        try {
            if (!TextUtils.isEmpty(ossPath)) {
                // Example: "dir/A_123_1.jpg" gives "/A_123_1.jpg", then the text between its first
                // and last underscore, "123"; "A_1_2_3.jpg" would give "1_2". A path with no
                // slash, or with fewer than two underscores in its last segment, throws and is
                // caught below; those cases and a null or empty path all return null.
                String substring = ossPath.substring(ossPath.lastIndexOf("/"));
                return substring.substring(substring.indexOf("_") + 1, substring.lastIndexOf("_"));
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}

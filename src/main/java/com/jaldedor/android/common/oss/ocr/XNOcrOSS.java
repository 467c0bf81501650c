/*
 * Uploads a byte array or a local file to an OSS bucket and reports the outcome as a single
 * Boolean from an Observable. uploadBytes and uploadFile check their input and build a
 * PutObjectRequest. uploadRequest then runs doUpload on the io scheduler. doUpload builds one
 * OSSClient per instance on first use, and that client's credential provider fetches STS
 * credentials through getOssStsPolicy. Failed uploads are reported through ossUploadFail, which
 * pulls a waybill out of the object key.
 */
package com.jaldedor.android.common.oss.ocr;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XNOcrOSS {
    /**
     * Region sent with every credential request made by the client's provider.
     */
    public static final String REGION_ID = "cn-zhangjiakou";

    private static final String OSS_ENDPOINT = "https://oss-cn-zhangjiakou.aliyuncs.com";
    public static final String BUCKET_NAME_XN_OCR_ONLINE = "station-send-private";

    private static final String TAG = "XN_OCR_OSS";

    private OSSClient ossClient;
    private String bucketName;

    public XNOcrOSS() {
        if (XNLogin.Config.isOnline()) {
            this.bucketName = BUCKET_NAME_XN_OCR_ONLINE;
        } else {
            this.bucketName = BUCKET_NAME_XN_OCR_ONLINE;
        }
    }

    public XNOcrOSS(@NonNull String bucketName) {
        this.bucketName = bucketName;
    }


    public Observable<Boolean> uploadBytes(byte[] bytes, String targetPath) {
        XNLog.i(TAG, "执行上传 targetPath= " + targetPath);
        // Null or empty input gives false at once, without creating a client or making a network
        // call.
        if (bytes == null || bytes.length == 0 || TextUtils.isEmpty(targetPath)) {
            return Observable.just(false);
        }
        PutObjectRequest put = new PutObjectRequest(bucketName, targetPath, bytes);
        return uploadRequest(put);
    }

    public Observable<Boolean> uploadFile(String filePath, String targetPath) {
        XNLog.i(TAG, "OSS start upload,targetPath= " + targetPath + " filePath= " + filePath + " bucketName= " + this.bucketName);
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(targetPath)) {
            return Observable.just(false);
        }
        if (!FileUtil.isFileExist(filePath)) {
            XNLog.i(TAG, "file not exist");
            return Observable.just(false);
        }
        PutObjectRequest put = new PutObjectRequest(bucketName, targetPath, filePath);
        return uploadRequest(put);
    }

    public Observable<Boolean> uploadRequest(PutObjectRequest put) {
        // The upload starts only on subscription and runs on the io scheduler, which keeps the
        // blocking putObject and the synchronous credential fetch off the caller's thread. Each
        // new subscription uploads again.
        return Observable.<Boolean>create(emitter -> XNOcrOSS.this.doUpload(put, emitter)).subscribeOn(Schedulers.io());
    }

    private void doUpload(PutObjectRequest put, ObservableEmitter emitter) throws Exception {
        // The client is created by the first upload and reused by later uploads on this instance.
        if (ossClient == null) {
            ossClient = createOssClient();
        }

        try {
            ossClient.putObject(put);
            emitter.onNext(true);
            XNLog.i(TAG, "OSS Upload success");
            emitter.onComplete();
        } catch (Exception e) {
            XNLog.i(TAG, "OSS Upload Exception" + e.toString());
            e.printStackTrace();
            ossUploadFail(put.getObjectKey(), e.getClass().getName(), e.getMessage());
            emitter.onNext(false);
            emitter.onComplete();
        }
    }


    private OSSClient createOssClient() {
        XNLog.d(TAG, "createOSSClient");
        // The SDK calls this provider when it needs credentials. Each call makes a blocking mtop
        // request on the SDK's thread.
        OSSFederationCredentialProvider federationCredentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                XNLog.d(TAG, "start getOssStsPolicy！");
                OSSSTSPolicyModel oSSSTSPolicyModel = getOssStsPolicy(REGION_ID);
                if (null == oSSSTSPolicyModel) {
                    XNLog.e("OssClientSTSUpload", "getFederationToken 请求失败");
                    // Every failure inside getOssStsPolicy arrives here as null.
                    return null;
                }
                return new OSSFederationToken(oSSSTSPolicyModel.getAccessKeyId(),
                        oSSSTSPolicyModel.getAccessKeySecret(), oSSSTSPolicyModel.getSecurityToken(),
                        oSSSTSPolicyModel.getExpiration());
            }
        };
        // When the system property "xn.oss.endpoint" is set, it replaces the default endpoint.
        return new OSSClient(ContextUtil.getContext(), System.getProperty("xn.oss.endpoint", OSS_ENDPOINT), federationCredentialProvider);
    }

    public OSSSTSPolicyModel getOssStsPolicy(String region) {
        GetOssPolicyRequest request = new GetOssPolicyRequest();
        request.setRegionId(region);
        request.setScene("OCR");
        request.setUnionCode(XNUser.getInstance().getUnionCode());
        try {
            // Blocks until the mtop call returns, and casts the raw result to String.
            String response = (String) XnMtopImpl.syncRequestObject(request);
            // the response carries STS credentials, so its content is not logged
            XNLog.d("XN_OCR_OSS", "getOssStsPolicy response received：" + (response != null));
            if (response == null || response.isEmpty()) {
                XNLog.e("XN_OCR_OSS", "getOssStsPolicy response == null");
                return null;
            }
            // An empty string, a request exception or a parse exception all lead to null, so
            // callers handle a single failure value.
            return JSON.parseObject(response, OSSSTSPolicyModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.e("XN_OCR_OSS", "Exception e: " + e.getMessage());
            return null;
        }
    }

    public static void ossUploadFail(String object, String exceptionClass, String error) {
        JSONObject detailLog = new JSONObject();
        // If a put throws JSONException, the remaining fields are skipped, but whatever was
        // already added is still logged.
        try {
            detailLog.put("bill", getWaybillFromStandardOssPath(object));
            detailLog.put("remoteFilePath", object);
            detailLog.put("exceptionClass", exceptionClass);
            detailLog.put("errorMsg", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> logParams = new HashMap<>();
        logParams.put("category", "ossPhotoUploadFail");
        logParams.put("abstract", "oss图片上传失败");
        logParams.put("detail", detailLog.toString());
        // Sends one structured log entry per failed upload, with the JSON detail stored as a
        // string.
        XNLog.sls(logParams);
    }

    /**
     * @param objectKey 标准的oss image路径
     */
    public static String getWaybillFromStandardOssPath(String objectKey) {
        String waybill = null;
        try {
            if (!TextUtils.isEmpty(objectKey)) {
                // The file name keeps its leading slash. For example, "a/b/x_123_y.jpg" gives
                // "/x_123_y.jpg", and the next step takes the text between the first and last
                // underscore, "123".
                String fileName = objectKey
                        .substring(objectKey.lastIndexOf("/"));
                waybill = fileName.substring(fileName.indexOf("_") + 1, fileName.lastIndexOf("_"));
            }
        } catch (Exception e) {
            // path not in the standard form: no waybill
        }
        return waybill;
    }
}

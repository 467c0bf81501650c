/*
 * Configures shared OSS client settings once and offers two object storage operations: creating a
 * time-limited signed download URL for a bucket object, and asynchronously uploading a local file,
 * optionally zipped first. init stores the context and builds the ClientConfiguration that both
 * operations pass to every OSSClient they create, so init has to run before either is used. Each
 * operation builds a fresh client whose credential provider hands out the temporary key, secret,
 * security token and expiration supplied with the request. Initialisation also reloads the upload
 * retry tasks kept by OssOperationManager.
 */
package com.milavan.wenger_upgrade.upgrader.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.FileUtils;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_upgrade.upgrader.model.AppUpdateInfoResult;
import com.milavan.wenger_upgrade.upgrader.model.Credential;
import com.milavan.wenger_upgrade.upgrader.model.GetUpdatePackageInfoResult;
import com.milavan.wenger_upgrade.upgrader.oss.model.OSSBucketInfo;
import com.milavan.wenger_upgrade.upgrader.oss.model.OssInfo;
import com.milavan.wenger_upgrade.upgrader.oss.model.OssLogUploadResult;
import com.milavan.wenger_upgrade.upgrader.oss.model.UploadConfig;
import com.litesuits.common.data.DataKeeper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OSSHelper {
    private static final String TAG = "OSSHelper";

    public static final int TYPE_CHECK = 0;
    public static final int TYPE_UPDATE = 1;

    private static boolean sIsInitialized;
    private static Context sContext;

    private static GetUpdatePackageInfoResult appUpdateInfoResult;
    private static AppUpdateInfoResult appInfoResult;
    private static int curType = TYPE_UPDATE;
    private static DataKeeper dataKeeper;
    private static Map<String, GetUpdatePackageInfoResult> resultMap = new HashMap<>();

    private static OSSClient client;
    private static ClientConfiguration conf;

    /**
     * Uses OSSConfig's defaults for timeouts, concurrency and retry count.
     */
    public static void init(Context ctx) {
        init(ctx, OSSConfig.getDefaultConfig());
    }


    /**
     * Overwrites the stored context and configuration on every call, and reloads the retry tasks
     * from storage each time.
     */
    public static void init(Context ctx, OSSConfig ossConfig) {
        sContext = ctx;
        sIsInitialized = true;
        dataKeeper = StorageUtil.getInstance().getDataKeeper();

        // Loads the persisted retry-task map from storage into the manager singleton.
        OssOperationManager.getInstance().init();

        conf = new ClientConfiguration();
        conf.setConnectionTimeout(ossConfig.getConnectionTimeout());
        conf.setMaxConcurrentRequest(ossConfig.getMaxConcurrentRequest());
        conf.setMaxErrorRetry(ossConfig.getMaxErrorRetry());
        conf.setSocketTimeout(ossConfig.getSocketTimeout());
        // Turns off the OSS SDK's own logging; errors in this class are reported through WLog
        // instead.
        OSSLog.disableLog();
    }


    /**
     * 生成有效期为一小时的对象签名地址
     */
    public static String getUrlByOssInfo(final OSSBucketInfo ossBucketInfo) {
        // Returns null when the bucket info or its credential is missing, and also when building
        // the client or signing throws, after logging the message. The provider reads the
        // credential fields whenever the client asks for a token, so it uses whatever the object
        // holds at that moment.
        if (null != ossBucketInfo && null != ossBucketInfo.credential) {
            try {
                OSSFederationCredentialProvider ossFederationCredentialProvider = new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        String accessKeyId = ossBucketInfo.credential.accessKeyId;
                        String accessKeySecret = ossBucketInfo.credential.accessKeySecret;
                        String expiration = ossBucketInfo.credential.expiration;
                        String securityToken = ossBucketInfo.credential.securityToken;

                        return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    }
                };
                OSSClient ossClient = new OSSClient(sContext, ossBucketInfo.endpoint,
                        ossFederationCredentialProvider, conf);
                String fileKey = ossBucketInfo.fileKey;
                String bucket = ossBucketInfo.bucket;
                // Lifetime of the signed URL in seconds: 60 * 60 = 3600, one hour.
                long expired = 60 * 60;
                final String url = ossClient.presignConstrainedObjectURL(bucket, fileKey, expired);
                return url;
            } catch (Exception e) {
                WLog.e(TAG, "getUrlByOssInfo error=" + e.getMessage());
            }
            return null;
        } else {
            WLog.e(TAG, "ossBucketInfo 不能为空");
        }
        return null;
    }


    /**
     * Copies the bucket, endpoint and temporary credential fields of OssInfo into the
     * OssLogUploadResult and Credential shapes the private overload takes. A null ossInfo returns
     * at once without calling either callback.
     */
    public static void uploadFile(OssInfo ossInfo, UploadConfig config, OSSProgressCallback<PutObjectRequest> progressCallback, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        if (ossInfo == null) {
            return;
        }
        OssLogUploadResult infoResult = new OssLogUploadResult();
        infoResult.bucketName = ossInfo.bucketName;
        infoResult.endpoint = ossInfo.endpoint;

        Credential credential = new Credential();

        credential.accessKeyId = ossInfo.accessKeyId;
        credential.accessKeySecret = ossInfo.accessKeySecret;
        credential.securityToken = ossInfo.securityToken;
        credential.expiration = ossInfo.expiredAtMills;

        infoResult.credentials = credential;

        uploadFile(infoResult, config, progressCallback, completedCallback);
    }


    /**
     * Builds a new client for this upload only; with no credential it returns silently and neither
     * callback runs. config must be non-null, since it is dereferenced inside the try block, where
     * the resulting exception would be reported through onFailure.
     */
    private static void uploadFile(OssLogUploadResult result, UploadConfig config, OSSProgressCallback<PutObjectRequest> progressCallback, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        final Credential credential = result.credentials;
        if (credential == null) {
            return;
        }

        OSSClient mClient = new OSSClient(sContext, result.endpoint, new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                String accessKeyId = credential.accessKeyId;
                String accessKeySecret = credential.accessKeySecret;
                String expiration = credential.expiration;
                String securityToken = credential.securityToken;

                return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
            }
        }, conf);

        try {
            String zipFilePath = "";
            // Zipping writes next to the source: localFilePath /data/log.txt gives
            // /data/log.txt.zip, and remoteFileName is passed on to FileUtils.zip.
            if (config.needZip) {
                zipFilePath = config.localFilePath + ".zip";
                FileUtils.zip(config.localFilePath, zipFilePath, config.remoteFileName);
            }

            String tempRemoteFilePath = config.remoteFilePath;//如果这里的tempRemoteFilePath已经有“.zip”则不进行拼接，如果没有则拼接
            if (config.needZip) {
                // Example: remoteFilePath logs/a becomes logs/a.zip, while logs/a.zip is kept as
                // is, so the key never ends in .zip.zip.
                tempRemoteFilePath = config.remoteFilePath.endsWith(".zip") ? config.remoteFilePath : config.remoteFilePath + ".zip";
            }
            // Uploads the zip when needZip is set, otherwise the original file unchanged.
            String tempLocalFilePath = config.needZip ? zipFilePath : config.localFilePath;

            PutObjectRequest put = new PutObjectRequest(result.bucketName, tempRemoteFilePath, tempLocalFilePath);

            // 异步上传时可以设置进度回调
            if (null != progressCallback) {
                put.setProgressCallback(progressCallback);
            }

            // Returns without waiting; success or failure arrives through completedCallback.
            mClient.asyncPutObject(put, completedCallback);
        } catch (Exception e) {
            // Any exception thrown in the block, such as a zip failure, is wrapped in a
            // ClientException and passed to onFailure with a null request and a null service
            // exception. Without a callback it is only printed.
            e.printStackTrace();
            if (null != completedCallback) {
                completedCallback.onFailure(null, new ClientException(e), null);
            }
        }
    }


    private static String renameUploadFile(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String parent = f.getParent();
        String oldName = f.getName();
        String newName = WBasic.getUniqueId() + "_" + oldName;

        File newFile = new File(parent + File.separator + newName);
        f.renameTo(newFile);
        return newFile.getAbsolutePath();
    }


    private static void checkInit() {
        if (!sIsInitialized) {
            throw new IllegalArgumentException("OSSHelper need initialize! please call init() firstly");
        }
    }

}

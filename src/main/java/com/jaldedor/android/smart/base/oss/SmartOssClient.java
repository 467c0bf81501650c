/*
 * Uploads a byte array or a local file to one bucket and reports progress and outcome as an
 * Observable of OssResultModel events. The constructor builds a single OSSClient from OssConfig
 * and creates a SerialExecutor. upload and uploadFile validate their input and wrap it in a
 * PutObjectRequest; putObject then defers the work until subscription and runs doPutObject on that
 * executor. doPutObject attaches a progress callback, starts the SDK's asynchronous put, and
 * blocks its thread until the put finishes. The SDK's onSuccess or onFailure emits the terminal
 * event and completes the stream. Validation failures and a missing client surface as a single
 * event, never as onError.
 */
package com.jaldedor.android.smart.base.oss;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.SerialExecutor;
import com.jaldedor.android.smart.base.log.SmartLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Executor;

public class SmartOssClient {

    public static transient volatile IpChange $ipChange;
    private final static String TAG = "SmartOssClient";
    /**
     * Held by reference, so bucket-name changes made to the shared OssConfig apply to later
     * requests.
     */
    private final OssConfig config;
    /**
     * Null when the access key pair is missing. doPutObject checks for this on every upload, so
     * the constructor does not fail.
     */
    private final OSSClient ossClient;
    /**
     * Every upload subscription of this client runs on this executor, and doPutObject keeps its
     * thread occupied until the SDK finishes.
     */
    private final Executor executor;

    public SmartOssClient(@NonNull OssConfig ossConfig) {
        this.config = ossConfig;
        // createOssClient reads config, so config must be assigned before this call.
        this.ossClient = createOssClient();
        this.executor = new SerialExecutor();
    }

    /**
     * Checks run at call time, not at subscription. An empty targetPath, or a null or zero-length
     * bin, yields one event with finished false and makes no network call.
     */
    public Observable<OssResultModel> upload(byte[] bin, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a2877bce", new Object[]{this, bin, targetPath});
        }
        SmartLog.i(TAG, "执行上传 targetPath= " + targetPath);
        if (TextUtils.isEmpty(targetPath)) {
            return Observable.just(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("上传目标路径无效").build());
        }
        if (bin == null || bin.length == 0) {
            return Observable.just(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("上传数据无效").build());
        }
        PutObjectRequest putRequest = new PutObjectRequest(config.getBucketName(), targetPath, bin);
        return putObject(putRequest);
    }

    /**
     * Same checks as upload, except the source must be an existing regular file. A missing path or
     * a directory yields the invalid-data event. The file is checked at call time but read only
     * after subscription.
     */
    public Observable<OssResultModel> uploadFile(String filePath, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("42ea6d11", new Object[]{this, filePath, targetPath});
        }
        SmartLog.i(TAG, "执行上传 targetPath= " + targetPath);
        if (TextUtils.isEmpty(targetPath)) {
            return Observable.just(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("上传目标路径无效").build());
        }
        if (!fileExists(filePath)) {
            return Observable.just(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("上传数据无效").build());
        }
        PutObjectRequest putRequest = new PutObjectRequest(config.getBucketName(), targetPath, filePath);
        return putObject(putRequest);
    }

    private Observable<OssResultModel> putObject(@NonNull PutObjectRequest putRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("f105db4f", new Object[]{this, putRequest});
        }
        // Observable.create defers doPutObject until subscription, so nothing is uploaded if the
        // caller never subscribes. Each subscription sends a separate request reusing the same
        // PutObjectRequest. subscribeOn moves that work onto executor.
        return Observable.<OssResultModel>create(emitter -> {
            doPutObject(putRequest, emitter);
        }).subscribeOn(Schedulers.from(executor));
    }


    private void doPutObject(PutObjectRequest putRequest, ObservableEmitter<? super OssResultModel> emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9974f577", new Object[]{this, putRequest, emitter});
            return;
        }
        // Reached when createOssClient returned null because one of the keys was empty.
        if (ossClient == null) {
            SmartLog.e(TAG, "OSS上传失败: 上传初始化异常！");
            emitter.onNext(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("上传组件初始化异常").build());
            emitter.onComplete();
            return;
        }
        // The key is also captured here so the success callback can log it.
        final String targetPath = putRequest.getObjectKey();
        if (TextUtils.isEmpty(targetPath)) {
            SmartLog.e(TAG, "OSS上传失败: TargetPath无效！");
            emitter.onNext(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("TargetPath无效").build());
            emitter.onComplete();
            return;
        }
        // Set on the request before the put starts, so the SDK can report progress from the
        // beginning. Each callback becomes one event with success false, for example currentSize
        // 1024 and totalSize 4096.
        putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onProgress(PutObjectRequest ossRequest, long currentSize, long totalSize) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("7885d8f", new Object[]{this, ossRequest, new Long(currentSize), new Long(totalSize)});
                } else {
                    publishProgress(ossRequest, currentSize, totalSize);
                }
            }

            public void publishProgress(PutObjectRequest ossRequest, long currentSize, long totalSize) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8ac8a7ba", new Object[]{this, ossRequest, new Long(currentSize), new Long(totalSize)});
                    return;
                }
                emitter.onNext(new OssResultModel.Builder().setSuccess(false).setMessage("上传中").setCurrentSize(currentSize).setTotalSize(totalSize).build());
            }
        });

        // 异步上传
        OSSAsyncTask<PutObjectResult> asyncTask = ossClient.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("99a2e813", new Object[]{this, request, result});
                } else {
                    handleSuccess(request, result);
                }
            }

            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("7d5b0ef8", new Object[]{this, request, result});
                    return;
                }
                SmartLog.e(TAG, "OSS上传成功 targetPath = " + targetPath);
                emitter.onNext(new OssResultModel.Builder().setSuccess(true).setFinished(true).setMessage("OSS上传成功").build());
                emitter.onComplete();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("154d7e0d", new Object[]{this, request, clientException, serviceException});
                } else {
                    handleFailure(request, clientException, serviceException);
                }
            }

            public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("595e5998", new Object[]{this, request, clientException, serviceException});
                    return;
                }
                // 请求异常。
                StringBuilder sb = new StringBuilder();
                // Either exception may be null, so each is appended only when present. With both,
                // the message reads ";ClientException:x;ServiceException:y"; with neither, it is
                // an empty string.
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    String errorInfo = clientException.getMessage();
                    sb.append(";ClientException:").append(errorInfo);
                    SmartLog.e(TAG, "OSS上传失败： ClientException = " + errorInfo);
                }
                if (serviceException != null) {
                    // 服务异常。
                    String errorInfo = serviceException.getRawMessage();
                    sb.append(";ServiceException:").append(errorInfo);
                    SmartLog.e(TAG, "OSS上传失败： ServiceException = " + errorInfo);
                }
                // A failure has the same shape as a validation error, success true and finished
                // false, so subscribers see one terminal event followed by completion.
                emitter.onNext(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage(sb.toString()).build());
                emitter.onComplete();
            }
        });
        // Blocks the executor thread until the asynchronous put finishes, so the thread stays
        // occupied for the whole upload instead of returning as soon as the put starts.
        asyncTask.waitUntilFinished();
    }


    private OSSClient createOssClient() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (OSSClient) ipChange.ipc$dispatch("acac93b5", new Object[]{this});
        }

        // Timeouts are given in milliseconds, so 10 * 1000 sets 10 seconds each for connecting and
        // for socket reads. The client also allows one concurrent request and one retry after a
        // failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000); // 连接超时
        conf.setSocketTimeout(10 * 1000); // socket超时
        conf.setMaxConcurrentRequest(1); // 最大并发请求数
        conf.setMaxErrorRetry(1); // 失败后最大重试次数


        String ossAK = config.getAccessKeyId();
        String ossSK = config.getAccessKeySecret();

        // Returns null instead of throwing, which leaves ossClient null. The endpoint and context
        // are not checked here.
        if (TextUtils.isEmpty(ossAK) || TextUtils.isEmpty(ossSK)) {
             return null;
        }
        // The key pair is passed to the SDK exactly as read from config; nothing here refreshes
        // it.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossAK, ossSK);

        return new OSSClient(config.getContext(), config.getEndpoint(), credentialProvider, conf);

    }

    /**
     * A null or empty path gives false. Otherwise the path must exist and be a regular file, not a
     * directory.
     */
    private boolean fileExists(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f3a64c36", new Object[]{this, filePath})).booleanValue();
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }
}

/*
 * Keeps a process-wide registry of SmartOssClient instances keyed by a string flag, with one
 * reserved key for a default client. Callers get the singleton through getIns, register a client
 * with initDefault or initClient, and then call upload or uploadFile with or without a flag. Each
 * call looks up the client and delegates to it. When no client is registered under the key, the
 * call returns a one-event Observable carrying a not-initialized message instead. Registration and
 * lookup are synchronized on the instance, so the clients map is only touched under that lock.
 */
package com.jaldedor.android.smart.base.oss;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SmartOss {

    public static transient volatile IpChange $ipChange;
    /**
     * Reserved key used by initDefault and the flagless upload methods. Calling initClient with
     * this same string fills the default slot as well.
     */
    private static final String DEFAULT_CLIENT_KEY = "smart_client_default";
    /**
     * Plain HashMap, guarded by making initDefault, initClient and getClient synchronized on this
     * instance.
     */
    private final Map<String, SmartOssClient > clients = new HashMap<>();

    private static volatile SmartOss instance;

    private SmartOss() {
    }

    /**
     * Returns null when nothing is registered under flag. The upload methods turn that null into a
     * not-initialized event rather than an error.
     */
    private synchronized SmartOssClient getClient(String flag) {
        return clients.get(flag);
    }

    public static synchronized SmartOss getIns() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SmartOss) ipChange.ipc$dispatch("8b604b2f", new Object[0]);
        }
        if (instance == null) {
            synchronized (SmartOss.class) {
                if (instance == null) {
                    instance = new SmartOss();
                }
            }
        }
        return instance;
    }

    /**
     * The first registration wins: while a default client exists, a second call ignores the new
     * config entirely.
     */
    public synchronized void initDefault(@NonNull OssConfig ossConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f0280c99", new Object[]{this, ossConfig});
        } else if (clients.get(DEFAULT_CLIENT_KEY) == null) {
            SmartOssClient client = new SmartOssClient(ossConfig);
            clients.put(DEFAULT_CLIENT_KEY, client);
        }
    }

    /**
     * Same first-wins rule as initDefault, applied per flag; a client already stored under flag is
     * kept.
     */
    public synchronized void initClient(@NonNull String flag, @NonNull OssConfig ossConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c7424d0f", new Object[]{this, flag, ossConfig});
        } else if (clients.get(flag) == null) {
            SmartOssClient client = new SmartOssClient(ossConfig);
            clients.put(flag, client);
        }
    }

    /**
     * Validation of bin and targetPath happens in SmartOssClient, not here.
     */
    public Observable<OssResultModel> upload(byte[] bin, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a2877bce", new Object[]{this, bin, targetPath});
        }
        SmartOssClient ossClient = getClient(DEFAULT_CLIENT_KEY);
        if (ossClient == null) {
            return Observable.just(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("Default OSS未初始化").build());
        } else {
            return ossClient.upload(bin, targetPath);
        }
    }

    public Observable<OssResultModel> uploadFile(String filePath, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("42ea6d11", new Object[]{this, filePath, targetPath});
        }
        SmartOssClient ossClient = getClient(DEFAULT_CLIENT_KEY);
        if (ossClient == null) {
            return Observable.just(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("Default OSS未初始化").build());
        } else {
            return ossClient.uploadFile(filePath, targetPath);
        }
    }

    /**
     * Same lookup-and-delegate flow as the flagless overload, keyed by flag instead of the default
     * key.
     */
    public Observable<OssResultModel> upload(String flag, byte[] bin, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("eb885498", new Object[]{this, flag, bin, targetPath});
        }
        SmartOssClient ossClient = getClient(flag);
        if (ossClient == null) {
            return Observable.just(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("OSS未初始化").build());
        } else {
            return ossClient.upload(bin, targetPath);
        }
    }

    public Observable<OssResultModel> uploadFile(String flag, String filePath, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("854471db", new Object[]{this, flag, filePath, targetPath});
        }
        SmartOssClient ossClient = getClient(flag);
        if (ossClient == null) {
            return Observable.just(new OssResultModel.Builder().setSuccess(true).setFinished(false).setMessage("OSS未初始化").build());
        } else {
            return ossClient.uploadFile(filePath, targetPath);
        }
    }
}

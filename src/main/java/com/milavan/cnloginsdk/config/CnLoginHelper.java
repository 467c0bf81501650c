package com.milavan.cnloginsdk.config;

import com.milavan.cnloginsdk.network.callback.CnLoginCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录回调管理
 */
public class CnLoginHelper {

    private static final CnLoginHelper sInstance = new CnLoginHelper();

    private final List<CnLoginCallback<String>> mLoginCallbacks = new ArrayList<>();

    public static CnLoginHelper getInstance() {
        return sInstance;
    }

    public synchronized void addLoginCallback(CnLoginCallback<String> callback) {
        if (callback != null && !mLoginCallbacks.contains(callback)) {
            mLoginCallbacks.add(callback);
        }
    }

    public synchronized List<CnLoginCallback<String>> getLoginCallbacks() {
        return new ArrayList<>(mLoginCallbacks);
    }

    public synchronized void clearLoginCallback() {
        mLoginCallbacks.clear();
    }
}

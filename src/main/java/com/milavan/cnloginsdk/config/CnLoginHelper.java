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

    public synchronized void clearLoginCallback() {
        mLoginCallbacks.clear();
    }
}

package com.jaldedor.android.thirdparty.collection.nest.accessibility.login;

import android.os.RemoteException;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.nest.IInitCallback;
import com.jaldedor.android.thirdparty.collection.nest.check.ThirdCheckType;

/**
 * 三方 App 登录检测：通过无障碍服务读三方 App 当前页面，页面上有密码输入框即为登录页(未登录)。
 */
public abstract class AbstractLoginMonitor {

    private static final String TAG = "LoginMonitor";

    protected final ThirdCheckType type;

    private final IInitCallback callback;

    public AbstractLoginMonitor(ThirdCheckType type, IInitCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    protected AppType getAppType() {
        return type.getAppType();
    }

    public void checkLogin() {
        ThirdPartyAppService service = ThirdPartyAppService.getInstance();
        if (service == null) {
            report(false, "请开启多系统入库无障碍服务");
            return;
        }
        AccessibilityNodeInfo root = service.getAppRootNode(getAppType());
        if (root == null) {
            report(false, "请打开" + getAppType().getAppName());
        } else if (isLoginPage(root)) {
            report(false, "请先登录" + getAppType().getAppName());
        } else {
            report(true, null);
        }
    }

    /**
     * 登录页：页面上有密码输入框
     */
    protected boolean isLoginPage(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }
        if (node.isPassword()) {
            return true;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            if (isLoginPage(node.getChild(i))) {
                return true;
            }
        }
        return false;
    }

    private void report(boolean loginSuccess, String errorMsg) {
        try {
            callback.onResult(type.name(), loginSuccess, errorMsg);
        } catch (RemoteException e) {
            Log.w(TAG, "callback gone: " + e);
        }
    }
}

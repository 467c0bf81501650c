/*
 * Answers four web-page bridge actions around a BUC login token held by BucLoginManager. execute
 * compares the action name exactly, case included, and runs one branch: reading the token, storing
 * a new one and moving to the Pangu route, opening the BUC login page, or logging out. Each
 * matched branch replies through the callback and returns true. An unknown action returns false
 * and sends no reply.
 */
package com.jaldedor.android.windvane.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.login.BucLoginManager;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.WvBucModel;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BUCBridge extends WVApiPlugin {

    /**
     * When a patch object is installed here, execute hands it all its arguments and returns its
     * result without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        final IpChange $ipChange = BUCBridge.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("bcd41fd1", new Object[]{this, action, params, callback});
        }
        // Replies with a data object holding one key, bucToken, set to whatever token the manager
        // holds now.
        if ("getSession".equals(action)) {
            final String bucToken = BucLoginManager.getInstance().getToken();
            final Map<String, String> confirmDataMap0 = new HashMap<>();
            confirmDataMap0.put("bucToken", bucToken);
            final JSONObject confirmData = new JSONObject(confirmDataMap0);

            final WVResult succResult = new WVResult();
            succResult.setData(confirmData);
            callback.success(succResult);
        } else if ("setSession".equals(action)) {
            // 设置BUC的登录态
            final WvBucModel wvBucModel = JSON.parseObject(params, WvBucModel.class);
            // A null parse result, a missing token or an empty token all get PARAMS_ERROR, and the
            // stored token is left as it was.
            if (wvBucModel == null || wvBucModel.getBucToken() == null || wvBucModel.getBucToken().isEmpty()) {
                // 参数非法
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
            } else {
                final String bucToken = wvBucModel.getBucToken();
                // The token is stored before the route jump and before the success reply.
                BucLoginManager.getInstance().setToken(bucToken);

                if (!TextUtils.isEmpty(bucToken)) {
                    RouterDispatcher.jumpToPangu(getContext());
                }

                BridgeUtil.sendWvSuccess(callback);
            }
        } else if ("openBUCLogIn".equals(action)) {
            // 打开BUC登录界面
            WindvaneRouter.launchWebActivity(getContext(), Constants.getBucLoginUrl());
            BridgeUtil.sendWvSuccess(callback);
        } else if ("bucLogout".equals(action)) {
            // 退出登录
            if (BucLoginManager.getInstance().isBucLogin()) {
                BucLoginManager.getInstance().clearToken();
            } else {
                XNLogin.logout();
            }
            BridgeUtil.sendWvSuccess(callback);
        } else {
            return false;
        }
        return true;
    }

    // Instant-patch hook for super calls; this class dispatches none.
    public static Object ipc$super(BUCBridge bridge, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/windvane/bridge/BUCBridge"));
    }
}

/*
 * WindVane JavaScript bridge plugin. execute maps two action names onto PushManager: one passes
 * the raw params string to the newest dialog, the other closes it. Any other action returns false.
 */
package com.jaldedor.android.push.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.jaldedor.android.push.manager.PushManager;

public class PushBridge extends WVApiPlugin {

    /**
     * Plugin name under which PushManager's constructor registers this class with WVPluginManager.
     */
    public static final String XN_PUSH_BRIDGE = "xnPushBridge";
    public static final String XN_ACTION_PUSH_SHOW_DIALOG = "showDialogBridge";
    public static final String XN_ACTION_PUSH_CLOSE_DIALOG = "closeDialogBridge";

    /**
     * 请求成功 状态 key
     */
    private static final String RET_SUCCESS = "success";

    /**
     * 错误label
     */
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        // Success is sent before PushManager acts, so the page gets it even when no dialog exists
        // to update or close.
        if (XN_ACTION_PUSH_SHOW_DIALOG.equals(action)) {
            sendWvSuccess(callback);
            PushManager.getInstance().showDialog(params);
            return true;
        } else if (XN_ACTION_PUSH_CLOSE_DIALOG.equals(action)) {
            sendWvSuccess(callback);
            PushManager.getInstance().closeDialog();
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a null callback; otherwise replies with success true, code 40 and fixed
     * message fields.
     */
    public void sendWvSuccess(WVCallBackContext callback) {
        if (callback == null) {
            return;
        }
        WVResult ret = new WVResult();
        ret.addData(RET_SUCCESS,true);
        ret.addData(ERROR_CODE, 40);
        ret.addData(ERROR_MSG, "成功");
        ret.addData("ret", "成功");
        callback.success(ret);
    }
}

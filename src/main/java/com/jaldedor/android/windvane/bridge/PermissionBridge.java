/*
 * Handles the "permissionRequest" call from web content: it reads a permission name from the JSON
 * params, maps it onto a NecessaryPermission, and asks PermissionRequestManager for it with both
 * toast and dialog enabled. The page's callback is answered later from the permission callback. A
 * grant and a denial both arrive as a success result carrying a permissionGranted boolean, so
 * JavaScript must read that flag rather than wait for an error. Problems found before the request
 * is made are reported through WvErrorCode errors instead.
 */
package com.jaldedor.android.windvane.bridge;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.PermissionRequestConfig;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import org.json.JSONObject;

public class PermissionBridge extends WVApiPlugin {

    private static final String TAG = "PermissionBridge";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        XNLog.i(TAG, "params= " + params);
        if ("permissionRequest".equals(action)) {
            try {
                // The permission request needs an Activity, so any other kind of Context, such as
                // an application context, is answered at once with NATIVE_PERMISSION_REFUSE.
                Context context = this.mContext;
                Activity activity = null;
                if (context instanceof Activity) activity = (Activity) context;
                if (activity == null) {
                    BridgeUtil.sendWvError(callBackContext, WvErrorCode.NATIVE_PERMISSION_REFUSE);
                    return false;
                }
                // Malformed params make the JSONObject constructor throw a JSONException, which
                // the catch below turns into a PARAMS_ERROR reply. A missing "permission" key
                // makes optString return "", which lands in the default case.
                JSONObject jsonObject = new JSONObject(params);
                String permission = jsonObject.optString("permission");
                PermissionRequestConfig.Builder builder = new PermissionRequestConfig.Builder()
                        .setNeedShowToast(true)
                        .setNeedShowDialog(true);
                // Only these five lowercase names are accepted; for example
                // {"permission":"camera"} selects NecessaryPermission.CAMERA.
                switch (permission) {
                    case "camera":
                        builder.setPermission(NecessaryPermission.CAMERA);
                        break;
                    case "storage":
                        builder.setPermission(NecessaryPermission.STORAGE);
                        break;
                    case "bluetooth":
                        builder.setPermission(NecessaryPermission.BLUETOOTH);
                        break;
                    case "location":
                        builder.setPermission(NecessaryPermission.LOCATION);
                        break;
                    case "audio":
                        builder.setPermission(NecessaryPermission.AUDIO);
                        break;
                    // An unknown name returns false here without sending anything through
                    // callBackContext.
                    default:
                        return false;
                }
                // The request is asynchronous: true is returned as soon as it starts, and exactly
                // one of the two callbacks below later answers the page.
                PermissionRequestManager.requestNecessaryPermission(activity,
                        builder.build(), new IPermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                WVResult result = new WVResult();
                                result.addData("permissionGranted", Boolean.valueOf(true));
                                BridgeUtil.sendWvSuccess(result, callBackContext);
                            }

                            @Override
                            public void onPermissionDenied() {
                                WVResult result = new WVResult();
                                result.addData("permissionGranted", Boolean.valueOf(false));
                                BridgeUtil.sendWvSuccess(result, callBackContext);
                            }
                        });
                return true;
            } catch (Exception e) {
                XNLog.i("申请权限异常 " + e.toString());
            }
        }
        // Reached for every action other than permissionRequest, and after a caught exception.
        BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
        return false;
    }
}

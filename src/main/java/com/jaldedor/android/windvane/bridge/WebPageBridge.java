/*
 * Handles navigation calls from web pages hosted in the WindVane container. execute matches the
 * action name and reads a URL or app parameters from the JSON params. It then does one of four
 * things: closes the hosting WvWebActivity, routes or opens the URL, starts another app, or
 * broadcasts a close-all request. Each handled action answers the page through BridgeUtil or the
 * callback, and any exception inside execute is answered as PARAMS_ERROR. When the static
 * $ipChange is set, each method that checks it hands its arguments to ipc$dispatch and skips its
 * own body.
 */
package com.jaldedor.android.windvane.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.NavParam;
import com.jaldedor.android.windvane.model.WvNavModel;
import com.jaldedor.android.windvane.model.WvPageModel;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.jaldedor.android.windvane.utils.BridgeUtil;
import com.jaldedor.android.windvane.utils.WebDispatcher;
import com.jaldedor.android.windvane.utils.WvUtil;

import org.json.JSONObject;

import java.util.List;

public class WebPageBridge extends WVApiPlugin {

    /**
     * While this holds an IpChange, the methods below pass their arguments packed in an Object
     * array to its ipc$dispatch and use its return value instead of running their own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns true for every recognised action, even one that answered with an error, and false
     * only when the action name matches none of the branches.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("bcd41fd1",
                    new Object[]{this, action, params, callbackContext});
        }
        XNLog.i("WebPageBridge", "content: action=" + action + ", params=" + params);

        try {
            if ("exitPage".equals(action)) {
                if (mContext instanceof WvWebActivity) {
                    ((WvWebActivity) mContext).finish();
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("openPage".equals(action)) {
                String url = parseUrl(params);
                if (TextUtils.isEmpty(url)) {
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
                    return true;
                }
                // Only URLs starting with "xn" go to RouterDispatcher here. If the URL contains
                // "/bluetooth/template" and PrinterTemplateActivity is already on the stack,
                // success is sent without routing again.
                if (url.startsWith("xn")) {
                    if (checkPrinterTemplateActivityAlive(url)) {
                        BridgeUtil.sendWvSuccess(callbackContext);
                        return true;
                    }
                    RouterDispatcher.parseRedirectUrl(url);
                } else if (url.startsWith("http")) {
                    if (!WebDispatcher.openTaobaoWebGoods(mContext, url)) {
                        WindvaneRouter.launchWebActivity(mContext, url, "");
                    }
                } else {
                    // Any other scheme goes to tryOpenScheme, and success is reported whatever
                    // that call does.
                    WebDispatcher.tryOpenScheme(mContext, url);
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("openPageInner".equals(action)) {
                String url = parseUrl(params);
                if (TextUtils.isEmpty(url)) {
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
                    return true;
                }
                if (checkPrinterTemplateActivityAlive(url)) {
                    BridgeUtil.sendWvSuccess(callbackContext);
                    return true;
                }
                RouterDispatcher.parseRedirectUrl(url);
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("replacePage".equals(action)) {
                String url = parseUrl(params);
                if (TextUtils.isEmpty(url)) {
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
                    return true;
                }

                // The current page is finished before the new one is launched, and the finishing
                // activity serves as the launch context. Outside a WvWebActivity nothing opens,
                // but success is still sent.
                if (mContext instanceof WvWebActivity) {
                    ((WvWebActivity) mContext).finish();
                    WindvaneRouter.launchWebActivity(mContext, url, "");
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("exitAllPage".equals(action)) {
                if (mContext instanceof WvWebActivity) {
                    // Only the broadcast happens here. Pages close only if they registered
                    // receivers for this action with LocalBroadcastManager, which delivers within
                    // this app's process.
                    Intent intent = new Intent("com.jaldedor.android.finishWebView");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("openOtherApp".equals(action)) {
                openOtherApp(mContext, params, callbackContext);
            } else if ("goToDingDing".equals(action)) {
                goToDingDing(params, callbackContext);
            } else {
                return false;
            }
        } catch (Exception e) {
            // A malformed JSON params string makes fastjson throw, so it ends here as PARAMS_ERROR
            // while execute still returns true.
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_ERROR);
        }
        return true;
    }

    /**
     * Returns "" when fastjson yields no model. It returns whatever getUrl holds otherwise,
     * possibly null, and callers treat both alike through TextUtils.isEmpty.
     */
    private String parseUrl(String content) {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("668280f3", new Object[]{this, content});
        }
        WvPageModel model = JSON.parseObject(content, WvPageModel.class);
        if (model != null) {
            return model.getUrl();
        }
        return "";
    }

    /**
     * 打印机模板页面的url时，检查打印机模板界面是否已在Activity栈中
     *
     * @param url url
     */
    private boolean checkPrinterTemplateActivityAlive(String url) {
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("19358ae7", new Object[]{this, url});
        }
        // Only URLs containing "/bluetooth/template" are checked. A match needs an entry exactly
        // equal to "PrinterTemplateActivity" in the list from dumpActivityStack.
        if (url.contains("/bluetooth/template")) {
            boolean isAlive = false;
            List<String> homeActivityList = SystemUtil.dumpActivityStack();
            for (String activityName : homeActivityList) {
                if ("PrinterTemplateActivity".equals(activityName)) {
                    isAlive = true;
                    break;
                }
            }
            return isAlive;
        }
        return false;
    }

    /**
     * 打开其他App
     */
    public static void openOtherApp(Context context, String params, WVCallBackContext callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("216c912d", new Object[]{context, params, callback});
            return;
        }
        // The whole params string is passed to isAppInstalled. Failures answer with a JSON string
        // of errMsg and errCode: "-1" for an empty navUrl, "-2" when not installed, "-3" for any
        // exception. No answer is sent when callback is null.
        try {
            // 判断是否安装了应用
            if (WvUtil.isAppInstalled(context, params)) {
                WvNavModel wvNavModel = JSON.parseObject(params, WvNavModel.class);
                if (!TextUtils.isEmpty(wvNavModel.getNavUrl())) {
                    Intent intent = new Intent();
                    Uri uri = Uri.parse(wvNavModel.getNavUrl());
                    intent.setData(uri);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context given to
                    // this static method is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    if (callback != null) {
                        BridgeUtil.sendWvSuccess(callback);
                    }
                } else {
                    if (callback != null) {
                        JSONObject extraObject = new JSONObject();
                        extraObject.put("errMsg", "navUrl为空");
                        extraObject.put("errCode", "-1");
                        callback.error(extraObject.toString());
                    }
                }
            } else {
                if (callback != null) {
                    JSONObject extraObject = new JSONObject();
                    extraObject.put("errMsg", "应用未安装");
                    extraObject.put("errCode", "-2");
                    callback.error(extraObject.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Building the error JSON can itself throw JSONException, so it gets its own catch
                // to keep the failure from escaping.
                try {
                    JSONObject extraObject = new JSONObject();
                    extraObject.put("errMsg", "Exception: " + e.getMessage());
                    extraObject.put("errCode", "-3");
                    callback.error(extraObject.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private void goToDingDing(String params, WVCallBackContext callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1ea55e4d", new Object[]{this, params, callback});
            return;
        }
        try {
            // A non-empty DingTalk code takes priority over the phone. For example, with no code
            // and a phone of 123, the profile URI ending in "phone=123" is started. Errors here
            // are plain strings, not the JSON used by openOtherApp.
            NavParam navParam = JSON.parseObject(params, NavParam.class);
            if (!TextUtils.isEmpty(navParam.getDingTalkCode())) {
                Intent intent = new Intent();
                Uri uri = Uri.parse("dingtalk://dingtalkclient/action/sendmsg?dingtalk_id=" + navParam.getDingTalkCode());
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                if (callback != null) {
                    callback.success();
                }
            } else if (!TextUtils.isEmpty(navParam.getPhone())) {
                Intent intent = new Intent();
                Uri uri = Uri.parse("dingtalk://dingtalkclient/page/profile?phone=" + navParam.getPhone());
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                if (callback != null) {
                    callback.success();
                }
            } else {
                if (callback != null) {
                    callback.error("phone is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.error("Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Never returns a value: it always throws InstantReloadException, naming the requested method
     * and its hash code.
     */
    public static Object ipc$super(WebPageBridge bridge, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/windvane/bridge/WebPageBridge"));
    }
}

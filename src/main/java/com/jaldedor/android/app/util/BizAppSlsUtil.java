/*
 * Uploads app tracking events. Each method wraps its arguments in a small JSONObject and hands it
 * to XNLog.sls together with an event key from the constants below and a Chinese description. A
 * JSONException is ignored, so the event is still sent, possibly without that field.
 */
package com.jaldedor.android.app.util;

import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP埋点工具
 *
 */
public class BizAppSlsUtil {

    /**APP启动登录**/
    public static final String APP_START_LOGIN_RESULT = "app_start_login_result";

    /**APP冷启动时长**/
    public static final String APP_CODE_START_TIME = "app_code_start_time";

    /**APP退出登录**/
    public static final String APP_NOTIFY_LOGOUT_EVENT = "appNotifyLogout";

    /**
     * Event key for an app launch through a scheme link.
     */
    public static final String APP_SCHEME_START = "appSchemeStart";

    /**APP任务栈异常**/
    public static final String APP_ACTIVITY_STACK_ABNORMAL = "app_activity_stack_abnormal";

    /**
     * APP启动登录结果埋点记录
     */
    public static void uploadAppStartLoginResult(String errorCode, String errorMessage) {
        // A null errorCode or errorMessage is not stored by JSONObject.put, so that field is
        // absent from the payload.
        JSONObject obj = new JSONObject();
        try {
            obj.put("errorCode", errorCode);
            obj.put("errorMessage", errorMessage);
        } catch (JSONException e) {

        }
        XNLog.sls(APP_START_LOGIN_RESULT, "APP启动登录结果", obj);
    }

    /**
     * APP冷启动时长埋点
     */
    public static void uploadAppColdStartTime(long coldTime) {
        JSONObject obj = new JSONObject();
        try {
            // A long value is stored as is, in whatever unit the caller measured.
            obj.put("coldTime", coldTime);
        } catch (JSONException e) {

        }
        XNLog.sls(APP_CODE_START_TIME, "APP冷启动时长", obj);
    }

    /**
     * APP退出登录埋点
     */
    public static void reportAppNotifyLogoutEvent() {
        JSONObject obj = new JSONObject();
        try {
            // The payload holds one fixed field with the value "none".
            obj.put("info", "none");
        } catch (JSONException e) {
        }
        XNLog.sls(APP_NOTIFY_LOGOUT_EVENT, "APP退出登录事件", obj);

    }

    /**
     * scheme拉起APP参数
     */
    public static void uploadSchemeStart(String scheme) {
        JSONObject obj = new JSONObject();
        try {
            // A null scheme leaves the payload empty.
            obj.put("scheme", scheme);
        } catch (JSONException e) {
        }
        XNLog.sls(APP_SCHEME_START, "scheme启动APP", obj);
    }

    /**
     * Sends the given stack text under the task-stack abnormality key.
     */
    public static void uploadActivityStackAbnormal(String message){
        JSONObject obj = new JSONObject();
        try {
            obj.put("stack",message);
        } catch (JSONException e) {
        }
        XNLog.sls(APP_ACTIVITY_STACK_ABNORMAL, "APP任务栈异常", obj);
    }

}

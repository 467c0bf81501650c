/*
 * Wraps android.util.Log under one fixed tag behind a static on/off switch, and builds JSON event
 * payloads that are handed to LoginConfig.Log's sls method. The switch only gates the logcat
 * methods; the sls helpers ignore it and call the proxy every time. Every payload except the login
 * action event carries the value of XNLogin.Config.evn.getCode() under "env".
 */
package com.jaldedor.android.login.log;

import android.util.Log;

import com.jaldedor.android.login.LoginConfig;
import com.jaldedor.android.login.XNLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginLog {
    public static final String LOG_TAG = "XN_Login";

    /**
     * Starts false, so d, w, i and e print nothing until setLogEnable(true) is called.
     */
    private static boolean sLogEnable;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void d(String msg) {
        if (sLogEnable) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void w(String msg, Throwable throwable) {
        if (sLogEnable) {
            Log.w(LOG_TAG, msg, throwable);
        }
    }

    public static void i(String msg) {
        if (sLogEnable) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void e(String msg) {
        if (sLogEnable) {
            Log.e(LOG_TAG, msg);
        }

    }

    public static void e(String msg,Throwable cause) {
        if (sLogEnable) {
            Log.e(LOG_TAG, msg,cause);
        }

    }


    private final static String KEY_SESSION_REFRESH_RESULT = "sessionRefreshResult";
    private final static String DESC_SESSION_REFRESH_RESULT = "Session刷新结果";

    private final static String KEY_SESSION_REFRESH_FAIL = "sessionRefreshFail";
    private final static String DESC_SESSION_REFRESH_FAIL = "Session刷新失败";

    private final static String KEY_SESSION_ERROR = "sessionServerError";
    private final static String DESC_SESSION_ERROR = "Session服务器校验异常";

    private static String KEY_LOGIN_ACTION = "loginAction";
    private static String ACTION_LOGIN = "login";
    private static String ACTION_LOGOUT = "logout";
    private static String DESC_LOGIN_ACTION = "用户登录操作";


    /**
     * The outcome is sent as the string "success" or "fail", not a boolean. A JSONException while
     * filling the object is only printed, and the event is still sent with whatever fields were
     * already added.
     */
    public static void slsSessionRefreshResult(boolean success) {
        JSONObject data = new JSONObject();
        try {
            data.put("env", XNLogin.Config.evn.getCode());
            data.put("success", success ? "success" : "fail");
            data.put("errorMsg", "session刷新结果");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginConfig.Log.sls(KEY_SESSION_REFRESH_RESULT, DESC_SESSION_REFRESH_RESULT, data);
    }


    public static void slsSessionRefreshFail(int errorCode, String errorMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put("env", XNLogin.Config.evn.getCode());
            data.put("errorCode", errorCode);
            data.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginConfig.Log.sls(KEY_SESSION_REFRESH_FAIL, DESC_SESSION_REFRESH_FAIL, data);
    }

    /**
     * A non-null argument is filled in place, so the caller's JSONObject gains or overwrites the
     * "env" and "errorDesc" keys; null gets a fresh object. A JSONException here is swallowed
     * without printing, and the event is still sent.
     */
    public static void slsSessionError(JSONObject extras) {
        JSONObject data = extras;
        if (data == null) {
            data = new JSONObject();
        }
        try {
            data.put("env", XNLogin.Config.evn.getCode());
            data.put("errorDesc", "sessionInvalid");
        } catch (JSONException e) {
        }
        LoginConfig.Log.sls(KEY_SESSION_ERROR, DESC_SESSION_ERROR, data);
    }

    /**
     * Unlike the session events, this payload has no "env" field, only "action" set to "login" or
     * "logout".
     */
    public static void slsLoginAction(boolean isLogin) {
        String action = isLogin ? ACTION_LOGIN : ACTION_LOGOUT;
        JSONObject data = new JSONObject();
        try {
            data.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginConfig.Log.sls(KEY_LOGIN_ACTION, DESC_LOGIN_ACTION, data);

    }
}

/*
 * Exposes a WindVane bridge action that lets page script send HTTP requests through the app's
 * network layer. execute parses the JSON params into a WvNetModel. sendRequest then runs a chain
 * of checks, each of which answers the page with an error code and stops. convertWvRequest turns
 * the model into a WvRequest with login keys added, and WvNetwork carries it out. Both network
 * outcomes are moved to the main thread before handleResponse or handleError replies through the
 * same WVCallBackContext.
 */
package com.jaldedor.android.windvane.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.web.net.WvNetwork;
import com.jaldedor.android.common.web.net.WvRequest;
import com.jaldedor.android.common.web.net.callback.WvCallback;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.WvNetModel;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求模块
 * 
 */
public class NetworkModule extends WVApiPlugin {
    /**
     * Plugin name, also used as the log tag in execute.
     */
    public static final String MODULE_NAME = "NetworkModule";

    /**
     * Method names are compared case-insensitively in convertWvRequest to pick the numeric request
     * type.
     */
    private static final String GET = "GET";
    private static final String POST = "POST";
    private static final String POST_JSON = "POST_JSON";

    @Override
    public boolean execute(final String action, final String params,
                           final WVCallBackContext context) {
        XNLog.i(MODULE_NAME, "content: action=" + action + ", params="
                + params);

        // 模块支持的方法
        if ("sendRequest".equals(action)) {
            // Empty or null params are rejected with PARAMS_MISSING. Malformed JSON is not
            // rejected here: it becomes a null model, so sendRequest reports PARAMS_ERROR.
            if (!TextUtils.isEmpty(params)) {
                WvNetModel model;
                try {
                    model = JSON.parseObject(params, WvNetModel.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                    model = null;
                }
                sendRequest(model, context);
            } else {
                BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
            }
            // Returning true tells WindVane the action was handled, even when an error was sent;
            // any other action returns false.
            return true;
        }
        return false;
    }

    private void sendRequest(final WvNetModel model, final WVCallBackContext context) {
        // Checks run in this order, so with no network the page gets NET_ERROR even for bad
        // params.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            BridgeUtil.sendWvError(context, WvErrorCode.NET_ERROR);
            return;
        }
        if (model == null) {
            BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_ERROR);
            return;
        }
        WvRequest request = convertWvRequest(model);
        // Because a null model was already handled, a null request here means the data or header
        // string was not a valid JSON object.
        if (request == null) {
            BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
            return;
        }
        if (request.isUrlEmpty()) {
            BridgeUtil.sendWvError(context, WvErrorCode.URL_MISSING);
            return;
        }
        WvNetwork.execute(request, new WvCallback() {
            @Override
            public void onFailure(IOException e) {
                // Both outcomes are posted to the Android main thread before the reply is sent,
                // whatever thread the callback runs on.
                AndroidSchedulers.mainThread().scheduleDirect(() -> handleError(e, context));
            }

            @Override
            public void onSuccess(JSONObject response) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> handleResponse(response, context));
            }
        });
    }

    private static void handleResponse(JSONObject response, WVCallBackContext context) {
        if (response != null) {
            WVResult wvResult = new WVResult();
            wvResult.setData(response);
            sendWvNetSuccess(wvResult, context);
        } else {
            // A successful call with a null body is still reported to the page as a failure, with
            // a fixed message.
            sendWvNetError("网络未知错误", context);
        }
    }

    private static void handleError(IOException e, WVCallBackContext context) {
        // The exception's message becomes both errorMsg and ret, and getMessage may be null.
        sendWvNetError(e.getMessage(), context);
    }

    private WvRequest convertWvRequest(WvNetModel model) {
        if (model == null) {
            return null;
        }
        String url = model.getUrl();
        // Only the first slash is removed before AUTOMATION_HOST is prepended, e.g. "/order/list"
        // becomes "order/list".
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            url = url.substring(1, url.length());
        }
        String param = model.getData();
        String header = model.getHeader();
        String method = model.getMethod();
        // 默认GET
        if (StringUtils.isEmpty(method)) {
            method = GET;
        }

        String appKey = XNLogin.Config.appKey;
        String sessionKey = XNLogin.getUserSession();
        // TreeMap keeps the query parameters sorted by key. Each JSON value is stored via
        // getString, so a number arrives as its text, e.g. 5 as "5".
        TreeMap<String, Object> paramMap = new TreeMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(param)) {
                JSONObject jb = new JSONObject(param);
                Iterator<String> it1 = jb.keys();
                while (it1.hasNext()) {
                    String next = it1.next();
                    paramMap.put(next, jb.getString(next));
                }
            }
            if (!TextUtils.isEmpty(header)) {
                JSONObject headerJb = new JSONObject(header);
                Iterator<String> it2 = headerJb.keys();
                while (it2.hasNext()) {
                    String next = it2.next();
                    headerMap.put(next, headerJb.getString(next));
                }
            }
        } catch (JSONException e) {
            // Malformed data or header JSON discards the whole request, and sendRequest then
            // answers UNKNOWN_ERROR.
            return null;
        }
        //增加相关参数
        paramMap.put("appKey", appKey);
        paramMap.put("sessionKey", sessionKey);
        headerMap.put("appKey", appKey);
        headerMap.put("sessionKey", sessionKey);
        //请求类型
        int type = GET.equalsIgnoreCase(method) ? 1 :
                POST.equalsIgnoreCase(method) ? 2 :
                        POST_JSON.equalsIgnoreCase(method) ? 3 : 0;

        // Type is GET 1, POST 2, POST_JSON 3, and 0 for any other method, matched
        // case-insensitively, e.g. "post" gives 2 and "PUT" gives 0. The raw data string is also
        // passed unchanged as the body, alongside the parsed params.
        return new WvRequest.Builder()
                .setUrl(XNHttpServer.AUTOMATION_HOST + url)
                .setType(type)
                .setParams(paramMap)
                .setHeaders(headerMap)
                .setBody(model.getData())
                .build();
    }

    private static void sendWvNetSuccess(WVResult wvResult, WVCallBackContext context) {
        // A null result is replaced by an empty WVResult, so the page still receives a success
        // payload.
        context.success(wvResult == null ? new WVResult() : wvResult);
    }

    private static void sendWvNetError(String errorMsg, WVCallBackContext context) {
        // Every network failure carries errorCode "90" and repeats the message under both errorMsg
        // and ret.
        WVResult wvResult = new WVResult(WVResult.FAIL);
        wvResult.addData("errorCode", "90");
        wvResult.addData("errorMsg", errorMsg);
        wvResult.addData("ret", errorMsg);
        context.error(wvResult);
    }
}

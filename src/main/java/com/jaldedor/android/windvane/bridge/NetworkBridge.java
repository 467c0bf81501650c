/*
 * Serves WindVane calls for HTTP requests and for the prefetch cache. execute dispatches:
 * "prefetch" reads a cached response from WebBackUpManager, "setPrefetch" hands the raw params to
 * it, "xnNetworkDetect" starts detection through IIoTService, and every other action is treated as
 * an HTTP request described by WvNetModel. sendRequest checks connectivity and the model,
 * convertWvRequest builds the WvRequest, and WvNetwork runs it. Results switch to the Android main
 * thread before the page is answered.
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
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.web.WebBackUpManager;
import com.jaldedor.android.common.web.net.WvNetwork;
import com.jaldedor.android.common.web.net.WvRequest;
import com.jaldedor.android.common.web.net.callback.WvCallback;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.WvNetModel;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkBridge extends WVApiPlugin {

    /**
     * These method names are compared case-insensitively in convertWvRequest, so "post" also
     * matches.
     */
    private static final String GET = "GET";
    private static final String POST = "POST";
    private static final String POST_JSON = "POST_JSON";

    /**
     * result is never changed, so this always returns true. Any unrecognised action is therefore
     * claimed here and handled as an HTTP request.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        XNLog.i("NetworkBridge", "content: action=" + action + ", params=" + params);

        boolean result = true;

        if (TextUtils.equals("prefetch", action)) {
            try {
                JSONObject requestJson = new JSONObject(params);
                String appid = requestJson.optString("appid");
                String pageid = requestJson.optString("pageid");
                String api = requestJson.optString("api");
                String version = requestJson.optString("version");
                // The cache key joins four fields with "&". For example, appid "a1", pageid "p2",
                // api "list" and version "1.0" give "a1&p2&list&1.0". A missing field contributes
                // "" because optString defaults to the empty string.
                WebBackUpManager.PrefeachResponse prefeachResponse = WebBackUpManager.getInstance().getCacheData(appid + "&" + pageid + "&" + api + "&" + version);
                if (prefeachResponse != null) {
                    WVResult wv = new WVResult();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("params", prefeachResponse.date);
                    jsonObject.put("resp", prefeachResponse.response);
                    wv.setData(jsonObject);
                    sendWvNetSuccess(wv, callback);
                } else {
                    // A cache miss is reported as a network error with an empty message.
                    sendWvNetError("", callback);
                }
            } catch (JSONException e) {
                WvErrorCode wvErrorCode = WvErrorCode.PARAMS_MISSING;
                BridgeUtil.sendWvError(callback, wvErrorCode);
            }

        } else if (TextUtils.equals("setPrefetch", action)) {
            if (!TextUtils.isEmpty(params)) {
                WebBackUpManager.getInstance().startWebPrefeach(params);
                BridgeUtil.sendWvSuccess(callback);
            } else {
                WvErrorCode wvErrorCode = WvErrorCode.PARAMS_MISSING;
                BridgeUtil.sendWvError(callback, wvErrorCode);
            }

        } else if (TextUtils.equals("xnNetworkDetect", action)) {
            IIoTService iIoTService = ServiceFactory.getService(IIoTService.class);
            if (iIoTService != null) {
                iIoTService.launchNetworkDetect(getContext());
            }
            BridgeUtil.sendWvSuccess(callback);
        } else {
            if (!TextUtils.isEmpty(params)) {
                WvNetModel wvNetModel;
                try {
                    wvNetModel = JSON.parseObject(params, WvNetModel.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                    // A fastjson parse failure becomes a null model, which sendRequest reports as
                    // PARAMS_ERROR.
                    wvNetModel = null;
                }
                sendRequest(wvNetModel, callback);
            } else {
                WvErrorCode wvErrorCode = WvErrorCode.PARAMS_MISSING;
                BridgeUtil.sendWvError(callback, wvErrorCode);
            }
        }

        return result;
    }

    private void sendRequest(WvNetModel model, WVCallBackContext callback) {

        // Connectivity is checked before the model, so a device without a network gets NET_ERROR
        // even when the params are bad.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            BridgeUtil.sendWvError(callback, WvErrorCode.NET_ERROR);
            return;
        }

        if (model == null) {
            BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
            return;
        }

        final WvRequest request = convertWvRequest(model);
        // After the null check above, convertWvRequest returns null only when the data or header
        // string fails to parse as JSON.
        if (request == null) {
            BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
            return;
        }

        if (request.isUrlEmpty()) {
            BridgeUtil.sendWvError(callback, WvErrorCode.URL_MISSING);
            return;
        }

        WvCallback wvCallback = new WvCallback() {

            @Override
            public void onFailure(IOException e) {
                // Both callbacks move to the main thread before answering the page.
                AndroidSchedulers.mainThread().scheduleDirect(() -> reportIoError(e, callback));
            }

            private void reportIoError(IOException e, WVCallBackContext context) {
                sendWvNetError(e.getMessage(), context);
            }

            @Override
            public void onSuccess(JSONObject object) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> handleResponse(object, callback));
            }

            private void handleResponse(JSONObject object, WVCallBackContext context) {
                if (object != null) {
                    try {
                        // An errorCode of "PANGU-BUC-1001" opens the login URL in a web activity
                        // and fails the call. Any other non-null object is returned as success
                        // data.
                        if (object.has("errorCode") && TextUtils.equals("PANGU-BUC-1001", object.getString("errorCode"))) {
                            WindvaneRouter.launchWebActivity(NetworkBridge.this.mContext, Constants.getBucLoginUrl());

                            sendWvNetError("登录失效", context);

                        } else {
                            WVResult wvResult = new WVResult();
                            wvResult.setData(object);
                            sendWvNetSuccess(wvResult, context);
                        }
                    } catch (JSONException e) {
                        // A JSON failure here is rethrown unchecked on the main thread rather than
                        // reported to the page.
                        throw new RuntimeException(e);
                    }
                } else {
                    sendWvNetError("网络未知错误", context);
                }
            }
        };

        WvNetwork.execute(request, wvCallback);
    }

    private WvRequest convertWvRequest(WvNetModel model) {

        if (model == null) {
            return null;
        }

        String url = model.getUrl();
        // Strips a single leading slash before the path is appended to the domain.
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            url = url.substring(1, url.length());
        }
        String dataStr = model.getData();
        String headerStr = model.getHeader();
        String method = model.getMethod();
        // An empty or missing method defaults to GET.
        method = StringUtils.isEmpty(method) ? "GET" : method;

        // TreeMap keeps the params sorted by key, and every value is stored through getString. For
        // example, {"b":1,"a":true} becomes {a=true, b=1}.
        TreeMap<String, Object> params = new TreeMap<>();
        HashMap<String, String> headers = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(dataStr)) {

                JSONObject json = new JSONObject(dataStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, json.getString(key));
                }
            }

            if (!TextUtils.isEmpty(headerStr)) {
                JSONObject json = new JSONObject(headerStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, json.getString(key));
                }
            }
        } catch (JSONException e) {
            return null;
        }

        // request type: 0 unknown, 1 GET, 2 POST, 3 POST_JSON
        int type = 0;
        // An unrecognised method leaves type at 0.
        if (POST.equalsIgnoreCase(method)) {
            type = 2;
        } else if (GET.equalsIgnoreCase(method)) {
            type = 1;
        } else if (POST_JSON.equalsIgnoreCase(method)) {
            type = 3;
        }
        // Without a domain in the model, the basic server address is used as the prefix.
        String domain = !TextUtils.isEmpty(model.getDomain()) ? model.getDomain() : XNHttpServer.XN_SERVER_HTTP_BASIC;
        url = domain + url;
        // 登录态只带给本应用的服务域名
        if (isOwnHost(url)) {
            params.put("appKey", XNLogin.Config.appKey);
            params.put("sessionKey", XNLogin.getUserSession());
        }
        // The body is the raw data string, while the params hold the parsed data plus any session
        // keys.
        return new WvRequest.Builder().setUrl(url).setType(type).setParams(params).setHeaders(headers).setBody(model.getData()).build();
    }

    private static boolean isOwnHost(String url) {
        HttpUrl target = HttpUrl.parse(url);
        for (String host : new String[]{XNHttpServer.XN_SERVER_HTTP_BASIC, XNHttpServer.XN_SERVER_WEB_HTTP_BASIC,
                XNHttpServer.PANGU_SERVER_HTTP_BASIC, XNHttpServer.PANGU_WEB_HTTPS_BASIC, XNHttpServer.AUTOMATION_HOST}) {
            HttpUrl own = HttpUrl.parse(host);
            if (target != null && own != null && target.host().equals(own.host()) && target.port() == own.port()) {
                return true;
            }
        }
        return false;
    }

    private static void sendWvNetSuccess(WVResult result, WVCallBackContext callback) {
        // A null result is replaced by an empty WVResult, so the page still gets a success reply.
        callback.success(result == null ? new WVResult() : result);
    }

    private static void sendWvNetError(String msg, WVCallBackContext callback) {
        // Every error carries the fixed errorCode "90", with the message copied into both errorMsg
        // and ret.
        WVResult errorMessage = new WVResult(WVResult.FAIL);
        errorMessage.addData("errorCode", "90");
        errorMessage.addData("errorMsg", msg);
        errorMessage.addData("ret", msg);
        callback.error(errorMessage);
    }
}

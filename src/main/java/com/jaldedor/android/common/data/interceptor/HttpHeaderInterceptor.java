/*
 * Adds device, app, session, login and location headers to outgoing requests, or ends a request
 * early when the user has no session. intercept checks the session first. It then has
 * buildParamsByMethod flatten the GET query or the POST body into one string of values in key
 * order. buildHeaders gathers the header values and passes that string to generateSignature, and
 * the headers are appended to a copy of the request. The signature is an MD5 digest of the value
 * string plus a token from SecretGuardUtils, written as hex and then Base64-encoded.
 */
package com.jaldedor.android.common.data.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.Base64;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.data.helper.HttpSLSHelper;
import com.jaldedor.android.common.location.XNGpsService;
import com.jaldedor.android.common.login.BucLoginManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.SecretGuardUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.log.LoginLog;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHeaderInterceptor implements Interceptor {
    public final static String METHOD_GET = "GET";
    public final static String METHOD_POST = "POST";

    private final static String TAG = "HttpHeaderInterceptor";

    public HttpHeaderInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            String url = request.url().url().getPath();

            // With an empty session the chain is never called. The failure is logged with code
            // XNU-1001, a login is started, and the caller gets a built-in HTTP 520 response with
            // an empty text/html body.
            String session = XNLogin.getUserSession();
            if (TextUtils.isEmpty(session)) {
                JSONObject params = new JSONObject();
                try {
                    params.put("api", url);
                    params.put("isLogin", XNLogin.isLogin());
                    params.put("errorCode", "XNU-1001");
                    params.put("errorMsg", "Session参数为空");
                } catch (JSONException e) {

                }
                LoginLog.slsSessionError(params);
                XNLogin.login();
                return new Response.Builder().code(520).protocol(Protocol.HTTP_2).
                        message("Network Intercept When Session Unavailable!").
                        body(ResponseBody.create(MediaType.get("text/html; charset=utf-8"), ""))
                        .request(chain.request()).build();
            }

            String reqMethod = request.method();

            // The method name is compared ignoring case. Methods other than GET and POST give "",
            // so their signature covers only the token.
            String params = buildParamsByMethod(reqMethod, request);
            Map<String, String> headers = buildHeaders(params);
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // addHeader appends rather than replaces, so a header the caller already set under
                // the same name stays alongside this one. HashMap iteration leaves the order of
                // these headers unspecified.
                builder.addHeader(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpSLSHelper.uploadBadRequestSls(request.url().url().getPath(), e.toString(), TAG);
            XNLog.i("HttpHeaderInterceptor Exception", e.toString());
        }
        // A request with no tag gets the current time in milliseconds. NetworkInterceptor later
        // copies request.tag() into its RequestInfo.
        if (request.tag() == null) {
            builder.tag(System.currentTimeMillis());
        }
        return chain.proceed(builder.build());
    }

    /**
     * Collects the header map for one request. The session is read again here for sessionKey, and
     * the signature is computed over the given parameter string.
     */
    private static Map<String, String> buildHeaders(String params) {
        Context context = ContextUtil.getContext();
        Map<String, String> headers = new HashMap<>(16);
        headers.put("device_id", XNUtils.getDeviceId());
        // The same device id is sent under both the underscore and the hyphen spelling of the
        // name.
        headers.put("device-id", XNUtils.getDeviceId());
        headers.put("utdid", UTDevice.getUtdid(context));
        headers.put("platform", "android");
        headers.put("version", XNLogin.Config.appVersion);
        headers.put("versionCode", String.valueOf(AppUtils.getVersionCode(context)));
        headers.put("requestSource", "courierapp");
        String userAgent = DeviceUtils.getUserAgent(context);
        headers.put("User-Agent", ""+userAgent);
        headers.put("sdkversion", "" + Build.VERSION.SDK_INT);
        // This timestamp comes from its own clock read, separate from the millisecond tag set in
        // intercept.
        headers.put("timestamp", "" + System.currentTimeMillis());
        headers.put("appKey", XNLogin.Config.appKey);
        headers.put("sessionKey", XNLogin.getUserSession());
        headers.put("signature", generateSignature(params));
        headers.put("deviceName",DeviceUtils.getPhoneModel());

        //添加unionCode
        String unionCode = XNUser.getInstance().getUnionCode();
        // unionCode is sent only when the value is non-empty and not "-1". Otherwise the header is
        // left out entirely.
        if (!TextUtils.isEmpty(unionCode) && !"-1".equals(unionCode)){
            headers.put("unionCode", unionCode);
        }

        headers.put("os-nginx-router", "os-nginx-router");
        String clientType = XNUtils.getDomain();
        // A null domain is sent as an empty clientType, so the equality test below fails and no
        // login-protocol headers are added.
        headers.put("clientType", clientType == null ? "" : clientType);
        headers.put("os-nginx-router", "os-nginx-router");

        boolean userBucLoginFlag = BucLoginManager.getInstance().isBucLogin();
        if ("pangu_app_operate".equals(clientType)) {
            if (userBucLoginFlag) {
                String token = BucLoginManager.getInstance().getAccessToken();
                // An empty token yields an empty Authorization value, not "Bearer " with nothing
                // after it.
                headers.put("Authorization", TextUtils.isEmpty(token) ? "" : "Bearer " + token);
                headers.put("panGuAppBucLoginProtocol", "panGuAppBucLoginProtocol");
            } else {
                headers.put("panGuAppCnMemberLoginProtocol", "panGuAppCnMemberLoginProtocol");
            }
        }
        // Location headers are optional. Any exception from the GPS service skips them silently
        // and leaves the headers already collected in place.
        try {
            AMapLocation
                    location = XNGpsService.getInstance().getRecentLocation();
            if (location != null) {
                headers.put("xnLng", String.valueOf(location.getLongitude()));
                headers.put("xnLat", String.valueOf(location.getLatitude()));

                // 定位类型映射为服务端的定位来源编号
                switch (location.getLocationType()) {
                    case 1:
                        headers.put("xnLocationSource", "1");
                        break;
                    case 5:
                        headers.put("xnLocationSource", "2");
                        break;
                    case 6:
                        headers.put("xnLocationSource", "3");
                        break;
                    case 8:
                        headers.put("xnLocationSource", "5");
                        break;
                    case 9:
                        headers.put("xnLocationSource", "6");
                        break;
                    case 11:
                        headers.put("xnLocationSource", "7");
                        break;
                    case 4:
                        headers.put("xnLocationSource", "8");
                        break;
                    // Any location type not listed above is reported as source "9".
                    default:
                        headers.put("xnLocationSource", "9");
                        break;
                }
            }
        } catch (Exception e) {

        }

        return headers;
    }

    /**
     * Picks the signature input by HTTP method. GET uses the URL query and POST uses the body;
     * anything else yields "".
     */
    private static String buildParamsByMethod(String method, Request request) {
        String paramsForComputer = "";
        if (METHOD_GET.equalsIgnoreCase(method)) {
            paramsForComputer = buildGetParams(request, "");
        } else if (METHOD_POST.equalsIgnoreCase(method)) {
            paramsForComputer = buildPostBodyParams(request);
        }
        return paramsForComputer;
    }

    /**
     * Builds the signature input from a POST body. The TreeMap sorts parameter names, so the order
     * of fields in the body does not change the result.
     */
    private static String buildPostBodyParams(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        TreeMap<String, Object> paramsForHttp = null;
        try {
            if (body instanceof FormBody) {
                paramsForHttp = new TreeMap<>();
                for (int i = 0; i < ((FormBody) body).size(); i++) {
                    // Form fields use the encoded name but the decoded value.
                    paramsForHttp.put(((FormBody) body).encodedName(i), ((FormBody) body).value(i));
                }
            } else {
                // Any non-form body is copied into a buffer, read as UTF-8 and parsed by fastjson
                // as a JSON object. Text that does not parse into that map throws, is caught, and
                // leaves the map null, giving "".
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String str = buffer.readUtf8();
                paramsForHttp = JSON.parseObject(str, TreeMap.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = paramsForHttp != null ? joinParamValues(paramsForHttp) : "";
        XNLog.i("HttpHeaderInterceptor", "url= " + request.url().url().getPath());
        return result;
    }

    /**
     * Delegates to buildQueryParams. The extra argument takes no part in the result.
     */
    private static String buildGetParams(Request request, String extra) {
        return buildQueryParams(request.url());
    }

    private static String buildQueryParams(HttpUrl url) {
        TreeMap<String, Object> paramsForQueue = new TreeMap<>();

        Set<String> s = url.queryParameterNames();
        if (s != null) {
            Iterator it = s.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                List<String> list = url.queryParameterValues(key);
                if (list != null && list.size() > 0) {
                    // For a repeated parameter only the last value counts: ?a=1&a=2 contributes
                    // "2".
                    paramsForQueue.put(key, list.get(list.size() - 1));
                }
            }
        }

        return joinParamValues(paramsForQueue);
    }

    /**
     * Concatenates values in ascending key order, with no keys or separators. A null value, or one
     * containing any of { } [ ], adds nothing. For example, {b=2, a=1, c=[x]} gives "12".
     */
    private static String joinParamValues(TreeMap<String, Object> params) {
        StringBuilder paramsForComputer = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                String wrappedValue = "";
                if (value != null) {
                    String valueStr = value.toString();
                    if (!valueStr.contains("{") && !valueStr.contains("[")
                            && !valueStr.contains("}") && !valueStr.contains("]")) {
                        wrappedValue = valueStr;
                    }
                }
                paramsForComputer.append(wrappedValue);
            }
        }
        return paramsForComputer.toString();
    }

    /**
     * Appends the signature token to the parameter string, hashes the result with MD5 and returns
     * the Base64 of the lowercase hex digest. On any failure it returns "".
     */
    private static String generateSignature(String params) {
        String string = params + SecretGuardUtils.getSignatureToken();
        String signature = "";
        try {
            MessageDigest hash = MessageDigest.getInstance("MD5");
            hash.update(string.getBytes("utf-8"));
            byte[] hashbuffer = hash.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : hashbuffer) {
                int v = b;
                // Java bytes are signed, so this shifts them into 0..255. For example, byte -1
                // becomes 255 and prints as "ff".
                if (v < 0) {
                    v += 256;
                }
                // Pads values below 16 to two digits, so 10 becomes "0a" and the hex string is
                // always 32 characters.
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }

            // The Base64 is taken over the UTF-8 bytes of the hex text, not over the raw 16-byte
            // digest.
            signature = new String(Base64.encodeBase64(sb.toString().getBytes("utf-8")), "utf-8");
        } catch (Exception e) {
            XNLog.w(TAG, e.toString());
        }
        return signature;
    }
}

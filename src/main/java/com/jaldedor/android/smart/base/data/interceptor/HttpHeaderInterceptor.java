/*
 * Rebuilds each outgoing OkHttp request with a fresh set of device, app and signature headers,
 * which replaces every header the request carried. intercept derives a value from the request's
 * method and contents through HttpSecurityUtil. buildHeaders signs that value and collects the
 * device and version fields into the map that becomes the new header set. If any of that fails,
 * the request goes on with its original headers, and a request without a tag is tagged with the
 * current time in milliseconds.
 */
package com.jaldedor.android.smart.base.data.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.smart.base.SmartUtil;
import com.jaldedor.android.smart.base.config.SmartEnvironment;
import com.jaldedor.android.smart.base.data.HttpSecurityUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replaces the request headers with device info and a request signature.
 */
public class HttpHeaderInterceptor implements Interceptor {
    /**
     * When it holds an IpChange, each method here passes its arguments to ipc$dispatch under a
     * fixed key and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The argument is the value intercept gets from getRequestParamsValue, and it is used only as
     * input to doHttpSign.
     */
    private static Map<String, String> buildHeaders(String httpMethod) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("bf3e1ee7", new Object[]{httpMethod});
        }
        Context context = ContextUtil.getContext();
        Map<String, String> headers = new HashMap<>();
        String utdid = UTDevice.getUtdid(context);
        headers.put("utdid", utdid);
        headers.put("platform", "android");
        String brand = Build.BRAND;
        // One brand value and one model value reported by Build are swapped for fixed strings; any
        // other device sends its own.
        if (TextUtils.equals(brand, "SMI")) {
            brand = "milavan";
        }
        String model = Build.MODEL;
        if (TextUtils.equals(model, "L2s-pdd")) {
            model = "AICORE-001";
        }
        // Brand and model each go out under two header names, so both keys of a pair carry the
        // same value.
        headers.put("factoryType", brand);
        headers.put("modelCode", model);
        headers.put("manufacturer", brand);
        headers.put("deviceNumber", model);
        headers.put("version", SmartEnvironment.xnConfig.appVersion);
        headers.put("versionCode", String.valueOf(SmartUtil.getVersionCode(context)));
        headers.put("requestSource", "XN-Core");
        headers.put("User-Agent", DeviceUtils.getUserAgent(context));
        headers.put("sdkversion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("timestamp", "" + System.currentTimeMillis());
        headers.put("signature", HttpSecurityUtil.doHttpSign(httpMethod));
        String snCode = SmartUtil.getSerialNumber();
        // snCode is left out, not sent empty, when the serial number is null or empty.
        if (!TextUtils.isEmpty(snCode)) {
            headers.put("snCode", snCode);
        }
        return headers;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Response) ipChange.ipc$dispatch("2a61b7ee", new Object[]{this, chain});
        }
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();
        try {
            // Headers.of throws on a null name or value, so a missing utdid, app version or user
            // agent also lands in this catch. In that case headers() is never reached and the
            // original headers are sent.
            requestBuilder.headers(Headers.of(buildHeaders(HttpSecurityUtil.getRequestParamsValue(originRequest.method(), originRequest))));
        } catch (Exception e) {
        }
        // The millisecond tag records when the request passed through here; NetworkInterceptor
        // reads request.tag() into its RequestInfo.
        if (originRequest.tag() == null) {
            requestBuilder.tag(Long.valueOf(System.currentTimeMillis()));
        }
        return chain.proceed(requestBuilder.build());
    }
}

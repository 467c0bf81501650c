/*
 * Rewrites a request's URL before sending it. Some paths sent to gateway hosts are redirected by
 * remote config, and a "targetHost" request header can replace the host. OrangeHostAndPathConfig
 * supplies a map from path to "group+virtualPath" and a per-group host. When no mapping applies,
 * or anything throws, resolveTargetUrl either swaps in the target host, adding a "pre-" prefix in
 * daily and pre-release environments, or keeps the original URL.
 */
package com.jaldedor.android.common.data.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.jaldedor.android.common.data.helper.HttpSLSHelper;
import com.jaldedor.android.common.orange.OrangeHostAndPathConfig;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHostConvertInterceptor implements Interceptor {

    private static final String TAG = "HostConvert";

    public HttpHostConvertInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl finalUrl;
        Request request = chain.request();
        // The targetHost header is only read here and stays on the request that is sent on.
        String targetHostStr = request.header("targetHost");
        try {
            String host = request.url().url().getHost();
            String path = request.url().url().getPath();
            if (!TextUtils.isEmpty(targetHostStr)) {
                host = targetHostStr;
            }

            Map<String, String> pathsConfig = OrangeHostAndPathConfig.getPathsConfig();
            if (pathsConfig != null) {
                boolean isGatewayHost = "daliy-gateway.service.example".equals(host) || "pre-gateway.service.example".equals(host) || "gateway.service.example".equals(host);
                // Config keys are paths without the leading slash, so "/order/list" is looked up
                // as "order/list".
                String configuredPath = pathsConfig.get(path.substring(1));
                if (isGatewayHost && configuredPath != null && !"".equals(configuredPath)) {
                    // A value such as "g1+v/list" splits into the group "g1", which selects the
                    // host, and the new path "/v/list". Any split that does not give exactly two
                    // parts falls back.
                    String[] groupVirtual = configuredPath.split("\\+");
                    String schemeHost = OrangeHostAndPathConfig.getHostConfig(groupVirtual[0]);
                    if (!TextUtils.isEmpty(schemeHost) && groupVirtual.length == 2) {
                        // Plain string replacement changes every occurrence of the old host text
                        // in the URL, not only the host part.
                        String urlStr = request.url().url().toString().replace(request.url().url().getHost(), schemeHost);
                        finalUrl = HttpUrl.parse(urlStr.replace(path, "/" + groupVirtual[1]));
                        // If the rewritten text does not parse as a URL, the request falls back to
                        // the targetHost handling.
                        if (finalUrl == null) {
                            finalUrl = resolveTargetUrl(request, targetHostStr);
                        }
                    } else {
                        finalUrl = resolveTargetUrl(request, targetHostStr);
                    }
                } else {
                    finalUrl = resolveTargetUrl(request, targetHostStr);
                }
            } else {
                finalUrl = resolveTargetUrl(request, targetHostStr);
            }
        } catch (Exception e) {
            finalUrl = resolveTargetUrl(request, targetHostStr);
            e.printStackTrace();
            HttpSLSHelper.uploadBadRequestSls(request.url().url().getPath(), e.toString(), TAG);
            XNLog.e("HostConvert Exception", e.toString());
        }
        Request.Builder builder = request.newBuilder()
                .url(finalUrl);
        if (request.tag() == null) {
            builder.tag(System.currentTimeMillis());
        }
        Request finalRequest = builder.build();
        Log.d(TAG, "finalUrl: " + finalRequest.url().url());
        return chain.proceed(finalRequest);
    }

    /**
     * Without a targetHost the URL is kept as is. With one, in daily or pre-release environments
     * "api.example" becomes "pre-api.example" before it replaces the host text. A result that
     * fails to parse also keeps the original URL.
     */
    private HttpUrl resolveTargetUrl(Request request, String targetHostStr) {
        if (!TextUtils.isEmpty(targetHostStr)) {
            //日常和预发环境使用带pre-前缀的host
            if (XNLogin.Config.isDaily() || XNLogin.Config.isPreOnline()){
                targetHostStr = "pre-" + targetHostStr;
            }
            Log.e("TestHeaderHost","targetHost " + targetHostStr);
            String urlStr = request.url().url().toString().replace(request.url().url().getHost(), targetHostStr);
            HttpUrl finalUrl = HttpUrl.parse(urlStr);
            if (finalUrl != null) {
                return finalUrl;
            } else {
                return request.url().newBuilder().build();
            }
        }
        return request.url().newBuilder().build();
    }
}

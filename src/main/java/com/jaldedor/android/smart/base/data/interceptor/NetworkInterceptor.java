/*
 * Passes each request down the chain and reports its outcome off the calling thread. intercept
 * logs the URL path, proceeds, and peeks at the response body without consuming it. It then
 * bundles the request's tag, path, method, body, URL and headers into a RequestInfo.
 * reportRequestInfo parses the body text as JSON on an executor from AppExecutors, logs errorCode
 * and errorMsg, and hands everything with the trace id to HttpRequestMonitor. A failure while
 * building or sending the report does not change the response returned.
 */
package com.jaldedor.android.smart.base.data.interceptor;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.data.helper.HttpRequestMonitor;
import com.jaldedor.android.smart.base.data.helper.HttpSLSHelper;
import com.jaldedor.android.smart.base.data.helper.RequestInfo;
import com.jaldedor.android.smart.base.log.SmartLog;
import com.jaldedor.android.smart.base.thread.AppExecutors;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NetworkInterceptor implements Interceptor {
    /**
     * When it holds an IpChange, each method here passes its arguments to ipc$dispatch and returns
     * that result in place of its own body; the anonymous Runnable checks its own field the same
     * way.
     */
    public static transient volatile IpChange $ipChange;

    @Override // okhttp3.Interceptor
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Response response2;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Response) ipChange.ipc$dispatch("2a61b7ee", new Object[]{this, chain});
        }
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // Only the path is logged and used as the API name, so host, query and fragment are left
        // out.
        String path = httpUrl.url().getPath();
        SmartLog.i("NetworkInterceptor", "RequestingUrl = " + path);
        Response temp = null;
        try {
            temp = chain.proceed(request);
            // peekBody copies at most 1048576 bytes (1 MiB) and leaves the original body readable
            // by the caller. A longer body is cut off, so its text may not parse as JSON later and
            // then goes unreported.
            ResponseBody peekBody = temp.peekBody(1048576L);
            reportRequestInfo(new RequestInfo.Builder().setTag(request.tag()).setApiName(path).setMethod(request.method()).setBody(request.body()).setUrl(request.url()).setHeaders(request.headers()).build(), peekBody.string(), getTraceId(temp));
            response2 = temp;
        } catch (Exception e) {
            // Any failure above, including one from proceed, is reported and logged. A response
            // already received is returned; only when proceed failed is the request proceeded once
            // more. An exception from that second call reaches the caller.
            HttpSLSHelper.uplaodAPIRequestErrorEvent(path, e);
            SmartLog.e("SocketTimeoutInterceptor", "接口请求超时: " + path);
            response2 = temp != null ? temp : chain.proceed(request);
        }
        return response2;
    }

    /**
     * Returns the EagleEye-TraceId header, an empty string when the response or its headers are
     * null, and null when the header is absent.
     */
    private String getTraceId(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("989c93ca", new Object[]{this, response});
        }
        if (response == null) {
            return "";
        }
        Headers headers = response.headers();
        if (headers == null) {
            return "";
        }
        return headers.get("EagleEye-TraceId");
    }

    private void reportRequestInfo(final RequestInfo requestInfo, final String responseBody, final String traceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afda4f5d", new Object[]{this, requestInfo, responseBody, traceId});
        } else {
            // Scheduling returns at once, so the network call does not wait for parsing or
            // monitoring.
            Schedulers.from(AppExecutors.get().getNetworkSingleIoExecutor()).scheduleDirect(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    JSONObject jsonObject;
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    try {
                        String api = requestInfo.getApiName();
                        // Text that is not a JSON object throws here and the catch drops the
                        // report. optString gives an empty string for a missing errorCode or
                        // errorMsg.
                        jsonObject = new JSONObject(responseBody);
                        SmartLog.e("XN_Network", "API Response : api:" + api + ",errorCode:" + jsonObject.optString("errorCode") + ",errorMsg:" + jsonObject.optString("errorMsg"));
                        HttpRequestMonitor.httpRequestInfo(requestInfo, jsonObject, traceId);
                    } catch (Exception e2) {
                    }
                }
            });
        }
    }
}

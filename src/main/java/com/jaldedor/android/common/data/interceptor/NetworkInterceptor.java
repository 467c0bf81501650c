/*
 * Times each request, reads up to 1 MiB of the response body without consuming it, and builds a
 * RequestInfo from the request and the response protocol. reportResponse then checks the response
 * on a worker thread and returns without waiting. There the body is parsed as JSON, its errorCode
 * is logged, and a monitoring record is uploaded when the remote switch returns false. The session
 * errors XNU-1001 and XNN-7002 are logged and trigger a new login. Timeouts and other exceptions
 * from the first attempt are reported, and then the request is sent a second time.
 */
package com.jaldedor.android.common.data.interceptor;

import android.support.annotation.NonNull;

import com.jaldedor.android.common.data.helper.HttpRequestMonitor;
import com.jaldedor.android.common.data.helper.HttpSLSHelper;
import com.jaldedor.android.common.data.helper.RequestInfo;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.log.LoginLog;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request request = chain.request();
        String apiName = request.url().url().getPath();
        XNLog.i("NetworkInterceptor", "RequestingUrl = " + apiName);
        Response response = null;
        try {
            response = chain.proceed(request);
            // 获得请求时长和响应结果
            ResponseBody responseBody = response.peekBody(1024 * 1024);
            // Math.abs keeps the duration non-negative if the wall clock moves backwards between
            // the two reads.
            long durationTime = Math.abs(System.currentTimeMillis() - startTime);
            RequestInfo requestInfo = new RequestInfo.Builder()
                    .setTag(request.tag())
                    .setApiName(apiName)
                    .setMethod(request.method())
                    .setBody(request.body())
                    .setUrl(request.url())
                    .setHeaders(request.headers())
                    .setProtocolType(response.protocol().toString())
                    .setNewRt(durationTime).build();
            reportResponse(requestInfo, responseBody.string(), getTraceId(response));
            return response;
        } catch (SocketTimeoutException e) {
            //接口超时异常
            HttpSLSHelper.uplaodTimeoutEvent(apiName);
            XNLog.e("SocketTimeoutInterceptor", "接口请求超时: " + apiName);
        } catch (Exception e) {
            e.printStackTrace();
            HttpSLSHelper.uploadBadRequestSls(apiName, e.toString(), "badRequest first proceed");
            XNLog.e("first proceed Exception", "接口请求异常: " + e.toString());
        }
        // If proceed succeeded but a later step threw, the response already received is returned.
        // Only when proceed itself failed is the request sent again, and any exception from that
        // attempt propagates to the caller.
        return response != null ? response : chain.proceed(request);
    }

    private String getTraceId(Response response) {
        if (response == null) {
            return "";
        }
        Headers headers = response.headers();
        if (headers == null) {
            return "";
        }
        // Returns null when the response has no EagleEye-TraceId header.
        return headers.get("EagleEye-TraceId");
    }

    private void reportResponse(final RequestInfo requestInfo, final String responseJson, final String traceId) {
        // Runs on the app's worker executor, so parsing, uploading and any triggered login happen
        // off the calling thread and after intercept has returned.
        Schedulers.from(AppExecutors.get().workerExecutor()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    String api = requestInfo.getApiName();
                    JSONObject response = new JSONObject(responseJson);
                    String errorCode = response.optString("errorCode");
                    String errorMsg = response.optString("errorMsg");
                    XNLog.i("XN_Network", "API Response : api:" + api + ",errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    // The monitoring upload happens only while the switch reports false.
                    if (!OrangeConfigHelper.issOtherApiResponseUploadSwitch()) {
                        HttpRequestMonitor.httpRequestInfo(requestInfo, response, traceId);
                    }
                    // These two error codes are treated as an invalid session: the error is logged
                    // with the API path and a new login is started.
                    if ("XNU-1001".equals(errorCode) || "XNN-7002".equals(errorCode)) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("api", api);
                            params.put("errorCode", errorCode);
                            params.put("errorMsg", errorMsg);
                        } catch (JSONException e) {

                        }
                        LoginLog.slsSessionError(params);
                        XNLogin.login();
                    }
                } catch (Exception e) {
                    HttpSLSHelper.uploadBadRequestSls(requestInfo.getApiName(), e.toString(), "onServerResponse Exception");
                    XNLog.e("onServerResponse Exception", "接口响应异常: " + e.toString());
                }
            }
        });
    }
}

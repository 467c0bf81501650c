/*
 * Wraps each OkHttp call: it sends the request, times it, copies up to 1 MiB of the response body,
 * stores any SSO token header through BucLoginManager, and hands the body, the request details and
 * the trace id to a background task. That task logs the server's errorCode and errorMsg and starts
 * a login when the code is one of four listed values. If the first send fails, the failure is
 * reported through HttpSLSHelper and XNLog, and the request is sent a second time with no catch.
 * Each method first checks its static $ipChange field and, when it holds an IpChange, hands the
 * call to it instead of running its own body.
 */
package com.jaldedor.android.common.data.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.helper.HttpRequestMonitor;
import com.jaldedor.android.common.data.helper.HttpSLSHelper;
import com.jaldedor.android.common.data.helper.RequestInfo;
import com.jaldedor.android.common.login.BucLoginManager;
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

public class OperateNetworkInterceptor implements Interceptor {
    /**
     * When this holds an IpChange, each method of this class hands its arguments to ipc$dispatch
     * under a fixed key and skips its own body. The anonymous Runnable has a separate field of its
     * own.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Response) ipChange.ipc$dispatch("2a61b7ee", new Object[]{this, chain});
        }
        // The clock starts before proceed, so the recorded timespan covers the whole network round
        // trip.
        long startAt = System.currentTimeMillis();
        Request request = chain.request();
        // Only the path is kept, without host or query. It serves as the API name in the log line,
        // in RequestInfo and in the failure reports.
        String url = request.url().url().getPath();
        XNLog.i("NetworkInterceptor", "RequestingUrl = " + url);
        Response response = null;
        try {
            response = chain.proceed(request);
            // peekBody buffers a separate copy of at most 1048576 bytes, so the body of the
            // response returned to the caller stays unread. A longer body is cut at that size.
            ResponseBody responseBody = response.peekBody(1048576L);
            // Math.abs keeps the value non-negative if the wall clock is set back during the call.
            long timespan = Math.abs(System.currentTimeMillis() - startAt);
            RequestInfo requestInfo = new RequestInfo.Builder().setTag(request.tag()).setApiName(url).setMethod(request.method()).setBody(request.body()).setUrl(request.url()).setHeaders(request.headers()).setProtocolType(response.protocol().toString()).setNewRt(timespan).build();
            // This runs on the calling thread, before the log task is queued, so a new token is
            // stored before this method returns.
            saveSsoToken(response);
            // string() reads the peeked copy and never the real body. A null trace id is passed
            // through as is.
            logServerResponse(requestInfo, responseBody.string(), getTraceId(response));
            return response;
        } catch (SocketTimeoutException e) {
            HttpSLSHelper.uplaodTimeoutEvent(url);
            XNLog.e("SocketTimeoutInterceptor", "接口请求超时: " + url);
        } catch (Exception e2) {
            e2.printStackTrace();
            HttpSLSHelper.uploadBadRequestSls(url, e2.toString(), "badRequest first proceed");
            XNLog.e("first proceed Exception", "接口请求异常: " + e2.toString());
        }
        // response is non-null here only when proceed succeeded and a later step threw. That
        // response is returned without a second send. When proceed itself threw, the request is
        // sent again, and any exception from that second call reaches the caller.
        if (response != null) {
            return response;
        }
        // the first attempt failed, so the request is sent once more
        return chain.proceed(request);
    }

    /**
     * Returns "" for a null response or null headers. Otherwise it returns the header value, which
     * OkHttp's Headers.get gives as null when the header is absent.
     */
    private String getTraceId(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("989c93ca", new Object[]{this, response});
        } else if (response == null) {
            return "";
        } else {
            Headers headers = response.headers();
            if (headers == null) {
                return "";
            }
            return headers.get("EagleEye-TraceId");
        }
    }

    /**
     * A missing or empty SSO_ID_TOKEN header leaves the stored token untouched. Only a non-empty
     * value is passed to BucLoginManager.
     */
    private void saveSsoToken(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e79f58d7", new Object[]{this, response});
        } else if (response == null) {
        } else {
            Headers headers = response.headers();
            if (headers == null) {
                return;
            }
            String ssoToken = headers.get("SSO_ID_TOKEN");
            if (!TextUtils.isEmpty(ssoToken)) {
                BucLoginManager.getInstance().updateSsoToken(ssoToken);
            }
        }
    }

    private void logServerResponse(RequestInfo requestInfo, String response, String traceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6641cf49", new Object[]{this, requestInfo, response, traceId});
        } else {
            // The work runs on AppExecutors' background executor through an RxJava scheduler, so
            // intercept returns before the body is parsed. The Runnable reads the captured
            // parameters later.
            Schedulers.from(AppExecutors.get().backgroundExecutor()).scheduleDirect(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    try {
                        String api = requestInfo.getApiName();
                        // A body that is not a JSON object throws here, as does one cut at 1 MiB.
                        // The outer catch then reports it as a bad request, and neither the
                        // monitor call nor the login check runs.
                        JSONObject jsonObject = new JSONObject(response);
                        // optString yields "" when the key is missing, so a response without
                        // errorCode matches none of the codes below.
                        String errorCode = jsonObject.optString("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        XNLog.i("XN_Network", "API Response : api:" + api + ",errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                        HttpRequestMonitor.httpRequestInfo(requestInfo, jsonObject, traceId);
                        // On any of these four codes, the api, code and message are logged as a
                        // session error and XNLogin.login() is called from this background thread.
                        if ("XNU-1001".equals(errorCode) || "XNN-7002".equals(errorCode) || "XNP-7002".equals(errorCode) || "PANGU-1001".equals(errorCode)) {
                            JSONObject signError = new JSONObject();
                            try {
                                signError.put("api", api);
                                signError.put("errorCode", errorCode);
                                signError.put("errorMsg", errorMsg);
                            } catch (JSONException e) {
                            }
                            LoginLog.slsSessionError(signError);
                            XNLogin.login();
                        }
                    } catch (Exception e2) {
                        // Every exception in this task ends here, so a parse failure never reaches
                        // the network thread.
                        HttpSLSHelper.uploadBadRequestSls(requestInfo.getApiName(), e2.toString(), "onServerResponse Exception");
                        XNLog.e("onServerResponse Exception", "接口响应异常: " + e2.toString());
                    }
                }
            });
        }
    }
}

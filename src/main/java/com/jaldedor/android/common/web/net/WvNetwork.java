/*
 * Turns a WvRequest into an OkHttp request and runs it asynchronously, reporting the outcome
 * through a WvCallback. execute gets a Request from buildRequest and enqueues it on the shared
 * client. The anonymous Callback sends transport errors, non-2xx statuses, missing bodies and
 * unparseable JSON to onFailure, and a parsed JSONObject to onSuccess. A null wvCallback drops the
 * outcome, and callbacks run on OkHttp's worker threads rather than on the caller's thread.
 */
package com.jaldedor.android.common.web.net;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.web.net.callback.WvCallback;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class WvNetwork {
    public transient static volatile IpChange $ipChange;

    private final static String TAG = "WvNetwork";
    /**
     * Built once when the class loads, from DataClient's client through newBuilder, so it inherits
     * that client's configuration; every execute call uses this one instance.
     */
    private static OkHttpClient client = DataClient.getOkHttpClient().newBuilder().build();

    public static void execute(final WvRequest requestParam, final WvCallback wvCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d6852be", new Object[]{requestParam, wvCallback});
            return;
        }
        Request request = buildRequest(requestParam);
        // Without dispatch, buildRequest returns null only for a null requestParam, and then
        // wvCallback is never invoked. Errors thrown while building, such as OkHttp rejecting a
        // null or malformed url, reach the caller of execute rather than the callback.
        if (request == null) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onFailure(Call call, IOException e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e3c6c871", new Object[]{this, call, e});
                    return;
                }
                if (wvCallback != null) {
                    wvCallback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d51ea426", new Object[]{this, call, response});
                    return;
                }
                // Any status outside 200-299 counts as failure. The response is closed here
                // because its body is never read on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    if (wvCallback != null) {
                        wvCallback.onFailure(new UnknownServiceException("未知错误"));
                    }
                    return;
                }
                // onSuccess is called inside this try, so an exception thrown by the callback
                // itself is also caught and reported through onFailure.
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        if (wvCallback != null) {
                            wvCallback.onFailure(new UnknownServiceException("未知错误"));
                        }
                        return;
                    }
                    // string() reads the whole body into memory and closes it. A body that is not
                    // a JSON object makes the JSONObject constructor throw, and the catch turns
                    // that into onFailure.
                    String result = body.string();
                    LogUtils.d(TAG, "bridge network result = " + result);
                    if (wvCallback != null) {
                        wvCallback.onSuccess(new JSONObject(result));
                    }
                } catch (Exception exception) {
                    if (wvCallback != null) {
                        wvCallback.onFailure(new UnknownServiceException("未知错误"));
                    }
                }
            }
        });
    }

    /**
     * Chooses the HTTP form from getType. Type 2 posts a body built by RequestBodyBuilder from the
     * params. Type 3 posts the raw body string as JSON and ignores params. Any other type,
     * including the default 0, sends a GET whose URL RequestBodyBuilder builds from the url and
     * params.
     */
    private static Request buildRequest(WvRequest requestParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Request) ipChange.ipc$dispatch("3a6c3f95", new Object[]{requestParam});
        }
        if (requestParam == null) {
            return null;
        }
        String url = requestParam.getUrl();
        TreeMap<String, Object> requestParams = requestParam.getParams();
        if (requestParams == null) {
            // Replaced with an empty map so the RequestBodyBuilder calls never receive null
            // params.
            requestParams = new TreeMap<>();
        }
        Request.Builder builder = null;
        int type = requestParam.getType();
        if (type == 2) {
            RequestBody requestBody = RequestBodyBuilder.createRequestBody(type, requestParams);
            builder = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .tag(System.currentTimeMillis());
        } else if (type == 3) {
            RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), requestParam.getBody());
            builder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(System.currentTimeMillis());

        } else {
            String buildHttpUrl = RequestBodyBuilder.buildGetHttpUrl(requestParam.getUrl(), requestParams);
            builder = new Request.Builder()
                    .url(buildHttpUrl)
                    .tag(System.currentTimeMillis());
        }
        // Headers.Builder.set keeps one value per name, compared without regard to case, so map
        // keys Accept and accept collapse into one header. Which value wins depends on HashMap
        // iteration order.
        HashMap<String, String> headers = requestParam.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            Headers.Builder headerBuilder = new Headers.Builder();
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                headerBuilder.set(entry.getKey(), entry.getValue());
            }
            builder.headers(headerBuilder.build());
        }
        Request request = builder.build();
        return request;
    }

}

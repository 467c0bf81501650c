/*
 * Sends HTTP requests through one shared OkHttpClient and hands results back on the Android main
 * thread through a Handler bound to the main looper. There are two families of entry points. The
 * static getAsync, getAsyncWithParams, postAsync and postJson helpers deliver the raw response
 * text to a DataCallBack. request() builds a call from an HttpRequestSource, parses the JSON reply
 * with Gson into the BaseOutResponse subtype the callback declares, and reports to an
 * IResponseCallBack. Calls are enqueued asynchronously, so callers return before any callback
 * runs. Form POSTs add the appKey and sessionKey common parameters into the caller's map before
 * encoding it.
 */
package com.jaldedor.android.common.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.net.request.HttpRequestSource;
import com.jaldedor.android.common.net.response.BaseOutResponse;
import com.jaldedor.android.common.net.response.IResponseCallBack;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求管理类
 */
public class NetManager {

    /**
     * Receives the raw response text from the static GET and POST helpers; both methods are
     * invoked on the main thread, and an exception thrown from onSuccess is printed and swallowed
     * rather than turned into onFailure2.
     */
    public interface DataCallBack {
        void onSuccess(String data) throws Exception;

        /**
         * Called with the original Request when the call fails or its body cannot be read; HTTP
         * error statuses do not reach it, since the DataCallBack paths never check the status
         * code.
         */
        void onFailure2(Request request, IOException e);
    }

    /**
     * Taken from DataClient once at construction, so every request made through this class shares
     * that client's settings.
     */
    private OkHttpClient okHttpClient;


    private Gson gson;
    /**
     * Bound to the main looper so every callback posted through it runs on the UI thread,
     * whichever OkHttp worker thread finished the call.
     */
    private Handler handler;


    private NetManager() {
        okHttpClient = DataClient.getOkHttpClient();
        gson = new Gson();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 内部单例
     */
    public static class NetSingleHolder {
        /**
         * Created when NetSingleHolder is first initialized, which the JVM does lazily and
         * thread-safely on the first getInstance call.
         */
        private static NetManager instance = new NetManager();

        private NetSingleHolder() {}

        public static NetManager getInstance() {
            return instance;
        }
    }

    /**
     * 获取实例（单例）
     *
     * @return
     */
    public static NetManager getInstance() {
        return NetSingleHolder.getInstance();
    }


    /**
     * GET异步请求（已废弃）
     *
     * @param url
     * @param callBack
     */
    @Deprecated
    public static void getAsync(@NonNull String url, final DataCallBack callBack) {
        // This helper adds no parameters, so the URL goes to buildGetHttpUrl with an empty map.
        TreeMap<String, Object> clientParams = new TreeMap<>();
        getInstance().enqueueGet(url, clientParams, callBack);
    }

    /**
     * 带参数的GET异步请求
     *
     * @param url
     * @param params
     * @param callBack
     */
    public static void getAsyncWithParams(@NonNull String url, Map<String, Object> params, final DataCallBack callBack) {
        getInstance().enqueueGet(url, params, callBack);
    }

    /**
     * GET请求底层调用
     *
     * @param url
     * @param clientParams
     * @param callBack
     */
    private void enqueueGet(@NonNull String url, final Map<String, Object> clientParams, final DataCallBack callBack) {
        // Query parameters are folded into the URL by RequestBodyBuilder; unlike the form POST
        // path, appendCommonParams is not called here.
        String httpUrl = RequestBodyBuilder.buildGetHttpUrl(url, clientParams);

        // The tag is the send time in milliseconds; nothing in this class reads it back.
        final Request request = new Request.Builder()
                .url(httpUrl)
                .tag(System.currentTimeMillis())
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postFailure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = null;
                try {
                    // The body is read here on the OkHttp worker thread because string() blocks on
                    // the network; any status code, including errors, flows on to onSuccess.
                    data = response.body().string();
                } catch (IOException e) {
                    // A read failure is reported like a network failure, and the return keeps
                    // onSuccess from also firing with null data.
                    postFailure(request, e, callBack);
                    return;
                }
                postStringCallback(data, callBack);
            }
        });
    }


    /**
     * 请求失败主线程回调
     *
     * @param e
     * @param callBack
     */
    private void postFailure(final Request request, final IOException e, final DataCallBack callBack) {
        // Posting defers the callback to the main thread; a null callBack is tolerated, so callers
        // may pass null.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure2(request, e);
                }
            }
        });
    }

    /**
     * 请求success主线程回调
     *
     * @param data
     * @param callBack
     */
    private void postStringCallback(final String data, final DataCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    try {
                        callBack.onSuccess(data);
                    } catch (Exception e) {
                        // Exceptions from the caller's onSuccess are caught here on the main
                        // thread and only printed, so they neither propagate nor trigger
                        // onFailure2.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    // =============================================== POST ======================================================= //


    /**
     * POST请求
     *
     * @param url
     * @param params
     * @param callBack
     */
    @Deprecated
    public static void postAsync(@NonNull String url, Map<String, Object> params, final DataCallBack callBack) {
        getInstance().enqueuePost(url, params, callBack);
    }

    /**
     * POST请求底层调用
     *
     * @param serverUrl
     * @param params
     * @param callBack
     */
    private void enqueuePost(@NonNull final String serverUrl, final Map<String, Object> params, final DataCallBack callBack) {
        Map<String, Object> clientParams = params;
        // A null map is replaced by an empty TreeMap so the common parameters can still be added;
        // a non-null map is modified in place, so the caller sees appKey and sessionKey in it
        // afterwards.
        if (clientParams == null) {
            clientParams = new TreeMap<>();
        }
        appendCommonParams(clientParams);
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = null;
        Iterator<Map.Entry<String, Object>> iterator = clientParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            // Null values are sent as empty strings, and other values use toString, so an Integer
            // 5 becomes "5"; field order follows the map's iteration order, which for a TreeMap is
            // sorted by key.
            builder.add(next.getKey(), next.getValue() == null ? "" : next.getValue().toString());
        }

        formBody = builder.build();

        final Request request = new Request.Builder()
                .url(serverUrl)
                .tag(System.currentTimeMillis())
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, final IOException e) {
                postFailure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String data = response.body().string();

                    postStringCallback(data, callBack);
                } catch (IOException e) {
                    // Unlike the GET and JSON paths, this path also prints the read failure before
                    // reporting it; the callback outcome is the same.
                    e.printStackTrace();
                    postFailure(request, e, callBack);
                }

            }
        });
    }


    // =============================================== JSON POST ======================================================= //


    /**
     * JSON格式的POST请求
     *
     * @param url
     * @param json
     * @param callBack
     */
    @Deprecated
    public static void postJson(@NonNull String url, String json, final DataCallBack callBack) {
        getInstance().enqueueJson(url, json, callBack);
    }

    /**
     * JSON格式的POST请求底层调用
     *
     * @param serverUrl
     * @param json
     * @param callBack
     */
    public void enqueueJson(@NonNull final String serverUrl, final String json, final DataCallBack callBack) {

        // FormBody.create is the inherited RequestBody factory, so the JSON string is sent as is
        // in a UTF-8 application/json body; no common parameters are added.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        final Request request = new Request.Builder()
                .url(serverUrl)
                .tag(System.currentTimeMillis())
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postFailure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data;
                try {
                    data = response.body().string();
                } catch (IOException e) {
                    postFailure(request, e, callBack);
                    return;
                }
                postStringCallback(data, callBack);
            }
        });

    }


    // --------------------------------------------------------------------------------------------
    // 通用方法


    /**
     * Framework网络请求
     *
     * @param source
     * @param callBack  result: true-业务请求成功  false-业务请求失败
     * @param <T>
     */
    public <T extends BaseOutResponse> void request(@NonNull final HttpRequestSource source, @NonNull final IResponseCallBack<T> callBack) {

        final Request request = buildRequest(source);
        // buildRequest returns null only for a null source; nothing is sent then, and the callback
        // is never called.
        if (request == null) {
            return;
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The failure message goes only to the log; the callback receives the generic
                // failure from deliverResult.
                XNLog.e("onFailure", "request Failure msg:" + e.getMessage());
                deliverResult(false, null, callBack);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Non-2xx responses are closed without reading the body, which releases the
                // connection, and are reported as failure.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverResult(false, null, callBack);
                    return;
                }
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        deliverResult(false, null, callBack);
                        return;
                    }
                    String resultJson = body.string();

                    //此处是不是应该抽取出去？
                    Type sType = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

                    // sType, read just above, is the first type argument of the first interface
                    // that the callback's own class declares; for new
                    // IResponseCallBack<SomeOut>(){...} it is SomeOut. If the class declares no
                    // interface, or only a raw one, that line throws, and the catch below turns
                    // the error into a failure.
                    if(gson == null){
                        gson = new Gson();
                    }
                    //jsonStr -> Object
                    BaseOutResponse protoOutResponse = gson.fromJson(resultJson, sType);
                    // Gson yields null for an empty body, so a 2xx reply with no content is
                    // reported as failure rather than as success with null.
                    if (protoOutResponse == null) {
                        //对于网络请求成功但是没有数据的情况
                        deliverResult(false, null, callBack);
                        return;
                    }

                    // Unchecked cast; it matches because sType is the callback's own T.
                    T t = (T) protoOutResponse;
                    deliverResult(true, t, callBack);

                    //打印服务端返回数据日志
                    String curRequestUrl = callBack.getClass().getName();
                    // The log line is labelled with the callback's class name rather than the
                    // request URL, and it contains the full response JSON.
                    XNLog.i("onResponse", new StringBuilder().append(curRequestUrl).append(": Response{").append(resultJson).append("}").toString());

                } catch (Exception e) {
                    // Any parsing error, including malformed JSON or the reflection failures
                    // above, ends in the generic failure.
                    e.printStackTrace();
                    deliverResult(false, null, callBack);
                }
            }
        });
    }

    /**
     * Runs the callback on the main thread; a false result always reports code "-1" with one fixed
     * message, so callers cannot tell network, status, empty-body and parse failures apart.
     */
    private <T extends BaseOutResponse> void deliverResult(final boolean result, final T t, @NonNull final IResponseCallBack<T> callBack) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    callBack.onSuccess(t);
                } else {
                    callBack.onFailure("-1", "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        });
    }

    private RequestBody buildFormBody(Map<String, Object> params) {

        FormBody.Builder formBody = new FormBody.Builder();

        // A null map yields an empty form without common parameters; buildRequest, the only
        // caller, never passes null, so appKey and sessionKey are always present in its form
        // bodies.
        if (params != null) {
            appendCommonParams(params);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                String strValue = value == null ? "" : value.toString();
                formBody.add(entry.getKey(), strValue);
            }
        }
        return formBody.build();
    }

    private Request buildRequest(HttpRequestSource source) {
        if (source == null) {
            return null;
        }
        String serverUrl = source.getUrl();
        Map<String, Object> params = source.getParamsMap();
        // A missing map becomes an empty TreeMap so both the form and GET builders get a non-null
        // map; otherwise the map belongs to the source and is modified by appendCommonParams for
        // form POSTs.
        if (params == null) {
            params = new TreeMap<>();
        }

        // 2 selects a form POST and 3 a JSON POST whose body is getJsonStr, which ignores params;
        // any other value, including 0 or 1, builds a GET with params in the query string.
        int requestMethod = source.getRequestMethod();
        Request request;
        //Post表单请求
        if (requestMethod == 2) {
            RequestBody requestBody = buildFormBody(params);
            request = new Request.Builder()
                    .url(serverUrl)
                    .post(requestBody)
                    .tag(System.currentTimeMillis())
                    .build();
        } else if (requestMethod == 3) {//Post Json请求
            RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), source.getJsonStr());
            request = new Request.Builder()
                    .url(serverUrl)
                    .tag(System.currentTimeMillis())
                    .post(requestBody)
                    .build();
        } else {//默认GET 请求
            String httpUrl = RequestBodyBuilder.buildGetHttpUrl(source.getUrl(), params);

            request = new Request.Builder()
                    .url(httpUrl)
                    .tag(System.currentTimeMillis())
                    .build();
        }
        return request;
    }

    private void appendCommonParams(Map<String, Object> params) {

        if (params != null) {
            // put overwrites any appKey or sessionKey the caller supplied; a null session is later
            // encoded as an empty string by the form builders.
            params.put("appKey", XNLogin.Config.appKey);
            params.put("sessionKey", XNLogin.getUserSession());
        }
    }
}

package com.jaldedor.android.common.image.progress;

import com.jaldedor.android.common.image.callback.ImageLoadCallback;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp interceptor that wraps each response body in a ProgressResponseBody keyed by the
 * request's URL string. Download progress then reaches whichever ImageLoadCallback was registered
 * under that exact string with addListener. A listener must be registered before the response
 * arrives, because ProgressResponseBody looks it up only once, in its constructor. removeListener
 * affects only bodies created after it is called.
 */
public final class ProgressInterceptor implements Interceptor {

    /**
     * Wrapped with Collections.synchronizedMap so single put, get and remove calls from different
     * threads stay consistent. Only one listener is held per URL, and a later addListener replaces
     * the earlier one.
     */
    public static final Map<String, ImageLoadCallback> listeners =
            Collections.synchronizedMap(new HashMap<>());

    public static volatile transient com.android.alibaba.ip.runtime.IpChange $ipChange;

    public static void addListener(String url, ImageLoadCallback listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange$$1 = $ipChange;
        if (ipChange$$1 instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange$$1.ipc$dispatch("e6a1b768", new Object[]{url, listener});
            return;
        }
        listeners.put(url, listener);
    }

    public static void removeListener(String url) {
        com.android.alibaba.ip.runtime.IpChange ipChange$$3 = $ipChange;
        if (ipChange$$3 instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange$$3.ipc$dispatch("158785e9", new Object[]{url});
            return;
        }
        listeners.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        com.android.alibaba.ip.runtime.IpChange ipChange$$0 = $ipChange;
        if (ipChange$$0 instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Response) ipChange$$0.ipc$dispatch("2a61b7ee", new Object[]{this, chain});
        }
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        // The full URL string is the lookup key, so the registered key must match it exactly,
        // query included.
        String url = request.url().toString();
        ResponseBody responseBody = originalResponse.body();
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(url, responseBody))
                .build();

    }
}

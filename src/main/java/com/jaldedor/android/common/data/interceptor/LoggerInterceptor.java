/*
 * Passes each request on unchanged and returns the response as it is.
 */
package com.jaldedor.android.common.data.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private static String tag = "LoggerInterceptor";

    public LoggerInterceptor() {
        this(tag);
    }

    public LoggerInterceptor(String tag) {
        // tag is static, so the name given to the most recent constructor call replaces it for all
        // instances.
        this.tag = tag;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

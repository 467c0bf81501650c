/*
 * Reports each call to NrmWrapper under "MTOP", keyed by the full URL, as success or failure, and
 * retries once after an exception.
 */
package com.jaldedor.android.common.data.interceptor;

import com.jaldedor.android.common.xone.nrm.NrmWrapper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetErrorInterceptor implements Interceptor {

    private static final int HTTP_REQUEST_TIMEOUT = 408; //（请求超时）
    private static final int HTTP_SERVER_ERROR = 500;

    public NetErrorInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final String requestApi = request.url().toString();
        NrmWrapper.start("MTOP", requestApi);
        Response response;
        try {
            response = chain.proceed(request);
            // A response with status 408 or any status of 500 or above counts as a failure; every
            // other status counts as success.
            if (response.code() == HTTP_REQUEST_TIMEOUT || response.code() >= HTTP_SERVER_ERROR) {
                NrmWrapper.end("MTOP", requestApi, "NETWORK_RESULT_FAIL", null);
            } else {
                NrmWrapper.end("MTOP", requestApi, "NETWORK_RESULT_SUCCESS", null);
            }
        } catch (Exception e) {
            //重试1次
            try {
                response = chain.proceed(request);
            } catch (IOException | RuntimeException retryError) {
                NrmWrapper.end("MTOP", requestApi, "NETWORK_RESULT_FAIL", null);
                throw retryError;
            }
            if (response.code() == HTTP_REQUEST_TIMEOUT || response.code() >= HTTP_SERVER_ERROR) {
                NrmWrapper.end("MTOP", requestApi, "NETWORK_RESULT_FAIL", null);
            } else {
                NrmWrapper.end("MTOP", requestApi, "NETWORK_RESULT_SUCCESS", null);
            }
        }

        return response;
    }
}

package com.jaldedor.android.smart.base.data;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.smart.base.data.converter.XGsonConverterFactory;
import com.jaldedor.android.smart.base.data.interceptor.HttpHeaderInterceptor;
import com.jaldedor.android.smart.base.data.interceptor.NetworkInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit clients of the smart base, one per base URL: signed device headers, the network
 * monitor, HTTPDNS lookup and the smart Gson converter.
 */
public class DataClient {
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();
    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .dns(OkHttpDns.getInstance(ContextUtil.getContext()))
                    .addInterceptor(new HttpHeaderInterceptor())
                    .addInterceptor(new NetworkInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    public static Observable<Retrofit> getRetrofit(final String baseUrl) {
        return Observable.fromCallable(() -> {
            synchronized (RETROFITS) {
                Retrofit retrofit = RETROFITS.get(baseUrl);
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(getOkHttpClient())
                            .addConverterFactory(XGsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    RETROFITS.put(baseUrl, retrofit);
                }
                return retrofit;
            }
        });
    }
}

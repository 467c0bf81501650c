/*
 * Builds and caches, in static fields, the Retrofit instances and OkHttp clients that requests go
 * through. Each getter creates its object on first call and returns the cached one afterwards. The
 * Retrofit instances pick a base URL and one of three OkHttp clients. Those clients share
 * timeouts, DNS, pool size and most interceptors; the default one uses NetworkInterceptor, while
 * the operate and Pangu ones use OperateNetworkInterceptor. The Observable getters wrap a ready
 * instance with Observable.just, so building happens when the getter is called, not on subscribe.
 */
package com.jaldedor.android.common.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.data.interceptor.HttpHeaderInterceptor;
import com.jaldedor.android.common.data.interceptor.HttpHostConvertInterceptor;
import com.jaldedor.android.common.data.interceptor.NetErrorInterceptor;
import com.jaldedor.android.common.data.interceptor.NetworkInterceptor;
import com.jaldedor.android.common.data.interceptor.OperateNetworkInterceptor;
import com.jaldedor.android.common.net.XNHttpServer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description: 数据请求facade
 */
public class DataClient {

    /**
     * Lazily built by getXnRetrofit and shared by getRetrofit; it uses the default OkHttp client.
     */
    private static Retrofit xnRetrofit;
    private static Retrofit panGuRetrofit; // 盘古 独立retrofit
    /**
     * Same base URL as xnRetrofit but on the operate client, so its calls pass through
     * OperateNetworkInterceptor instead of NetworkInterceptor.
     */
    private static Retrofit operateXnRetrofit;
    /**
     * Like outletsRetrofit, fixed to whatever base URL the first caller passes; later arguments
     * are ignored.
     */
    private static Retrofit automationRetrofit;
    private static Retrofit outletsRetrofit;

    /**
     * Three separate clients, each with its own connection pool, so connections are not reused
     * across them.
     */
    private static OkHttpClient okHttpClient, operateOkHttpClient, panguOkHttpClient;


    /**
     * Applied to every client: a connection must open within 30 s, and a read or write may wait up
     * to 60 s before the call fails.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 30;
    private static final int READ_TIMEOUT_SECONDS = 60;
    private static final int WRITE_TIMEOUT_SECONDS = 60;

    public static Retrofit getXnRetrofit() {
        if (xnRetrofit != null) {
            return xnRetrofit;
        }
        // Date fields in bodies must use this pattern with a 24-hour clock; a date in another
        // format makes Gson throw while parsing.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        xnRetrofit = new Retrofit.Builder()
                .baseUrl(XNHttpServer.XN_SERVER_HTTP_BASIC)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        return xnRetrofit;
    }

    public static Retrofit getOperateXnRetrofit() {
        if (operateXnRetrofit != null) {
            return operateXnRetrofit;
        }
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        operateXnRetrofit = new Retrofit.Builder()
                .baseUrl(XNHttpServer.XN_SERVER_HTTP_BASIC)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOperateOkHttpClient())
                .build();
        return operateXnRetrofit;
    }


    /**
     * 默认retrofit
     */
    public static Observable<Retrofit> getRetrofit() {
        // Observable.just receives an already built instance; on the first call, getXnRetrofit
        // runs here on the caller's thread, not when the Observable is subscribed.
        if (xnRetrofit != null) {
            return Observable.just(xnRetrofit);
        } else {
            return Observable.just(getXnRetrofit());
        }
    }

    /**
     * 自动化专用
     *
     * @param baseUrl
     */
    public static Observable<Retrofit> getAutomationRetrofit(String baseUrl) {
        if (automationRetrofit != null) {
            return Observable.just(automationRetrofit);
        } else {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            // baseUrl must not be null, and if it has a path, that path must end with "/", or
            // Retrofit's builder throws IllegalArgumentException.
            automationRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOperateOkHttpClient())
                    .build();
            return Observable.just(automationRetrofit);
        }
    }

    /**
     * 网点retrofit，首次调用时使用传入的baseUrl生成
     *
     * @param baseUrl
     */
    public static Observable<Retrofit> getOutletsRetrofit(String baseUrl) {
        // The first call fixes the host: a set xn.server.url system property wins over baseUrl,
        // and any later baseUrl is ignored because the cached instance is returned.
        if (outletsRetrofit != null) {
            return Observable.just(outletsRetrofit);
        } else {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            // on the backend stand-in (xn.server.url) the outlets host is the stand-in, as in XNHttpServer
            outletsRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("xn.server.url", baseUrl))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
            return Observable.just(outletsRetrofit);
        }
    }

    /**
     * 运营retrofit
     */
    public static Observable<Retrofit> getOperateRetrofit() {
        if (operateXnRetrofit != null) {
            return Observable.just(operateXnRetrofit);
        } else {
            return Observable.just(getOperateXnRetrofit());
        }
    }


    /**
     * 盘古
     */
    public static Observable<Retrofit> getPanGuRetrofit() {
        // Uses its own base URL and the Pangu client, which is configured the same as the operate
        // client but is a separate instance with its own pool.
        if (panGuRetrofit != null) {
            return Observable.just(panGuRetrofit);
        } else {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            panGuRetrofit = new Retrofit.Builder()
                    .baseUrl(XNHttpServer.PANGU_SERVER_HTTP_BASIC)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getPanguOkHttpClient())
                    .build();
            return Observable.just(panGuRetrofit);
        }
    }


    /**
     * 默认okhttp
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }

        // Level NONE makes this interceptor pass requests through without logging. It stays first
        // in the chain, so raising the level would log requests before the header and host
        // interceptors change them.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order added: headers are set, then the host is
        // converted, then the network interceptor and finally the error interceptor handle the
        // call, so the error interceptor is closest to the network. The pool keeps up to 24 idle
        // connections, each evicted after 5 idle minutes.
        okHttpClient = new OkHttpClient.Builder()
                .dns(OkHttpDns.getInstance(ContextUtil.getContext()))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new HttpHostConvertInterceptor())
                .addInterceptor(new NetworkInterceptor())
                .addInterceptor(new NetErrorInterceptor())
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(24, 5, TimeUnit.MINUTES))
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        return okHttpClient;
    }

    /**
     * getOperateokhttp
     */
    public static OkHttpClient getOperateOkHttpClient() {
        if (operateOkHttpClient != null) {
            return operateOkHttpClient;
        }

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Same settings as getOkHttpClient, except that OperateNetworkInterceptor takes
        // NetworkInterceptor's place in the same chain position.
        operateOkHttpClient = new OkHttpClient.Builder()
                .dns(OkHttpDns.getInstance(ContextUtil.getContext()))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new HttpHostConvertInterceptor())
                .addInterceptor(new OperateNetworkInterceptor())
                .addInterceptor(new NetErrorInterceptor())
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(24, 5, TimeUnit.MINUTES))
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        return operateOkHttpClient;
    }

    /**
     * 盘古 okhttp
     */
    public static OkHttpClient getPanguOkHttpClient() {
        if (panguOkHttpClient != null) {
            return panguOkHttpClient;
        }

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Identical chain to the operate client, kept as a separate instance so Pangu traffic has
        // its own connection pool.
        panguOkHttpClient = new OkHttpClient.Builder()
                .dns(OkHttpDns.getInstance(ContextUtil.getContext()))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new HttpHostConvertInterceptor())
                .addInterceptor(new OperateNetworkInterceptor())
                .addInterceptor(new NetErrorInterceptor())
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(24, 5, TimeUnit.MINUTES))
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        return panguOkHttpClient;
    }
}

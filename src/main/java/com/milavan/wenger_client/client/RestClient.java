/*
 * Wraps the HTTP API declared by ThingService in blocking methods. initThingServerHost builds the
 * OkHttp client with body logging and request signing, then the Retrofit service, and it must run
 * before any other method, because each call goes through thingService. Each method runs its call
 * on the calling thread. A call counts as successful only when the HTTP status is 2xx, a body is
 * present and the body's code is 200. No exception leaves a method: failures, including calls made
 * before initialization, are caught and logged, and getConfig then returns an empty string.
 */
package com.milavan.wenger_client.client;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_client.model.Config;
import com.milavan.wenger_client.model.Event;
import com.milavan.wenger_client.model.Monitor;
import com.milavan.wenger_client.model.Result;
import com.milavan.wenger_client.model.Version;
import com.milavan.wenger_client.thing.ThingService;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    public static final String TAG = "RestClient";

    private ThingService thingService;
    private Retrofit retrofit;

    public void initThingServerHost(String serverHost,String productKey,String productSecret) {
        // Logging
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs headers and the full request and response bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        TokenInterceptor tokenInterceptor = new TokenInterceptor(productKey,productSecret);

        // Interceptors run in the order added, so the logger sees each request before
        // TokenInterceptor adds the signing headers.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(tokenInterceptor);

        // Retrofit rejects a base URL whose path does not end in '/', so serverHost needs a
        // trailing slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(serverHost)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        // Replaces any previous service, so calling this again moves every later call to the new
        // host and credentials.
        thingService = retrofit.create(ThingService.class);
    }

    /**
     * Returns the empty string on an HTTP failure, a non-200 code or any exception; a response
     * without data throws inside the try and ends the same way.
     */
    public String getConfig(String key) {
        String value = "";
        try {
            Call<Result<Config>> call = thingService.getConfig(key);
            // execute() blocks the calling thread until the response arrives or a 15-second
            // timeout fires.
            Response<Result<Config>> response = call.execute();
            Result<Config> result = response.body();
            if (response.isSuccessful() && result != null && result.code == 200) {
                value = result.data.value;
                WLog.d(TAG,"getConfig success");
            } else {
                WLog.d(TAG,"getConfig failed");
            }
        } catch (Exception e) {
            WLog.e(TAG, "getConfig error: " + e.getMessage());
        }
        return value;
    }

    public void reportEvent(String eventIdentifer, Map<String,Object> events) {
        try {
            // The map is serialized to a JSON string with fastjson and sent as the Event payload
            // together with the identifier.
            Call<Result> call = thingService.reportEvent(new Event(eventIdentifer,JSON.toJSONString(events)));
            Response<Result> response = call.execute();
            Result result = response.body();
            if (response.isSuccessful() && result != null && result.code == 200) {
                WLog.d(TAG, "reportEvent success");
            } else {
                WLog.d(TAG, "reportEvent failed");
            }
        } catch (Exception e) {
            WLog.e(TAG, "reportEvent error: " + e.getMessage());
        }
    }

    public void reportEvent(String eventIdentifer, Object event) {
        try {
            // Any object, such as a JavaBean, is serialized exactly as in the map overload; only
            // the parameter type differs.
            Call<Result> call = thingService.reportEvent(new Event(eventIdentifer,JSON.toJSONString(event)));
            Response<Result> response = call.execute();
            Result result = response.body();
            if (response.isSuccessful() && result != null && result.code == 200) {
                WLog.d(TAG, "reportEvent success");
            } else {
                WLog.d(TAG, "reportEvent failed");
            }
        } catch (Exception e) {
            WLog.e(TAG, "reportEvent error: " + e.getMessage());
        }
    }

    public void reportLabel(Map<String,Object> labels) {
        try {
            // The map is passed to Retrofit as it is, so the Gson converter serializes it rather
            // than fastjson.
            Call<Result> call = thingService.reportLabel(labels);
            Response<Result> response = call.execute();
            Result result = response.body();
            if (response.isSuccessful() && result != null && result.code == 200) {
                WLog.d(TAG, "reportLabel success");
            } else {
                WLog.d(TAG, "reportLabel failed");
            }
        } catch (Exception e) {
            WLog.e(TAG, "reportLabel error: " + e.getMessage());
        }
    }

    public void reportProperty(Map<String,Object> propertys) {
        try {
            Call<Result> call = thingService.reportProperty(propertys);
            Response<Result> response = call.execute();
            Result result = response.body();
            if (response.isSuccessful() && result != null && result.code == 200) {
                WLog.d(TAG, "reportProperty success");
            } else {
                WLog.d(TAG, "reportProperty failed");
            }
        } catch (Exception e) {
            WLog.e(TAG, "reportProperty error: " + e.getMessage());
        }
    }

    /**
     * The outcome is only logged; callers get no signal of success or failure.
     */
    public void reportAppVersion(String appName,String appVersion) {
        try {
            Call<Result> call = thingService.reportAppVersion(new Version(appName,appVersion));
            Response<Result> response = call.execute();
            Result result = response.body();
            if (response.isSuccessful() && result != null && result.code == 200) {
                WLog.d(TAG, "reportAppVersion success");
            } else {
                WLog.d(TAG, "reportAppVersion failed");
            }
        } catch (Exception e) {
            WLog.e(TAG, "reportAppVersion error: " + e.getMessage());
        }
    }

    public void addMonitorApp(String appName,String processName) {
        try {
            Call<Result> call = thingService.addMonitorApp(new Monitor(appName,processName));
            Response<Result> response = call.execute();
            Result result = response.body();
            if (response.isSuccessful() && result != null && result.code == 200) {
                WLog.d(TAG, "addMonitorApp success");
            } else {
                WLog.d(TAG, "addMonitorApp failed");
            }
        } catch (Exception e) {
            WLog.e(TAG, "addMonitorApp error: " + e.getMessage());
        }
    }
}

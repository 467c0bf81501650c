/*
 * Retrofit API for the thing service. One GET reads a config entry, substituting the key into the
 * URL path. Five POSTs send an event, label map, property map, app version or monitored app as the
 * request body. Every response is wrapped in Result, and only getConfig declares its payload type;
 * the others use the raw Result.
 */
package com.milavan.wenger_client.thing;

import com.milavan.wenger_client.model.Config;
import com.milavan.wenger_client.model.Event;
import com.milavan.wenger_client.model.Monitor;
import com.milavan.wenger_client.model.Result;
import com.milavan.wenger_client.model.Version;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ThingService {

    @GET("v1/read/config/{key}")
    Call<Result<Config>> getConfig(@Path("key") String key);

    @POST("v1/report/event")
    Call<Result> reportEvent(@Body Event event);

    @POST("v1/report/label")
    Call<Result> reportLabel(@Body Map<String,Object> map);

    @POST("v1/report/property")
    Call<Result> reportProperty(@Body Map<String,Object> map);

    @POST("v1/report/app/version")
    Call<Result> reportAppVersion(@Body Version version);

    @POST("v1/add/monitor/app")
    Call<Result> addMonitorApp(@Body Monitor monitor);
}

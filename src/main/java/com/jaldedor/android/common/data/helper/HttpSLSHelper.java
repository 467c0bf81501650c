/*
 * Sends network events through XNLog.sls under four fixed tags: API responses, socket timeouts,
 * request errors and MTOP responses. uploadAPIResponseEvent receives records that other code has
 * already built. reportMTopRequestInfo builds its own record from an MtopRequest's data params,
 * the response data and the elapsed time, logs it with XNLog.i, and then uploads it under the MTOP
 * tag. A null response is reported through uploadBadRequestSls instead.
 */
package com.jaldedor.android.common.data.helper;

import com.jaldedor.android.common.tlog.XNLog;

import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Content: http打点 sls
 */
public class HttpSLSHelper {

    private static final String requestResponseTag = "HttpRequestResponse";
    private static final String socketTimeoutTag = "HttpSocketTimeout";
    private static final String requestExceptionTag = "HttpRequestException";
    private static final String mtopResponseTag = "HttpMTopRequestResponse";

    public static void uploadAPIResponseEvent(String apiName, JSONObject jsonObject) {
        XNLog.sls(requestResponseTag, apiName, jsonObject);
    }

    /**
     * The timeout event carries only the API name, with an empty JSON payload.
     */
    public static void uplaodTimeoutEvent(String apiName) {
        JSONObject jsonObject = new JSONObject();
        XNLog.sls(socketTimeoutTag, apiName, jsonObject);
    }

    /**
     * The API name goes into "operateType", the response code into "errorMsg" and msg into
     * "extra". All of them go under one fixed event name, not the API name. If a put fails, the
     * partly filled object is still sent.
     */
    public static void uploadBadRequestSls(String apiName, String responseCode,String msg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operateType",apiName);
            jsonObject.put("errorMsg",responseCode);
            jsonObject.put("extra",msg);
        } catch (JSONException e) {
        }
        XNLog.sls(requestExceptionTag,"接口异常",jsonObject);
    }

    /**
     * A null request sends nothing. A null response counts as a timeout and is sent as a
     * bad-request event, not as a response record.
     */
    public static void reportMTopRequestInfo(MtopRequest entry, MtopResponse mtopResponse, long startTime) {
        if(entry == null){
            return;
        }
        if(mtopResponse == null){
            uploadBadRequestSls(entry.getApiName(),"超时，无返回","badRequest first proceed");
            return;
        }
        String apiName = entry.getApiName();
        JSONObject info = new JSONObject();
        try {
            JSONObject requestJO = new JSONObject();
            //params
            JSONObject innerJO = new JSONObject();
                try {
                    Map<String, String> map = entry.dataParams;
                    if (map != null) {
                        Set<Map.Entry<String, String>> entries = map.entrySet();
                        for (Map.Entry<String, String> entrys : entries) {
                            // A param named imageByteArray, in any letter case, is left out of the
                            // record.
                            if(entrys.getKey().equalsIgnoreCase("imageByteArray")){
                                continue;
                            }
                            innerJO.put(entrys.getKey(), entrys.getValue());
                        }
                    }
                } catch (Exception e) {
                }
            requestJO.put("body", innerJO);
            info.put("request", requestJO);
            info.put("response", mtopResponse!=null ? mtopResponse.getDataJsonObject():"");
            // Elapsed time is clamped. A negative value becomes 0, and a value of
            // Integer.MAX_VALUE or more becomes 10000. For example, a startTime of 0 makes rt
            // equal to the current epoch milliseconds, which is far above Integer.MAX_VALUE, so it
            // is logged as 10000.
            long rt = System.currentTimeMillis() - startTime;
            if (rt >= Integer.MAX_VALUE) {
                rt = 10000;
            } else if (rt < 0) {
                rt = 0;
            }
            info.put("rt", rt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String json = info.toString();
        XNLog.i("XN_MTOP_Network", json);
        uploadMTopAPIResponseEvent(apiName, info);
    }

    public static void uploadMTopAPIResponseEvent(String apiName, JSONObject jsonObject) {
        XNLog.sls(mtopResponseTag, apiName, jsonObject);
    }
}

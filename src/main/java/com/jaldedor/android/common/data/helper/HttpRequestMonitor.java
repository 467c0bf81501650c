/*
 * Builds one JSON log record for an HTTP request from a RequestInfo and the caller's response
 * JSON, then writes it to XNLog and passes it to HttpSLSHelper for upload. An SlsBlackConfig read
 * from OrangeConfigHelper can block the whole record for an API name, or just its request body.
 * The record holds the request headers, method and body, plus the response, protocol type, trace
 * id and two timing values. parseRequestParams is the only place the request parameters are turned
 * into a flat map.
 */
package com.jaldedor.android.common.data.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.model.SlsBlackConfig;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Content: http请求监控
 */
public class HttpRequestMonitor {

    public static void httpRequestInfo(RequestInfo entry, JSONObject jsonObject, String traceId) {
        final String apiName = entry.getApiName();
        SlsBlackConfig slsBlackConfig = OrangeConfigHelper.getSlsBlackConfig();
        // A blocked API returns here, so nothing is logged or uploaded for it.
        if (slsBlackConfig != null && slsBlackConfig.isForbidApiResponse(apiName)) {
            return;
        }
        String method = "";
        JSONObject info = new JSONObject();
        try {
            JSONObject requestJO = new JSONObject();

            //header
            JSONObject headerJO = new JSONObject();
            Headers headers = entry.getHeaders();
            if (headers != null) {
                for (String name : headers.names()) {
                    // Headers with empty names are skipped; a repeated name keeps only the value
                    // that Headers.get returns.
                    if (!TextUtils.isEmpty(name)) {
                        headerJO.put(name, headers.get(name));
                    }
                }
            }
            requestJO.put("header", headerJO);

            //method
            method = entry.getMethod();
            requestJO.put("method", method);

            //params
            JSONObject innerJO = new JSONObject();
            // When the body is blocked, "body" is still written as an empty object, so the record
            // keeps the same shape.
            if (slsBlackConfig == null || !slsBlackConfig.isForbidApiBody(apiName)) {
                // Any parse failure is swallowed, which leaves "body" empty or partly filled, but
                // the record is still sent.
                try {
                    Map<String, Object> map = parseRequestParams(entry);
                    if (map != null) {
                        Set<Map.Entry<String, Object>> entries = map.entrySet();
                        for (Map.Entry<String, Object> entrys : entries) {
                            innerJO.put(entrys.getKey(), entrys.getValue());
                        }
                    }
                } catch (Exception e) {
                }
            }
            requestJO.put("body", innerJO);
            info.put("request", requestJO);
            info.put("response", jsonObject);
            info.put("protocolType", entry.getProtocolType());
            info.put("traceId", traceId);
            long rt = 0;
            // rt is the gap between now and the request's "timestamp" header. For example, a
            // header of 1000 and a current time of 1250 give 250. abs turns a header that lies in
            // the future into a positive gap. A missing, zero or unparsable header leaves rt at 0.
            String ts = entry.getHeader("timestamp");
            try {
                long tm = ParseUtils.parseLong(ts);
                if (tm != 0) {
                    rt = System.currentTimeMillis() - tm;
                    rt = Math.abs(rt);
                }
            } catch (Exception e) {
            }
            info.put("rt", rt);
            info.put("newRt", entry.getNewRt());
            LogUtils.d("XN_Network_RT", "api: " + entry.getApiName() + ",RT value: " + rt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The record is logged and uploaded even if a JSONException stopped it partway through.
        final String json = info.toString();

        XNLog.i("XN_Network", json);
        HttpSLSHelper.uploadAPIResponseEvent(apiName, info);
    }


    /**
     * 从okhttp的请求中获取请求参数的map
     *
     * @param entry
     * @return
     * @throws Exception
     */
    private static Map<String, Object> parseRequestParams(RequestInfo entry) throws Exception {
        // Methods other than GET and POST fall through and return the empty map.
        Map<String, Object> map = new HashMap<>();
        String method = entry.getMethod();
        if ("GET".equalsIgnoreCase(method)) {
            String query = entry.getUrl().encodedQuery();
            if (!TextUtils.isEmpty(query)) {
                // Parameters are split on "&" and then on "=". For "a=1&b=&c" only a maps to "1",
                // because b and c have no second part. For "x=1=2" only "1" is kept. Values stay
                // URL-encoded.
                String[] params = query.split("[&]");
                for (String param : params) {
                    String[] item = param.split("[=]");
                    if (item.length > 1) {
                        map.put(item[0], item[1]);
                    }
                }
            }
        } else if ("POST".equalsIgnoreCase(method)) {
            RequestBody requestBody = entry.getBody();
            // Form fields keep their encoded names and values, and a repeated name keeps its last
            // value.
            if (requestBody instanceof FormBody) {
                for (int i = 0; i < ((FormBody) requestBody).size(); i++) {
                    String key = ((FormBody) requestBody).encodedName(i);
                    String value = ((FormBody) requestBody).encodedValue(i);
                    map.put(key,value);
                }
            } else {
                // Any other body is copied into a Buffer and parsed by fastjson as a JSON object.
                // A non-JSON body, or a null body, throws, and the caller catches it.
                final Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                map = JSON.parseObject(buffer.readUtf8(), HashMap.class);
            }
        }
        return map;
    }
}

/*
 * Builds a JSON record of one finished request, with its headers, method, parameters, the
 * response, a trace id and a round-trip time. It then logs the record and uploads it as a response
 * event. extractParams fills the body part, and the round-trip time is also kept in a static
 * field.
 */
package com.jaldedor.android.smart.base.data.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.smart.base.log.SmartLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestMonitor {

    public static long lastRoundTripMs = 0;

    public static void httpRequestInfo(RequestInfo requestinfo, JSONObject response, String traceId) {

        JSONObject jRoot = new JSONObject();
        try {
            JSONObject jRequest = new JSONObject();
            JSONObject jHeader = new JSONObject();
            Headers headers = requestinfo.getHeaders();
            if (headers != null) {
                Set<String> ks = headers.names();
                for (String k : ks) {
                    if (TextUtils.isEmpty(k)) {
                        continue;
                    }
                    // For a header name repeated in the request, Headers.get keeps only its last
                    // value here.
                    jHeader.put(k, headers.get(k));
                }
            }

            jRequest.put("header", jHeader);
            jRequest.put("method", requestinfo.getMethod());
            JSONObject jBody = new JSONObject();
            // A failure while extracting parameters is swallowed, leaving the body object empty
            // instead of dropping the record.
            try{
                Map<String, Object> bodyMap = extractParams(requestinfo);
                if (bodyMap != null){
                    for (Map.Entry<String, Object> entry : bodyMap.entrySet()){
                        jBody.put(entry.getKey(),entry.getValue());
                    }
                }
            }catch (Exception e){

            }
            jRequest.put("body", jBody);
            jRoot.put("request", jRequest);
            jRoot.put("response", response);
            jRoot.put("traceId", traceId);

            String sTimestamp = requestinfo.getHeader("timestamp");
            long ts = 0;
            if (sTimestamp != null) {
                try {
                    // The timestamp header is read as epoch milliseconds: a header of 1000 at a
                    // current time of 1250 gives rt 250; a missing or unparsable header leaves 0.
                    ts = System.currentTimeMillis() - Long.parseLong(sTimestamp);
                } catch (Exception e) {

                }
            }
            jRoot.put("rt", ts);//round trip. ms

            // Each call overwrites this, so it holds the latest call's value.
            lastRoundTripMs = ts;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        SmartLog.i("XN_Network", jRoot.toString());

        HttpSLSHelper.uploadAPIResponseEvent(requestinfo.getApiName(), jRoot);

    }

    private static Map<String, Object> extractParams(RequestInfo requestinfo) throws Exception {
        Map<String, Object> values = new HashMap<String, Object>();
        String method = requestinfo.getMethod();
        // For page=2&flag the map gets page mapped to 2 and skips flag, which has no value; values
        // stay percent-encoded.
        if ("GET".equalsIgnoreCase(method)) {
            String query = requestinfo.getUrl().encodedQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] params = query.split("[&]");
                for (String param : params) {
                    String[] kv = param.split("[=]");
                    if (kv.length > 1) {
                        values.put(kv[0], kv[1]);
                    }
                }
            }
        } else if ("POST".equalsIgnoreCase(method)) {
            RequestBody body = requestinfo.getBody();
            // Form fields keep their encoded names and values; a repeated name keeps its last
            // value.
            if (body instanceof FormBody) {
                FormBody params = (FormBody) body;
                for (int i = 0; i < params.size(); i++) {
                    values.put(params.encodedName(i), params.encodedValue(i));
                }
            }else {
                // Other bodies are copied into a buffer and read as UTF-8 JSON into a map; methods
                // other than GET and POST return an empty map.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String bodyStr = buffer.readUtf8();
                values = JSON.parseObject(bodyStr, HashMap.class);
            }
        }
        return values;
    }
}

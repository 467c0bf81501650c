/*
 * Turns parameter maps into OkHttp request bodies and GET URLs. createRequestBody chooses by the
 * METHOD_ codes. POST gives a form-encoded body via getRequestBody, and POST_JSON serializes the
 * map with fastjson into a UTF-8 JSON body. GET or any other code yields null, while
 * buildGetHttpUrl and buildQueryString put parameters into the URL instead. A JSONObject can also
 * be sent directly as a JSON body.
 */
package com.jaldedor.android.smart.base.data.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestBodyBuilder {
    public static transient volatile IpChange $ipChange;
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * createRequestBody tests the literals 2 and 3, which match METHOD_POST and METHOD_POST_JSON;
     * METHOD_GET falls through to a null body.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    public static final int METHOD_POST_JSON = 3;

    public static RequestBody createRequestBody(int method, Map<String, Object> bodyMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RequestBody) ipChange.ipc$dispatch("8bad7fbe", new Object[]{Integer.valueOf(method), bodyMap});
        }
        RequestBody requestBody = null;
        if (method != 2) {
            if (method == 3) {
                // FormBody.create is the static factory inherited from RequestBody, so this sends
                // raw JSON text, not form encoding; fastjson writes a null map as the text null.
                requestBody = FormBody.create(MediaType.parse(JSON_CONTENT_TYPE), JSON.toJSONString(bodyMap));
            }
        } else {
            requestBody = getRequestBody(bodyMap);
        }
        return requestBody;
    }

    public static RequestBody createRequestBody(JSONObject body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RequestBody) ipChange.ipc$dispatch("b24fa262", new Object[]{body});
        }
        // body must not be null; its toString gives compact JSON text.
        return FormBody.create(MediaType.parse(JSON_CONTENT_TYPE), body.toString());
    }

    public static RequestBody getRequestBody(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RequestBody) ipChange.ipc$dispatch("18554983", new Object[]{map});
        }
        RequestBody requestBody;
        FormBody.Builder builder = new FormBody.Builder();
        // A null map yields an empty form body, never null. Null values become empty strings, and
        // FormBody.Builder does the form encoding of keys and values.
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                String valueStr = value == null ? "" : value.toString();
                builder.add(entry.getKey(), valueStr);
            }
            requestBody = builder.build();
        } else {
            requestBody = builder.build();
        }
        return requestBody;
    }

    public static String buildGetHttpUrl(String url, Map<String, Object> param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b23fe1ab", new Object[]{url, param});
        }
        StringBuilder builder = new StringBuilder(url);
        String param_str = buildQueryString(param);
        // An empty query leaves the URL as given. Otherwise "&" joins the query to a URL that
        // already contains "?", and "?" starts a new one. Example: "a?x=1" with {y: "b c"} gives
        // "a?x=1&y=b%20c".
        if (!TextUtils.isEmpty(param_str)) {
            if (builder.toString().contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }
            builder.append(param_str);
        }
        return builder.toString();
    }

    /**
     * Pairs follow the map's iteration order and are URL-encoded, and a null value becomes an
     * empty string. i marks the first pair so that no leading "&" is written.
     */
    private static String buildQueryString(Map<String, Object> param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1a4c023", new Object[]{param});
        }
        String param_str = "";
        int i = 1;
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                if (i != 0) {
                    i = 0;
                } else {
                    param_str = param_str + "&";
                }
                Object value = entry.getValue();
                String valueStr = value == null ? "" : value.toString();
                // Example: entry a with value 1, then b with value null, give "a=1&b=".
                param_str = param_str + Uri.encode(entry.getKey()) + "=" + Uri.encode(valueStr);
            }
        }
        return param_str;
    }
}

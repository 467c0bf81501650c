/*
 * Builds OkHttp request parts from parameter maps: a form or JSON body chosen by a method
 * constant, multipart parts for text fields and files, and a GET URL with an encoded query string.
 * The methods are static and keep no state. createRequestBody uses getRequestBody for form posts,
 * and buildGetHttpUrl uses toQueryString. Each method first passes its call to $ipChange when that
 * field holds an IpChange.
 */
package com.jaldedor.android.common.data.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyBuilder {
    public static transient volatile IpChange $ipChange;
    /**
     * These values are the first argument of createRequestBody, and only 2 and 3 produce a body.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    public static final int METHOD_POST_JSON = 3;

    /**
     * Example: i=3 with {a:1} gives the JSON text {"a":1} typed application/json. i=2 gives a form
     * body, and i=1 or any other value gives null, so a GET carries no body.
     */
    public static RequestBody createRequestBody(int i, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RequestBody) ipChange.ipc$dispatch("8bad7fbe", new Object[]{new Integer(i), map});
        } else if (i != 2) {
            if (i != 3) {
                return null;
            }
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            String json = JSON.toJSONString(map);
            // FormBody.create resolves to the inherited static RequestBody.create, so the result
            // is a plain JSON body and not a form.
            RequestBody requestBody = FormBody.create(mediaType, json);
            return requestBody;
        } else {
            return getRequestBody(map);
        }
    }

    /**
     * Each entry becomes one form field. A null value is sent as "", and a null map gives an empty
     * form. Example: {name:"x", id:null} encodes as name=x&id=.
     */
    public static RequestBody getRequestBody(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RequestBody) ipChange.ipc$dispatch("18554983", new Object[]{params});
        } else {
            FormBody.Builder formBody = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    Object paramsValue = entry.getValue();
                    formBody.add(entry.getKey(), paramsValue == null ? "" : paramsValue.toString());
                }
            }
            return formBody.build();
        }
    }

    /**
     * Both maps and every file in them must be non-null, since keySet and getName are called
     * directly. Text fields are added before files. The FORM type and boundary set on the builder
     * are dropped, because only the parts list is returned.
     */
    public static List<MultipartBody.Part> getPictureMultipartBody(Map<String, File> files, Map<String, String> stringMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("8e97fa", new Object[]{files, stringMap});
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            MultipartBody.Builder multBuilder = builder.setType(MultipartBody.FORM);
            for (String key : stringMap.keySet()) {
                multBuilder.addFormDataPart(key, stringMap.get(key));
            }
            for (String fileKey : files.keySet()) {
                File file = files.get(fileKey);
                String reqContentType = "";
                // The type comes from substrings of the upper-cased file name, checked as png,
                // jpg, jpeg, webp, and the last match wins. For example, "a.png.webp" gets
                // image/webp, "jpgnotes.txt" gets image/jpg, and a name with no match gets
                // multipart/form-data.
                if (file.getName().toUpperCase().contains("PNG")) {
                    reqContentType = "image/png";
                }
                if (file.getName().toUpperCase().contains("JPG")) {
                    reqContentType = "image/jpg";
                }
                if (file.getName().toUpperCase().contains("JPEG")) {
                    reqContentType = "image/jpeg";
                }
                if (file.getName().toUpperCase().contains("WEBP")) {
                    reqContentType = "image/webp";
                }
                if (TextUtils.isEmpty(reqContentType)) {
                    reqContentType = "multipart/form-data";
                }
                multBuilder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(reqContentType), file));
            }
            List<MultipartBody.Part> parts = multBuilder.build().parts();
            return parts;
        }
    }

    /**
     * With no parameters the URL is returned unchanged. Example: "/list?x=1" with {q:"a b"} gives
     * "/list?x=1&q=a+b", because an existing "?" switches the joiner to "&".
     */
    public static String buildGetHttpUrl(String url, Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b23fe1ab", new Object[]{url, params});
        } else {
            StringBuilder baseUrl = new StringBuilder(url);
            String queryString = toQueryString(params);
            if (!TextUtils.isEmpty(queryString)) {
                if (baseUrl.toString().contains("?")) {
                    baseUrl.append("&");
                } else {
                    baseUrl.append("?");
                }
                baseUrl.append(queryString);
            }
            return baseUrl.toString();
        }
    }

    /**
     * Pairs are joined in the map's iteration order. Keys and values are form-encoded in UTF-8, so
     * a space becomes "+". A null value becomes an empty value, and a null or empty map gives "".
     */
    private static String toQueryString(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("1a4c023", new Object[]{params});
        }
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    result.append("&");
                }
                try {
                    result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    result.append("=");
                    result.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }
}

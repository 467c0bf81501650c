package com.jaldedor.android.smart.base.data;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okio.Buffer;

/**
 * Request signing of the smart base: the request's method, path and sorted parameters (query,
 * form fields, or the raw body) form one string, whose MD5 is sent as the signature header.
 */
public class HttpSecurityUtil {

    public static String getRequestParamsValue(String method, Request request) {
        HttpUrl url = request.url();
        Map<String, String> params = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String body = "";
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
        } else if (request.body() != null) {
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                body = buffer.readUtf8();
            } catch (Exception ignored) {
            }
        }
        StringBuilder sb = new StringBuilder(method).append('&').append(url.encodedPath());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (body.length() > 0) {
            sb.append('&').append(body);
        }
        return sb.toString();
    }

    public static String doHttpSign(String value) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((value == null ? "" : value).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

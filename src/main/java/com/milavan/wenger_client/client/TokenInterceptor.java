/*
 * Signs every outgoing OkHttp request by adding three headers: the signing method, the current
 * time in milliseconds and an HMAC-SHA1 signature. The signature is computed over the product key
 * and that timestamp, keyed with the product secret, and encoded as uppercase hex.
 */
package com.milavan.wenger_client.client;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private String productKey;

    private String productSecret;

    public TokenInterceptor(String productKey, String productSecret) {
        this.productKey = productKey;
        this.productSecret = productSecret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        // Taken per request, so each call and each retry carries a fresh timestamp and signature.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Request authorisedRequest = originRequest.newBuilder()
                .addHeader("signMethod","hmacsha1")
                .addHeader("timestamp",timestamp)
                .addHeader("sign",sign(productKey,productSecret,timestamp))
                .build();
        return chain.proceed(authorisedRequest);

    }

    private String sign(String productKey,String productSecret,String timestamp) {
        // The signed text joins labels and values with no separators; for key "pk" and timestamp
        // "1000" it is "productKeypktimestamp1000".
        return encodeHMAC("hmacsha1", "productKey"+productKey+"timestamp"+timestamp, productSecret).toUpperCase();
    }

    private static String encodeHMAC(String type, String data, String secret) {
        byte[] bytes = null;
        try {
            SecretKey secretKey = new SecretKeySpec(secret.getBytes("utf-8"), type);
            // JCA algorithm names are matched case-insensitively, so "hmacsha1" selects HmacSHA1.
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            bytes = mac.doFinal(data.getBytes("utf-8"));
            return toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Any of the caught exceptions yields an empty string, which then goes out as the sign
        // header.
        return "";
    }

    private static String toHex(byte[] bytes) {
        char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        // 32 is only the starting capacity; a 20-byte SHA-1 result becomes 40 characters, and the
        // builder grows to fit.
        StringBuilder stringBuilder = new StringBuilder(32);
        for (byte bit : bytes) {
            // The byte is widened to int before masking with 0xf0, so the sign bits drop and the
            // index stays within 0 to 15; byte 0xFF (-1) gives "ff" and 0x3A gives "3a".
            stringBuilder.append(hexDigits[(bit & 0xf0) >> 4]);
            stringBuilder.append(hexDigits[(bit & 0x0f)]);
        }
        return stringBuilder.toString();
    }
}

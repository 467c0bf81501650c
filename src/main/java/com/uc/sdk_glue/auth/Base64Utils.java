/*
 * Base64 helpers that use flag 2 (Base64.NO_WRAP, so no line breaks) and log any failure,
 * returning null instead of throwing.
 */
package com.uc.sdk_glue.auth;

import android.util.Base64;

import com.uc.webview.base.Log;

import java.nio.charset.Charset;

public abstract class Base64Utils {
    public static String encodeBase64(byte[] data) {
        Throwable th;
        byte[] encode;
        try {
            encode = Base64.encode(data, 2);
        } catch (Throwable encodeError) {
            Log.d("AuthUtils", "Base64.encode failed", encodeError);
            encode = null;
        }
        // If encoding failed or data was null, encode is null and the String constructor throws;
        // that is caught below, so the method returns null.
        try {
            return new String(encode, Charset.forName("UTF-8"));
        } catch (Throwable stringError) {
            th = stringError;
        }
        Log.d("AuthUtils", "Base64.encode failed", th);
        return null;
    }

    public static byte[] decodeBase64(byte[] data) {
        try {
            return Base64.decode(data, 2);
        } catch (Throwable th) {
            Log.d("AuthUtils", "Base64.decode failed", th);
            return null;
        }
    }
}

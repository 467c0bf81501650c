package com.jaldedor.android.base.util;

/**
 * Base64 编解码（不换行）。
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}

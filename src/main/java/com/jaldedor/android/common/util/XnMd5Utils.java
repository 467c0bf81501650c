/*
 * Turns text into its MD5 digest written as 32 uppercase hex characters. get32MD5 hashes the
 * string's bytes and passes the 16-byte digest to toHexString, which writes two characters per
 * byte, high nibble first.
 */
package com.jaldedor.android.common.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5
 */
public class XnMd5Utils {

    public static transient volatile IpChange $ipChange;
    
    private static final String TAG = "MD5Util";
    /**
     * Indexed by a nibble value from 0 to 15, so the output is uppercase.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
        'B', 'C', 'D', 'E', 'F'};

    /**
     * MD5加密
     *
     * @return
     */
    public static String get32MD5(final String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("get32MD5.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{text});
        }
        long start = System.currentTimeMillis();
        // Null, empty or whitespace-only text gives an empty string, not the hash of those
        // characters.
        if (StringUtils.isNullOrEmptyOrSpace(text)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            messageDigest.update(text.getBytes());
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toHexString(byte bytes[]) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toHexString.([B)Ljava/lang/String;", new Object[]{bytes});
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the shift drops the sign bits: byte -1 (0xFF) gives 0xF0 >>> 4 = 15,
            // then 0xFF & 0x0f = 15, so "FF".
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }
}

/*
 * Hashes a string with MD5 and returns the digest as uppercase hex. get32MD5 computes the digest
 * and formats it with toHexString, and get16MD5 cuts the middle out of that string.
 */
package com.jaldedor.android.common.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MD5Util";

    /**
     * 十六进制字符数组
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F' };

    /**
     * 将字节数组转化为十六进制字符组合
     */
    public static String toHexString(byte[] b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (String)ipChange.ipc$dispatch("ecf228e1", new Object[] { b });
        // Two characters per byte, so a 16-byte digest gives 32 characters and an empty array
        // gives "". Example: byte 0xAB (-85) becomes int 0xFFFFFFAB; masking with 0xf0 leaves
        // 0xA0, shifting by 4 gives 10 ('A'), and masking with 0x0f gives 11 ('B'). Masking before
        // the shift keeps the index within 0 to 15.
        StringBuilder builder = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            builder.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);// 字节高4位
            builder.append(HEX_DIGITS[b[i] & 0x0f]);//字节低4位
        }

        return builder.toString();
    }

    public static String get32MD5(String input) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (String)ipChange.ipc$dispatch("c1d358e6", new Object[] { input });
        System.currentTimeMillis();
        // Input rejected by StringUtils.isNullOrEmptyOrSpace is not hashed. A missing MD5
        // algorithm also returns "", so callers can't tell the two cases apart.
        if (StringUtils.isNullOrEmptyOrSpace(input)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hex for non-ASCII text depends
            // on that encoding.
            md.update(input.getBytes());
            String inputMd5 = toHexString(md.digest());
            return inputMd5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String get16MD5(String input) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (String)ipChange.ipc$dispatch("d100412c", new Object[] { input });
        String md5 = get32MD5(input);
        // Keeps hex characters 8 through 23, the middle 16 of 32. A result of any other length,
        // including "", is returned unchanged.
        if (!StringUtils.isNullOrEmptyOrSpace(md5) && md5.length() == 32) {
            return md5.substring(8, 24);
        }
        return md5;
    }
}

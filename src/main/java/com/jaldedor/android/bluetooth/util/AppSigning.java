/*
 * Computes an upper-case hexadecimal SHA-256 digest of a string's UTF-8 bytes, with toHexString
 * doing the byte-to-hex step. Each method first forwards the call to ipc$dispatch when the static
 * $ipChange field holds an IpChange, and returns that result instead of running its own body.
 */
package com.jaldedor.android.bluetooth.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSigning {
    /**
     * Checked at the top of each method; while it holds no IpChange, the methods run their local
     * code.
     */
    public static transient volatile IpChange $ipChange;

    public static String getSHA256(String data){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("c4f75a72", new Object[]{data});
        }
        MessageDigest digest=null;
        String result = "";
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.update(data.getBytes("UTF-8"));
            byte[] digestBytes = digest.digest();
            result = toHexString(digestBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // After either caught exception, result is still "", so the caller gets an empty string
        // rather than an exception. A null data throws NullPointerException at getBytes, because
        // that exception is not caught.
        return result.toUpperCase();
    }

    //16进制编码转换
    private static String toHexString(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("4b03f151", new Object[]{bytes});
        }
        StringBuffer buffer =new StringBuffer();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns a negative byte into 0–255. A one-digit result gets a
            // leading "0", so 0x0A becomes "0a" and every byte yields exactly two characters.
            temp = Integer.toHexString(bytes[i] & 0xff);
            if (temp.length() == 1) {
                buffer.append("0");
            }
            buffer.append(temp);
        }
        return buffer.toString();
    }

}

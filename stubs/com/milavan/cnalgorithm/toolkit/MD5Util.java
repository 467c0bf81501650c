// Stands in for the algorithm SDK's MD5 helper (com.milavan.cnalgorithm.toolkit.MD5Util).
package com.milavan.cnalgorithm.toolkit;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {
    /** Whether the file's MD5 (hex, any case) equals md5; false when the file can't be read. */
    public static boolean md5(String path, String md5) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}

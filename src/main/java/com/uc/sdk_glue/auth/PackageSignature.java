/*
 * Lazily builds one process-wide record of the app's package name, its signature hash and a
 * digest. The signature hash is the SHA-1 of the first signing certificate, written as
 * colon-separated uppercase hex. The digest is the Base64 of MD5 over the package name followed by
 * that hex string. The Context given to the first getInstance call fixes these values, and later
 * contexts are ignored. A failure while reading leaves the hash or digest null instead of
 * throwing.
 */
package com.uc.sdk_glue.auth;

import android.content.Context;
import android.text.TextUtils;

import com.uc.webview.base.Log;

import java.security.MessageDigest;

public final class PackageSignature {
    private static volatile PackageSignature instance = null;
    private final String packageName;
    private final String signatureDigest;
    private final String signatureHash;

    /**
     * The synchronized method and the inner block lock the same class monitor; the lock is
     * reentrant, so nesting them does not deadlock.
     */
    public static synchronized PackageSignature getInstance(Context context) {
        PackageSignature packageSignature;
        synchronized (PackageSignature.class) {
            if (instance == null) {
                instance = new PackageSignature(context);
            }
            packageSignature = instance;
        }
        return packageSignature;
    }

    private PackageSignature(Context context) {
        this.packageName = context.getPackageName();
        this.signatureHash = toHex(readSignature(context));
        // The digest needs both parts; if either is empty or null it stays null, and AuthChecker's
        // digest comparison can then never succeed.
        if (TextUtils.isEmpty(this.packageName) || TextUtils.isEmpty(this.signatureHash)) {
            this.signatureDigest = null;
        } else {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            this.signatureDigest = md5((this.packageName + this.signatureHash).getBytes());
        }
    }

    public final String getSignatureHash() {
        return this.signatureHash;
    }

    public final String getSignatureDigest() {
        return this.signatureDigest;
    }

    public final String toString() {
        return new StringBuilder("{\n  name: ").append(this.packageName).append("\n  signature: ").append(this.signatureHash).append("\n}").toString();
    }

    private byte[] readSignature(Context context) {
        byte[] digest = null;
        byte[] signatureBytes = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, and only the first signature is used; any
            // failure, including an empty array, is logged and leaves signatureBytes null.
            signatureBytes = context.getPackageManager().getPackageInfo(this.packageName, 64).signatures[0].toByteArray();
        } catch (Throwable th) {
            Log.w("AuthUtils", "getFirstSig failed", th);
        }
        if (signatureBytes != null && signatureBytes.length > 0) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(signatureBytes);
                digest = messageDigest.digest();
            } catch (Throwable th) {
                Log.w("AuthUtils", "getSha1Sig failed", th);
            }
        }
        return digest;
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 makes the byte unsigned. For example, byte 10 gives "A", which is
            // padded to "0A", and byte -1 gives "FF", so {10, -1} becomes "0A:FF".
            String upperCase = Integer.toHexString(bytes[i] & 255).toUpperCase();
            if (i > 0) {
                sb.append(":");
            }
            if (upperCase.length() < 2) {
                sb.append(0);
            }
            sb.append(upperCase);
        }
        return sb.toString();
    }

    private static String md5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            // A 16-byte MD5 digest encodes to 24 Base64 characters without line breaks, the same
            // form as RsaDecipher.decrypt output.
            return Base64Utils.encodeBase64(messageDigest.digest());
        } catch (Throwable th) {
            Log.w("AuthUtils", "md5 failed", th);
            return null;
        }
    }
}

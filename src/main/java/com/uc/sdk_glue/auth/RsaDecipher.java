/*
 * Holds one RSA cipher in decrypt mode, built from the embedded X.509 public key. It turns a
 * Base64 auth key into a Base64 string that AuthChecker compares with the package's signature
 * digest. Setup runs under a lock on the initialized flag. If setup fails, the flag stays false,
 * so the next call tries again.
 */
package com.uc.sdk_glue.auth;

import android.text.TextUtils;

import com.uc.webview.base.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;

public abstract class RsaDecipher {
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static volatile Cipher cipher = null;

    public static void ensureInitialized() {
        if (!initialized.get()) {
            synchronized (initialized) {
                try {
                    X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64Utils.decodeBase64("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKBdPBr97YTGk+S6oehFhFsuE+BU9+2Pxbn1/NX3+g9q\nh+r3xET8vSem7YwRpBOgQ38wDqbf/IpIZSKyuXD7o9sCAwEAAQ==\n".getBytes()));
                    PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
                    Cipher instance = Cipher.getInstance("RSA");
                    // Mode 2 is Cipher.DECRYPT_MODE; with a public key, this recovers data
                    // encrypted with the matching private key.
                    instance.init(2, generatePublic);
                    cipher = instance;
                    // The flag is set only after the cipher field is assigned, so a thread that
                    // sees true also sees the cipher.
                    initialized.set(cipher != null);
                } catch (Throwable th) {
                    Log.d("AuthUtils", "init decipherer failed", th);
                }
            }
        }
    }

    public static String decrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            ensureInitialized();
            byte[] decodeBase64 = Base64Utils.decodeBase64(str.getBytes());
            // If the cipher is still null, encodeBase64 receives null and returns null; a bad key
            // that makes doFinal throw is logged, and null is returned.
            return Base64Utils.encodeBase64(cipher != null ? cipher.doFinal(decodeBase64) : null);
        } catch (Throwable th) {
            Log.d("AuthUtils", "descrypt failed", th);
            return null;
        }
    }
}

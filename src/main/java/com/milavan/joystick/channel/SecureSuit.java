/*
 * Static AES-GCM helpers. registerKey stores one process-wide key, which encryptAndBase64 and
 * decryptFromBase64 then use with a caller-supplied IV string, so the key must be registered
 * first. generateIVString makes a random 12-character string whose ASCII bytes serve as the
 * 12-byte GCM IV, and the same string must be passed to decryption.
 */
package com.milavan.joystick.channel;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureSuit {
    private static final String ENCRYPTION_ALGORITHM = "AES/GCM/NoPadding";
    /**
     * GCM appends this 16-byte tag to the ciphertext. For example, a 10-byte UTF-8 plaintext gives
     * 26 bytes, which encode to 36 Base64 characters.
     */
    private static final int TAG_LENGTH_BIT = 128;
    private static final int IV_SIZE = 12;
    private static final String CHARSET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static Key sKey;
    /**
     * The key bytes come from String.getBytes(). AES accepts 16, 24 or 32 bytes, and any other
     * length fails at cipher.init, not here. An empty or null key is only logged and leaves any
     * earlier key in place.
     */
    public static void registerKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            sKey = new SecretKeySpec(key.getBytes(), "AES");
        } else {
            Log.e("SecureSuit", "aes key is empty");
        }
    }

    public static String generateIVString() {
        SecureRandom random = new SecureRandom();

        StringBuilder builder = new StringBuilder(IV_SIZE);
        // Each character is drawn from the 62-character alphabet with SecureRandom. All are ASCII,
        // so 12 characters yield exactly 12 IV bytes.
        for (int i = 0; i < IV_SIZE; i++) {
            builder.append(CHARSET.charAt(random.nextInt(CHARSET.length())));
        }
        return builder.toString();
    }

    public static String encryptAndBase64(String plaintext, String iv) throws Exception {
        byte[] byteIV = iv.getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
        GCMParameterSpec spec = new GCMParameterSpec(TAG_LENGTH_BIT, byteIV);

        cipher.init(Cipher.ENCRYPT_MODE, sKey, spec);
        byte[] ciphertext = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the encoded result on one line without line breaks.
        return Base64.encodeToString(ciphertext, Base64.NO_WRAP);
    }

    public static String decryptFromBase64(String b64Data, String iv) throws Exception {
        byte[] byteIV = iv.getBytes(StandardCharsets.US_ASCII);
        byte[] ciphertext = Base64.decode(b64Data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
        GCMParameterSpec spec = new GCMParameterSpec(TAG_LENGTH_BIT, byteIV);

        cipher.init(Cipher.DECRYPT_MODE, sKey, spec);
        // doFinal checks the tag, so a wrong key, a wrong IV or altered data throws instead of
        // returning text.
        byte[] plaintext = cipher.doFinal(ciphertext);
        return new String(plaintext, StandardCharsets.UTF_8);
    }
}

/*
 * Encrypts and decrypts strings with AES-CBC, using a key derived from a password by PBKDF2 with
 * HMAC-SHA256. encrypt draws a fresh random salt and IV on each call and returns the Base64 of
 * salt, IV and ciphertext joined together. decrypt splits that layout, rederives the key from the
 * password and the stored salt, and reverses the cipher. Changing the salt size, iteration count
 * or key size breaks decryption of earlier output.
 */
package com.jaldedor.android.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String ALGORITHM = "AES";

    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding";

    private static final int KEY_SIZE = 256;

    /**
     * AES block size in bytes, used for both the salt length and the IV length.
     */
    private static final int BLOCK_SIZE = 16;

    private static final int ITERATION_COUNT = 10000;




    public static String encrypt(String original, String password) throws Exception {
        byte[] salt = new byte[BLOCK_SIZE];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);

        SecretKey key = deriveKey(password, salt);
        AlgorithmParameterSpec iv = createRandomIv();

        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // PKCS7 padding always adds 1 to 16 bytes, so "hello" (5 bytes) becomes 16 bytes of
        // ciphertext, 48 combined bytes and 64 Base64 characters.
        byte[] encryptedData = cipher.doFinal(original.getBytes(StandardCharsets.UTF_8));
        byte[] ivBytes = ((IvParameterSpec) iv).getIV();
        // output layout: salt | iv | ciphertext
        byte[] combinedData = new byte[salt.length + ivBytes.length + encryptedData.length];
        System.arraycopy(salt, 0, combinedData, 0, salt.length);
        System.arraycopy(ivBytes, 0, combinedData, salt.length, ivBytes.length);
        System.arraycopy(encryptedData, 0, combinedData, salt.length + ivBytes.length, encryptedData.length);

        return Base64.encodeToString(combinedData, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted, String password) throws Exception {
        byte[] combinedData = Base64.decode(encrypted, Base64.NO_WRAP);
        byte[] salt = new byte[BLOCK_SIZE];
        byte[] iv = new byte[BLOCK_SIZE];
        // The ciphertext is what remains after 32 bytes of salt and IV; decoded input shorter than
        // 32 bytes makes this size negative and the allocation throws.
        byte[] encryptedData = new byte[combinedData.length - salt.length - iv.length];
        System.arraycopy(combinedData, 0, salt, 0, salt.length);
        System.arraycopy(combinedData, salt.length, iv, 0, iv.length);
        System.arraycopy(combinedData, salt.length + iv.length, encryptedData, 0, encryptedData.length);

        SecretKey key = deriveKey(password, salt);

        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        // A wrong password or corrupted input typically fails here with a padding exception.
        byte[] decryptedData = cipher.doFinal(encryptedData);
        return new String(decryptedData, StandardCharsets.UTF_8);
    }

    private static SecretKey generateKey(String password) throws Exception {
        byte[] salt = new byte[BLOCK_SIZE];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        return deriveKey(password, salt);
    }

    private static SecretKey deriveKey(String password, byte[] salt) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        // Password, salt, 10000 rounds and a 256-bit length fully determine the key, so decrypt
        // can rebuild it from the stored salt.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATION_COUNT, KEY_SIZE);
        return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), ALGORITHM);
    }

    private static AlgorithmParameterSpec createRandomIv() {
        byte[] iv = new byte[BLOCK_SIZE];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);
        return new IvParameterSpec(iv);
    }

    private static byte[] createZeroIv(SecretKey key) {
        byte[] iv = new byte[BLOCK_SIZE];
        return iv;
    }
}

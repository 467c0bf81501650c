/*
 * Decides whether the app may use the core by trying three checks in order and stopping at the
 * first success. First, a supplied key whose String hash is in the first hash list. Second, a
 * package signature hash whose hash is in the second list. Third, a key that RSA-decrypts to the
 * package's signature digest. If none passes, it logs the keys and the package info and returns
 * false.
 */
package com.uc.sdk_glue.auth;

import android.content.Context;

import com.uc.webview.base.Log;

import java.util.Arrays;

abstract class AuthChecker {
    public static boolean isAuthorized(Context context, String[] authKeys) {
        boolean hasKeys = authKeys != null && authKeys.length > 0;
        if (hasKeys) {
            for (String key : authKeys) {
                if (HashMatcher.matchesAuthKey(key)) {
                    return true;
                }
            }
        }
        PackageSignature packageSignature = PackageSignature.getInstance(context);
        if (HashMatcher.matchesOtherKey(packageSignature.getSignatureHash())) {
            return true;
        }
        if (hasKeys) {
            for (String authKey : authKeys) {
                // The digest is null when the package name or signature could not be read; a
                // non-null decrypt result then never equals it.
                String signatureDigest = packageSignature.getSignatureDigest();
                String decrypt = RsaDecipher.decrypt(authKey);
                if (decrypt != null && decrypt.equals(signatureDigest)) {
                    return true;
                }
            }
        }
        Log.w("CoreAuth", new StringBuilder("Invalid auth keys: ").append(Arrays.toString(authKeys)).toString());
        Log.w("CoreAuth", "Package info: " + packageSignature.toString());
        return false;
    }
}

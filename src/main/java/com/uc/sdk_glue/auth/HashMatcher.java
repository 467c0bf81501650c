/*
 * Matches a non-empty string by its String.hashCode against a fixed list; null and empty strings
 * never match. Only the hash is compared, so any other string with an equal hash also matches.
 */
package com.uc.sdk_glue.auth;

import android.text.TextUtils;

public abstract class HashMatcher {
    public static boolean matchesAuthKey(String str) {
        if (!TextUtils.isEmpty(str)) {
            int hashCode = str.hashCode();
            int[] hashes = AuthHashes.keyHashesA;
            // The loop bounds 3 and 2 are written out to match the array lengths in AuthHashes, so
            // changing either array means changing its bound here.
            for (int i = 0; i < 3; i++) {
                if (hashCode == hashes[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean matchesOtherKey(String str) {
        if (!TextUtils.isEmpty(str)) {
            int hashCode = str.hashCode();
            int[] hashes = AuthHashes.keyHashesB;
            for (int i = 0; i < 2; i++) {
                if (hashCode == hashes[i]) {
                    return true;
                }
            }
        }
        return false;
    }
}

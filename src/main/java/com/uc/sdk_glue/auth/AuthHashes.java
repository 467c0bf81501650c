/*
 * String.hashCode values that HashMatcher compares against: keyHashesA for supplied auth keys,
 * keyHashesB for package signature hashes.
 */
package com.uc.sdk_glue.auth;

public interface AuthHashes {
    public static final int[] keyHashesA = {-289605535, 1265133603, -524267203};
    public static final int[] keyHashesB = {1148068159, -686937256};
}

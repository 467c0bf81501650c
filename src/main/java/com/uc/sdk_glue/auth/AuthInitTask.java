/*
 * Warms up the cached package signature and the RSA cipher ahead of the first authorization check;
 * without a context only the cipher is prepared.
 */
package com.uc.sdk_glue.auth;

import android.content.Context;

final class AuthInitTask implements Runnable {
    private final Context context;

    public final void run() {
        if (this.context != null) {
            PackageSignature.getInstance(this.context);
        }
        RsaDecipher.ensureInitialized();
    }

    AuthInitTask(Context context) {
        this.context = context;
    }
}

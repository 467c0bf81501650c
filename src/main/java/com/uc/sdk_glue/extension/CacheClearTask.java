/*
 * Asks the core's WebViewChromiumFactoryProvider to remove the given URLs from its HTTP cache,
 * passing the callback through so it can be called when removal is done.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class CacheClearTask implements Runnable {
    private final Runnable callback;
    private final String[] urls;

    public final void run() {
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.u0.c()).g().removeResourcesFromHttpCache(this.urls, this.callback);
    }

    CacheClearTask(String[] urls, Runnable callback) {
        this.urls = urls;
        this.callback = callback;
    }
}

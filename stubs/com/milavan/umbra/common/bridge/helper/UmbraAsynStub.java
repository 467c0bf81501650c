// Stand-in for the Umbra bridge SDK's call stub: holds the caller's listener and hands it out only
// while its key is still registered with UmbraManager.
package com.milavan.umbra.common.bridge.helper;

import com.milavan.umbra.common.bridge.listener.IUmbraListener;

public class UmbraAsynStub {
    private final IUmbraListener listener;
    private final String key;

    public UmbraAsynStub(IUmbraListener listener) {
        this.listener = listener;
        this.key = UmbraManager.register(listener);
    }

    public IUmbraListener getUmbraListener() {
        return UmbraManager.isRegistered(key) ? listener : null;
    }
}

/*
 * Contract for a config source: set up, decide on and run refreshes, and manage subscribers by
 * key.
 */
package com.milavan.android.mblib.biz.config;

public interface IMBConfig {
    public void init();

    public boolean needUpdateConfig();
    public void updateConfig();

    public void subscribeConfig(IMBConfigSubscriber instance);
    public void unSubscribeConfig(IMBConfigSubscriber instance);
}

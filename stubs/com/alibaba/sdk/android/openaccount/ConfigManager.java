// Stand-in for the OpenAccount SDK's config: the bundle name it runs under.
package com.alibaba.sdk.android.openaccount;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile String bundleName;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundleName() {
        return bundleName;
    }
}

// Stand-in for the Taobao update SDK's entry: keeps the settings and, when asked, starts a check.
package com.taobao.update;

import com.taobao.update.datasource.UpdateDataSource;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private volatile Config config;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void init(Config config, boolean checkNow) {
        if (config == null || config.application == null) {
            throw new IllegalArgumentException("update config or application is null");
        }
        this.config = config;
        UpdateDataSource.getInstance().init(config);
        if (checkNow) {
            UpdateDataSource.getInstance().startUpdate(true, false);
        }
    }

    public Config getConfig() {
        return config;
    }
}

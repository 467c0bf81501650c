// Stand-in for the Taobao update SDK's update source. There is no update server or installer here:
// added update URLs are kept in the local store, and a check reports what the store holds.
package com.taobao.update.datasource;

import android.util.Log;

import com.taobao.update.Config;
import com.taobao.update.datasource.local.UpdateInfo;
import com.taobao.update.datasource.local.UpdateLocalDataStore;

public class UpdateDataSource {
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();
    private volatile Config config;

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        this.config = config;
    }

    public void addUpdateInfo(String url) {
        if (config == null || url == null || url.isEmpty()) {
            return;
        }
        UpdateLocalDataStore.getInstance(config.application).add(new UpdateInfo.UpdateData(url, System.currentTimeMillis()));
    }

    /** Returns how many updates are pending in the local store (0 before init). */
    public int startUpdate(boolean background, boolean userAction) {
        if (config == null) {
            return 0;
        }
        int pending = UpdateLocalDataStore.getInstance(config.application).getData().updateList.size();
        Log.i("UpdateDataSource", "check update: " + pending + " pending, no update server");
        return pending;
    }
}

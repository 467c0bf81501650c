// Stand-in for the AliHA (high availability) adapter: its crash service, the user nick crash
// records carry, and start(application), which begins the activity history.
package com.alibaba.ha.adapter;

import android.app.Application;

import com.alibaba.ha.adapter.service.activity.ActivityNameManager;
import com.alibaba.ha.adapter.service.crash.CrashService;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();
    public final CrashService crashService = new CrashService();
    private volatile String userNick;

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void start(Application application) {
        ActivityNameManager.getInstance().register(application);
    }

    public void updateUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserNick() {
        return userNick;
    }
}

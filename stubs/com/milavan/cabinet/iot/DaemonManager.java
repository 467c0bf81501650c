// Stand-in for the cabinet IoT SDK's daemon manager (the first commit's DaemonManager stays out: it
// starts the cabinet daemon service, its RPC and push, ANR/crash watch and CNLog on xlog, about 40
// classes the first commit lacks). Here init keeps the config and does the steps registration
// needs: the scheduler, the app config (channel = appId) and the mtop helper.
package com.milavan.cabinet.iot;

import android.app.Application;

import com.milavan.cabinet.iot.common.utils.AppUtils;
import com.milavan.cabinet.iot.config.DaemonConfig;
import com.milavan.cabinet.iot.config.IOTAppConfig;
import com.milavan.cabinet.iot.helper.LifeCircleHelper;
import com.milavan.cabinet.iot.initialize.MTopHelper;

public class DaemonManager {
    private static final DaemonManager INSTANCE = new DaemonManager();
    private DaemonConfig daemonConfig;
    private boolean hasInit;

    public static DaemonManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, DaemonConfig config, String appId) {
        if (hasInit || app == null) {
            return;
        }
        hasInit = true;
        ScheduleManager.getInstance().init(app);
        daemonConfig = config == null ? DaemonConfig.getDefaultConfig() : config;
        IOTAppConfig.init(app, appId, AppUtils.debuggable(app));
        LifeCircleHelper.init(app);
        MTopHelper.initialize(app);
    }

    public DaemonConfig getConfig() {
        return daemonConfig;
    }
}

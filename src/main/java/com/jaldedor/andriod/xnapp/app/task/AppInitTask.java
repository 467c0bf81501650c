/*
 * Runs early application startup: registers the application with AppManager, initializes the
 * security SDK and records a launch tracking event, all on the calling thread in that order.
 * Logger setup is then queued on a shared thread pool, so it completes later, after init has
 * returned.
 */
package com.jaldedor.andriod.xnapp.app.task;

import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.common.analytics.BizParamsHelper;
import com.jaldedor.android.common.base.AppManager;
import com.jaldedor.android.smart.base.thread.SThreadPool;
import com.jaldedor.android.common.tlog.XNLog;

public class AppInitTask {
    /**
     * Used both as the event name and as the prefix of each chain id.
     */
    private static final String APPLICATION_ON_CREATE = "Event_CN_aplication_oncreate";
    private final XNConfig config;

    public AppInitTask(XNConfig config) {
        this.config = config;
    }

    public void init() {
        AppManager.getInstance().init(config.application);
        initSecurity();
        initLaunchTracker();
        //将 loger 放到线程里
        SThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initLogger();
            }
        });
    }

    private void initLogger() {
        //日志功能
        XNLog.init(config.application);
    }

    private void initSecurity() {
        SecurityGuardManager.getInitializer().initialize(config.application);
    }

    private void initLaunchTracker() {
        // Appending the current time in milliseconds makes the chain id differ between launches.
        String chainId = APPLICATION_ON_CREATE + System.currentTimeMillis();
        // The event is marked ignoreTrack, takes its page name from this task object and carries a
        // state of init in its business params.
        Tracker.getInstance().event(
                new NodeEvent(APPLICATION_ON_CREATE)
                        .setChainId(chainId).ignoreTrack()
                        .setPage(Tracker.getInstance().getPageName(this))
                        .addParams(new BizParamsHelper()
                                .setState("init")
                                .build())
        );
    }
}

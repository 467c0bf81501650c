/*
 * Runs the app's startup steps in a fixed order on the calling thread: app manager setup, security
 * setup, a launch tracking event and the open-account bundle name. It then hands logger setup to a
 * background pool. Each method first checks the static IpChange hook; when the hook is set, the
 * method forwards the call through ipc$dispatch and skips its own body.
 */
package com.jaldedor.andriod.xnapp.app.initTask;

import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.common.analytics.BizParamsHelper;
import com.jaldedor.android.common.base.AppManager;
import com.jaldedor.android.smart.base.thread.SThreadPool;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.Map;

public class AppInitTask {

    public static transient volatile IpChange $ipChange;

    /**
     * Event name for the launch node; it also prefixes the chain id built in initLaunchTracker.
     */
    public static final String APPLICATION_ONCREATE = "Event_CN_aplication_oncreate";

    /**
     * Supplies the Application instance passed to every initializer; the constructor does not
     * check it, so a null config fails with a NullPointerException on first use in init.
     */
    private XNConfig config;

    public AppInitTask(XNConfig config) {
        this.config = config;
    }

    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }


        // The app manager is set up first, before the security and tracking steps that follow on
        // this thread.
        AppManager.getInstance().init(config.application);

        initSecurity();

        initLaunchTracker();

        ConfigManager.getInstance().setBundleName("com.milavan.android.zpb");

        // The logger starts asynchronously on the pool, so it may not be ready when init returns,
        // and XNLog calls made right after init can run before its setup.
        SThreadPool.getInstance().execute(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                initLogger();
            }
        });

    }

    private void initLogger() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initLogger.()V", new Object[]{this});
            return;
        }

        XNLog.init(config.application);
    }

    private void initSecurity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initSecurity.()V", new Object[]{this});
            return;
        }

        SecurityGuardManager.getInitializer().initialize(config.application);
    }

    
    private void initLaunchTracker() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initLaunchTracker.()V", new Object[]{this});
            return;
        }


        // Concatenates the event name with the current epoch millis. For example, a clock of 1000
        // gives Event_CN_aplication_oncreate1000, so launches in different milliseconds get
        // distinct chain ids.
        String chainId = APPLICATION_ONCREATE + System.currentTimeMillis();

        NodeEvent event = new NodeEvent(APPLICATION_ONCREATE);
        // The page name is looked up for this task object, and ignoreTrack is set on the event
        // before it is sent.
        event.setChainId(chainId)
                .ignoreTrack()
                .setPage(Tracker.getInstance().getPageName(this));

        // Business params carry state init and are merged into the event before it is reported.
        Map<String, String> kvs = new BizParamsHelper()
                .setState("init")
                .build();
        event.addParams(kvs);

        Tracker.getInstance().event(event);

    }
}

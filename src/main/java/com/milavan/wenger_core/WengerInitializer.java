/*
 * Single startup routine driven by an InitializerConfig. It initializes the base module and MTOP
 * env first, then enables optional features by flag: auto-register, channel, self-upgrade, APM and
 * the Xone agent channel. It finishes by initializing WengerCore and setting its self-monitor app
 * name. XoneBLM is initialized on every call, and the context is cast to Application. The Xone
 * client is initialized before the APM reporter is redirected to it.
 */
package com.milavan.wenger_core;

import android.app.Application;
import android.content.Context;

import com.milavan.wenger_apm.XoneAPM;
import com.milavan.wenger_apm.XoneBLM;
import com.milavan.wenger_apm.reporter.APMReporter;
import com.milavan.wenger_apm.reporter.Reporter;
import com.milavan.wenger_apm.reporter.ReporterParams;
import com.milavan.wenger_base.WengerBase;
import com.milavan.wenger_base.basic.AutoRegisterProvider;
import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_init.WengerInit;
import com.milavan.wenger_upgrade.WengerUpgrade;

import java.util.List;

public class WengerInitializer {

    public static final String TAG = "WengerInitializer";

    public static void init(Context context) {
        // With the default config, only base setup with the online env, XoneBLM and WengerCore
        // without IoT monitors are certain to run.
        WengerInitializer.init(context, defaultConfig());
    }

    public static void init(Context context, InitializerConfig config) {
        WengerBase.init(context);
        WengerBase.changeMTOPEnv(config.mtopEnvMode);
        // Product info is set only when both code and key pass isNull. The AutoRegisterProvider is
        // installed either way.
        if (config.turnOnAutoRegister) {
            // turn on auto register
            if (!StringUtil.isNull(config.defaultProductCode) && !StringUtil.isNull(config.defaultProductKey)) {
                WengerBase.setProductInfo(config.defaultProductCode,config.defaultProductKey);
            }
            WengerBase.setBasicProvider(new AutoRegisterProvider());
        }
        if (config.useChannelCapability) {
            WengerInit.initChannelCapability(context);
        }
        if (config.turnOnSelfUpgrade) {
            WengerUpgrade.init(context,config.selfUpgradeAppId);
            WengerUpgrade.useFileProviderInstall(config.useFileProviderInstall);
        }
        //WengerAPM使用XOneAPM
        Application app = (Application) context;
        // The cast just above throws ClassCastException unless context is an Application instance.
        // XoneBLM is initialized whether or not enableAPM is set.
        XoneBLM.init(app);

        if (config.enableAPM) {
            //turn on WengerAPM
            XoneAPM.startAPMMonitor(app);
        }

        // Key and secret must both pass isNull. Otherwise neither the client init nor the reporter
        // swap happens.
        if (config.enableUseXoneAgentChannel) {
            if (!StringUtil.isNull(config.xoneProductKey) && !StringUtil.isNull(config.xoneProductSecret)) {
                com.milavan.wenger_client.WengerXone.initClient(config.xoneProductKey,config.xoneProductSecret);

                // Replaces the APM reporter. Single events go to the wenger_client WengerXone, the
                // list form forwards nothing, and both methods return false.
                APMReporter.getInstance().setReporter(new Reporter() {
                    @Override
                    public boolean reportEvent(String eventName, Object eventObj) {
                        com.milavan.wenger_client.WengerXone.reportEvent(eventName,eventObj);
                        return false;
                    }

                    @Override
                    public boolean reportEvent(List<ReporterParams> list) {
                        return false;
                    }
                });
            }
        }
        // turnOnSelfMonitor is passed as enableIoTMonitor, so it decides whether WCore starts the
        // IoT device and boot monitors.
        WengerCore.init(context,config.turnOnSelfMonitor);
        if (!StringUtil.isNull(config.selfMonitorAppName)) {
            WengerCore.setSelfMonitorAppName(config.selfMonitorAppName);
        }

    }

    /**
     * Each call returns a new instance, so a caller changing fields does not affect other callers.
     */
    public static InitializerConfig defaultConfig() {
        return new InitializerConfig();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setter
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 设置log打印的代理
     *
     * @param logProvider provider
     */
    public static void setLogProvider(LogProvider logProvider) {
        WengerBase.setLogProvider(logProvider);
    }

    /**
     * 设置基本信息提供类
     *
     * @param provider provider
     */
    public static void setBasicProvider(BasicProvider provider) {
        WengerBase.setBasicProvider(provider);
    }

}

/*
 * Brings up the base, channel, init and core modules in that order. It then deletes IoT events
 * that were collected before boot. The remaining methods are static pass-throughs to WBasic and
 * EventsReporter.
 */
package com.milavan.wenger_core;

import android.content.Context;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_channel.WChannel;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.reporter.EventsReporter;
import com.milavan.wenger_init.WInit;

public class WengerCore {
    public static final String TAG = "WengerCore";

    /**
     * 初始化 CORE 库
     */
    public static void init(Context context,boolean enableIoTMonitor) {
        WBasic.init(context);
        WChannel.init(context);
        WInit.init(context);
        // WCore.init skips its own work on repeat calls or below API 22. The three calls above
        // still run every time this method is invoked.
        WCore.init(context,enableIoTMonitor);

        // 去掉开机前的垃圾轮询上报
        HandleCollector.getInstance().deleteBeforeIotEvent();
    }

    /**
     * 设置BasicProvider 用来获取设备信息
     *
     * @param provider provider
     */
    @Deprecated
    public static void setBasicProvider(BasicProvider provider) {
        // Forwards to WBasic, not to the WengerBase provider that
        // WengerInitializer.setBasicProvider sets.
        WBasic.setBasicProvider(provider);
    }

    /**
     * 简单的事件上报 通用能力
     *
     * @param event event
     */
    public static void reportEvent(String event) {
        EventsReporter.reportEvent(event);
    }

    public static void setSelfMonitorAppName(String appName) {
        // WengerInitializer calls this right after init, but only when its config's
        // selfMonitorAppName passes StringUtil.isNull.
        WBasic.setSelfMonitorAppName(appName);
    }
}

/*
 * Holds the settings an SDK host fills in (application, context, app key, version, channel, debug
 * flag and environment) and answers which environment is selected by asking the XNEvnEnum stored
 * in evn.
 */
package com.jaldedor.android.base.env;

import android.app.Application;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class XNConfig {

    /**
     * When this static hook is set, each method below hands its call to ipc$dispatch with a fixed
     * key and its arguments and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * sdk 应用程序 app
     */
    public Application application = null;

    public boolean debug;
    /**
     * 应用程序上下文
     */
    public Context context = null;

    public String appKey = "";

    public String appVersion = "";

    public String channel = "";

    /**
     * 环境
     */
    public XNEvnEnum evn;

    /**
     * Returns a new instance with default values on every call, so callers never share one config
     * through this method.
     */
    public static XNConfig getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XNConfig) ipChange.ipc$dispatch("3974c022", new Object[0]);
        }
        return new XNConfig();
    }

    public boolean isOnline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6971d628", new Object[]{this})).booleanValue();
        }
        // A null evn makes isOnline, isPreOnline and isDaily all return false.
        XNEvnEnum xNEvnEnum = this.evn;
        return xNEvnEnum != null && xNEvnEnum.isOnline();
    }

    public boolean isPreOnline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("64c10f57", new Object[]{this})).booleanValue();
        }
        XNEvnEnum xNEvnEnum = this.evn;
        return xNEvnEnum != null && xNEvnEnum.isPreOnline();
    }

    public boolean isDaily() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("fec2f01a", new Object[]{this})).booleanValue();
        }
        XNEvnEnum xNEvnEnum = this.evn;
        return xNEvnEnum != null && xNEvnEnum.isDaily();
    }
}

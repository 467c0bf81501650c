/*
 * Public static entry point of the base library; each method forwards to WBasic, IOTAppConfig,
 * WLog, DeviceTyper or DeviceIdentifier. init must come first, since WBasic.init sets up the
 * shared context and config, and repeat calls do nothing. Providers passed as null are ignored.
 */
package com.milavan.wenger_base;

import android.content.Context;

import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.identifier.DeviceIdentifier;
import com.milavan.wenger_base.identifier.DeviceTyper;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.log.WLog;

import java.util.Map;

public class WengerBase {

    public WengerBase() {
    }

    public static void init(Context content) {
        WBasic.init(content);
    }

    public static void changeMTOPEnv(int envIndex) {
        // Changes the environment index in memory, and persists it only if IOTAppConfig.init
        // already created its store.
        IOTAppConfig.changeEnvAndSave(envIndex);
    }

    public static void setLogProvider(LogProvider provider) {
        if (provider != null) {
            WLog.init(provider);
        }
    }

    public static void setBasicProvider(BasicProvider provider) {
        WBasic.setBasicProvider(provider);
    }

    public static void setProductInfo(String code, String name) {
        DeviceTyper.initDefaultProduct(code, name);
    }

    public static String getDeviceId() {
        return DeviceIdentifier.getDeviceIdentifier();
    }

    public static String getProductCode() {
        return DeviceTyper.probeProductCode();
    }

    public static String getDeviceType() {
        return DeviceTyper.probeArkProductCode();
    }

    public static Map<String, Object> getDeviceAttribute() {
        return DeviceIdentifier.getDeviceAttribute();
    }

    /** 配置 ttid*/
    public static void setTtid(String newTtid) {
        IOTAppConfig.setTtid(newTtid);
    }
}

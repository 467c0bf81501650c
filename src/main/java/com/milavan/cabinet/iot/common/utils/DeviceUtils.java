package com.milavan.cabinet.iot.common.utils;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

public class DeviceUtils {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * 设备号：本机的 utdid（与 MQTT 连接所用的设备号相同），未设置 context 时为空串
     */
    public static String getDeviceId() {
        return sContext == null ? "" : UTDevice.getUtdid(sContext);
    }
}

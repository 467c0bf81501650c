// Stand-in for the Wenger init SDK: device-info updates go to no device server here; an update
// for a product with no registered device fails, others are kept in memory and succeed.
package com.milavan.wenger_init;

import android.content.Context;

import com.milavan.wenger_init.manager.DevicesManager;
import com.milavan.wenger_init.manager.OnUpdateInfoListener;

import java.util.HashMap;
import java.util.Map;

public class WengerInit {
    private static final Map<String, Map<String, Object>> DEVICE_INFO = new HashMap<>();

    public static void updateDeviceInfo(Context context, String productCode, String deviceName,
                                        Map<String, Object> info, Map<String, Object> basicInfo,
                                        OnUpdateInfoListener listener) {
        if (DevicesManager.getDeviceRegisterInfo(productCode) == null) {
            if (listener != null) {
                listener.onError("device not registered: " + productCode);
            }
            return;
        }
        Map<String, Object> all = new HashMap<>();
        if (info != null) {
            all.putAll(info);
        }
        if (basicInfo != null) {
            all.putAll(basicInfo);
        }
        synchronized (DEVICE_INFO) {
            DEVICE_INFO.put(productCode + "/" + deviceName, all);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static Map<String, Object> getDeviceInfo(String productCode, String deviceName) {
        synchronized (DEVICE_INFO) {
            return DEVICE_INFO.get(productCode + "/" + deviceName);
        }
    }
}

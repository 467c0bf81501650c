// Stand-in for the Wenger init SDK's device registry: keeps each product's registration
// (device name, id, secret) in memory.
package com.milavan.wenger_init.manager;

import java.util.HashMap;
import java.util.Map;

public class DevicesManager {
    private static final Map<String, String[]> REGISTRATIONS = new HashMap<>();

    public static synchronized void saveDeviceRegisterInfo(String productCode, String deviceName,
                                                           String deviceId, String deviceSecret) {
        REGISTRATIONS.put(productCode, new String[]{deviceName, deviceId, deviceSecret});
    }

    /** {deviceName, deviceId, deviceSecret}, or null when the product is not registered. */
    public static synchronized String[] getDeviceRegisterInfo(String productCode) {
        return REGISTRATIONS.get(productCode);
    }
}

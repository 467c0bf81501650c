// Stand-in for the cabinet IoT SDK's device info storage interface (DeviceInfoStorageManager implements it).
package com.milavan.cabinet.iot.device;

import com.milavan.cabinet.iot.model.DeviceInfo;

public interface DeviceInfoStorage {
    void saveDeviceInfo(DeviceInfo deviceInfo);

    DeviceInfo getDeviceInfoFromStorage();
}

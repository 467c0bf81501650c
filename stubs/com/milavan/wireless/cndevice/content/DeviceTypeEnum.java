// Stand-in for the CN device SDK's device types.
package com.milavan.wireless.cndevice.content;

public enum DeviceTypeEnum {
    MAIN_DEVICE(1), SUB_DEVICE(2);

    private final int deviceType;

    DeviceTypeEnum(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }
}

// Stand-in for the device platform's device lookup answer: the server's record of the device and its activation.
package com.milavan.cabinet.iot.device.http;

import com.milavan.cabinet.iot.model.DeviceInfo;

public class FindDeviceResult {
    private DeviceInfo extBizInfo;
    private ActivateDeviceResult iotActivationInfo;

    public DeviceInfo getExtBizInfo() {
        return extBizInfo;
    }

    public void setExtBizInfo(DeviceInfo extBizInfo) {
        this.extBizInfo = extBizInfo;
    }

    public ActivateDeviceResult getIotActivationInfo() {
        return iotActivationInfo;
    }

    public void setIotActivationInfo(ActivateDeviceResult iotActivationInfo) {
        this.iotActivationInfo = iotActivationInfo;
    }
}

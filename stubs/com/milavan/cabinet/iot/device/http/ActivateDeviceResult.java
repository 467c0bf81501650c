// Stand-in for the device platform's activate answer: the device secret.
package com.milavan.cabinet.iot.device.http;

public class ActivateDeviceResult {
    private String deviceSecret;

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }
}

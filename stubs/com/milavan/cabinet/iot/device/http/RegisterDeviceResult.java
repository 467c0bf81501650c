// Stand-in for the device platform's register answer: the activation code.
package com.milavan.cabinet.iot.device.http;

public class RegisterDeviceResult {
    private String activationCode;

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }
}

// Stand-in for the device platform's device activate request (sent by HttpHelper's mtop path to mtop.terminal.iot.maintenance.device.activateDevice).
package com.milavan.cabinet.iot.device.http;

import com.milavan.cabinet.iot.common.http.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.device.activateDevice", apiVersion = "2.0")
public class ActivateDeviceRequest implements IMTOPDataObject {
    private String deviceId;
    private String activationCode;
    private String productCode;
    private String extBizInfo;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setExtBizInfo(String extBizInfo) {
        this.extBizInfo = extBizInfo;
    }
}

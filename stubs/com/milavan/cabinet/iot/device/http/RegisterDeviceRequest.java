// Stand-in for the device platform's device register request (sent by HttpHelper's mtop path to mtop.terminal.iot.maintenance.device.register).
package com.milavan.cabinet.iot.device.http;

import com.milavan.cabinet.iot.common.http.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.device.register", apiVersion = "2.0")
public class RegisterDeviceRequest implements IMTOPDataObject {
    private String deviceId;
    private String name;
    private String productCode;
    private String supplier;
    private String osVersion;
    private String networkSupplier;
    private String extBizInfo;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setNetworkSupplier(String networkSupplier) {
        this.networkSupplier = networkSupplier;
    }

    public void setExtBizInfo(String extBizInfo) {
        this.extBizInfo = extBizInfo;
    }
}

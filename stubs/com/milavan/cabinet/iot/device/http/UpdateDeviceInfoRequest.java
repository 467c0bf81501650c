// Stand-in for the device platform's device info update request (sent by HttpHelper's mtop path to mtop.terminal.iot.maintenance.device.updateinfo).
package com.milavan.cabinet.iot.device.http;

import com.milavan.cabinet.iot.common.http.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.device.updateinfo", apiVersion = "2.0")
public class UpdateDeviceInfoRequest implements IMTOPDataObject {
    private String deviceId;
    private String name;
    private String supplier;
    private String osVersion;
    private String networkSupplier;
    private String extBizInfo;
    private String longitude;
    private String latitude;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}

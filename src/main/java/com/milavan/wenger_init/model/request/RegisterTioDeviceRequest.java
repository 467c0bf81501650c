/*
 * Registration request at API version 4.0. It identifies the device by product key, device name
 * and a signature, rather than by device ID and product code.
 */
package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.device.register", apiVersion = "4.0")
public class RegisterTioDeviceRequest implements IMTOPDataObject {

    public String productKey;
    public String signMethod;
    public String timestamp;
    public String sign;
    public String deviceName;

}

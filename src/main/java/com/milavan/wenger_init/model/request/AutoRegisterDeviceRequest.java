/*
 * Request object for device registration at API version 3.0. AutoRegisterDeviceSyncStep fills it
 * with only an ID, a name and a product code.
 */
package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Uses the same API name as RegisterDeviceRequest and RegisterTioDeviceRequest; only the version
 * differs.
 */
@Mtop(apiName = "mtop.terminal.iot.maintenance.device.register", apiVersion = "3.0")
public class AutoRegisterDeviceRequest implements IMTOPDataObject {

    //设备唯一ID
    public String deviceId;
    //设备名称
    public String name;
    //product code
    public String productCode;

}

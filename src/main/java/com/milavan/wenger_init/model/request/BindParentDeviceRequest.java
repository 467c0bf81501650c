/*
 * Request object that links a child device to its gateway, filled by BindParentDeviceSyncStep. No
 * apiVersion is given, so the annotation's default applies.
 */
package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.device.bindParentDevice")
public class BindParentDeviceRequest implements IMTOPDataObject {

    /**
     * 子设备ID
     */
    public String deviceId;

    /**
     * productCode
     */
    public String productCode;

    /**
     * 网关ID
     */
    public String parentDeviceId;

}

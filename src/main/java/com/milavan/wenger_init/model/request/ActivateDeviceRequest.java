/*
 * Carries the inputs of a device activation call; the @Mtop annotation ties the class to an API
 * name and version, and ActivateDeviceSyncStep fills its public fields before sending it.
 */
package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.device.activateDevice", apiVersion = "2.0")
public class ActivateDeviceRequest implements IMTOPDataObject {

    //设备唯一ID
    public String deviceId;
    //激活码
    public String activationCode;
    //产品编码
    public String productCode;
    //网关激活关联子设备时上传
    public String parentDeviceId;
    //业务相关配置项
    public String extBizInfo;


}

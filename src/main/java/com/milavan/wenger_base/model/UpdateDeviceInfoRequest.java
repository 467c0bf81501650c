/*
 * Device info update request. The HTTP helpers send deviceId and extBizInfo as same-named JSON
 * properties to the @Mtop API.
 */
package com.milavan.wenger_base.model;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.device.updateinfo")
public class UpdateDeviceInfoRequest implements IMTOPDataObject  {
    // 设备号
    public String deviceId;
    // 上报的业务扩展信息
    public String extBizInfo;
}

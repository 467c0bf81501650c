/*
 * Part report request. The HTTP helpers send each declared field as a same-named JSON property to
 * the @Mtop API.
 */
package com.milavan.wenger_base.model;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.device.part.report")
public class PartsReportRequest implements IMTOPDataObject  {
    // 设备号
    public String deviceId;
    // 上报的部件列表
    public String partList;
}

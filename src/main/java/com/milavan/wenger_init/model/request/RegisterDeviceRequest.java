/*
 * Request object for device registration at API version 2.0. RegisterDeviceSyncStep sets the ID,
 * name and product code, passes the object through DeviceInfoRequestParser with two maps, then
 * overwrites extBizInfo and extFeature with the JSON text of those maps.
 */
package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Region IDs are boxed Long, so an unset one stays null rather than 0.
 */
@Mtop(apiName = "mtop.terminal.iot.maintenance.device.register", apiVersion = "2.0")
public class RegisterDeviceRequest implements IMTOPDataObject {

    //设备ID
    public String deviceId;
    //设备名称
    public String name;
    //product code
    public String productCode;
    //供应商
    public String supplier;
    //网络供应商
    public String networkSupplier;
    //操作系统版本
    public String osVersion;
    //国家ID
    public Long countryId;
    //省份ID
    public Long provinceId;
    //城市ID
    public Long cityId;
    //区县ID
    public Long districtId;
    //乡镇ID
    public Long townId;
    //经度
    public String longitude;
    //纬度
    public String latitude;
    //业务配置信息
    public String extBizInfo;
    //设备硬件特征信息
    public String extFeature;

}

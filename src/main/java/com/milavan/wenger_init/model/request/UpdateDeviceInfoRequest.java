package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Filled the same way as RegisterDeviceRequest: the step sets deviceId and productCode, and parse
 * handles the rest. The ext fields are then overwritten with JSON strings.
 */
@Mtop(apiName = "mtop.terminal.iot.maintenance.device.updateinfo", apiVersion = "2.0")
public class UpdateDeviceInfoRequest implements IMTOPDataObject {

    //设备唯一ID
    public String deviceId;
    //供应商
    public String supplier;
    //product code
    public String productCode;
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
    //sim卡号
    public String simCardNumber;
    //业务配置信息
    public String extBizInfo;
    //设备硬件特征信息
    public String extFeature;
    //固件供应商
    public String romSupplier;
    //设备名称
    public String name;

}

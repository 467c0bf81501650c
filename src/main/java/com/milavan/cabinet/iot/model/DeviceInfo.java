package com.milavan.cabinet.iot.model;

import java.util.Map;

/**
 * A registered device as the device platform keeps it: its token (device id), activation code, the
 * business details it was registered with and the hardware, ROM and system facts of the device.
 * DeviceInfoComparator compares the fields declared here.
 */
public class DeviceInfo {
    private String deviceToken;
    private String activityCode;
    private String category;
    private String entityId;
    private String name;
    private String alias;
    private String deviceModel;
    private String wifiMacAddress;
    private String simMacAddress;
    private String brand;
    private String utdid;
    private String cpuInfo;
    private String displayInfo;
    private String systemVersion;
    private String sn;
    private String systemType;
    private String romBaseband;
    private String romVersion;
    private String romType;
    private String networkOperator;
    private String roProductDevice;
    private String roProductName;
    private Integer deviceType;
    private Integer entityType;
    private Double latitude;
    private Double longitude;
    private Map<String, String> feature;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public String getSimMacAddress() {
        return simMacAddress;
    }

    public void setSimMacAddress(String simMacAddress) {
        this.simMacAddress = simMacAddress;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getUtdid() {
        return utdid;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getRomBaseband() {
        return romBaseband;
    }

    public void setRomBaseband(String romBaseband) {
        this.romBaseband = romBaseband;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getRomType() {
        return romType;
    }

    public void setRomType(String romType) {
        this.romType = romType;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public String getRoProductDevice() {
        return roProductDevice;
    }

    public void setRoProductDevice(String roProductDevice) {
        this.roProductDevice = roProductDevice;
    }

    public String getRoProductName() {
        return roProductName;
    }

    public void setRoProductName(String roProductName) {
        this.roProductName = roProductName;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Map<String, String> getFeature() {
        return feature;
    }

    public void setFeature(Map<String, String> feature) {
        this.feature = feature;
    }

    @Override
    public String toString() {
        return "DeviceInfo{deviceToken='" + deviceToken + "', entityId='" + entityId + "', category='" + category
                + "', name='" + name + "', brand='" + brand + "'}";
    }
}

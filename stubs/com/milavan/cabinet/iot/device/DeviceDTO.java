// Stand-in for the device platform's device description (hardware, ROM and system facts of this
// device, read by DeviceInfoFetcher).
package com.milavan.cabinet.iot.device;

import java.util.HashMap;
import java.util.Map;

public class DeviceDTO {
    private String name;
    private String alias;
    private String brand;
    private String cpuInfo;
    private String deviceModel;
    private String displayInfo;
    private String imei;
    private String romBaseband;
    private String romType;
    private String romVersion;
    private String simMacAddress;
    private String wifiMacAddress;
    private String systemType;
    private String systemVersion;
    private String utdid;
    private String sn;
    private String roProductDevice;
    private String roProductName;
    private int deviceType;
    private int entityType;
    private Map<String, String> feature = new HashMap<>();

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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getRomBaseband() {
        return romBaseband;
    }

    public void setRomBaseband(String romBaseband) {
        this.romBaseband = romBaseband;
    }

    public String getRomType() {
        return romType;
    }

    public void setRomType(String romType) {
        this.romType = romType;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getSimMacAddress() {
        return simMacAddress;
    }

    public void setSimMacAddress(String simMacAddress) {
        this.simMacAddress = simMacAddress;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getUtdid() {
        return utdid;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public Map<String, String> getFeature() {
        return feature;
    }

    public void addFeature(String key, String value) {
        feature.put(key, value);
    }
}

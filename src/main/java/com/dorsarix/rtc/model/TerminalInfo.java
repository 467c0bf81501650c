/*
 * Bundles app credentials and device details in one serializable object that is read from and
 * written to JSON through JSONUtils. Callers fill it through setters. Five of them (businessType,
 * csrf, osType, sceneCode, uniqueId) return this so they can be chained, while the other sixteen
 * return void. Only osType has a default, "Android". Every other field stays null until it is set
 * or filled from JSON.
 */
package com.dorsarix.rtc.model;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * There is no explicit constructor, so the default no-argument one creates an empty instance for
 * fromJson or the setters to fill.
 */
public class TerminalInfo implements Jsoner, Serializable {
    /**
     * 接入凭证
     */
    private String accessCode;
    /**
     * 应用BundleId
     */
    private String bundleId;
    /**
     * 应用版本号
     */
    private String appVersion;
    /**
     * 签名信息
     */
    private String sign;

    //---------------设备信息
    private String deviceName;

    /**
     * Stored as a String, so leading zeros and long digit runs are kept exactly as given.
     */
    private String imsi;

    private String imei;

    private String iccid;

    /**
     * 运营商编码
     */
    private String operatorCode;

    /**
     * 操作系统版本
     */
    private String osVersion;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 厂商key
     */
    private String vendorKey;

    /**
     * SDK版本号
     */
    private String sdkVersion;

    /**
     * 设备品牌
     */
    private String deviceBrand;
    /**
     * 网络制式
     */
    private String networkType;
    /**
     * 内网链接的IP
     */
    private String innerIP;

    /**
     * Has no doc comment. Its value only passes through setCsrf, getCsrf, the JSON methods and
     * toString.
     */
    private String csrf;

    /**
     * 操作系统
     */
    private String osType = "Android";
    /**
     * 场景码
     */
    private String sceneCode;

    /**
     * 设备唯一标识
     */
    private String uniqueId;

    /**
     * 业务标识
     */
    private String businessType;

    /**
     * Fills this instance from the given JSONObject through JSONUtils. If the JSON leaves osType
     * untouched, the "Android" default remains.
     */
    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    /**
     * Getters return the stored value with no defaulting, so any field never set reads as null,
     * except osType.
     */
    public String getAccessCode() {
        return accessCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCsrf() {
        return csrf;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getInnerIP() {
        return innerIP;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSign() {
        return sign;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    /**
     * Void setters such as this one store the value as given, with no trimming, validation or null
     * check, and cannot be chained.
     */
    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * Returns this so calls can chain, for example new
     * TerminalInfo().setSceneCode(s).setUniqueId(id).setBusinessType(b). A void setter such as
     * setSign needs its own statement.
     */
    public TerminalInfo setBusinessType(String businessType) {
        this.businessType = businessType;
        return this;
    }

    public TerminalInfo setCsrf(String csrf) {
        this.csrf = csrf;
        return this;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setInnerIP(String innerIP) {
        this.innerIP = innerIP;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    /**
     * Replaces the "Android" default. Passing null leaves osType null, and toString then prints it
     * as null.
     */
    public TerminalInfo setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public TerminalInfo setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
        return this;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public TerminalInfo setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    /**
     * Uses the same JSONUtils call shape as fromJson, with this instance and a null last argument.
     */
    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    /**
     * Prints all 21 fields in declaration order, showing unset fields as the text null.
     */
    @Override
    public String toString() {
        return "TerminalInfo{" +
                "accessCode='" + accessCode + '\'' +
                ", bundleId='" + bundleId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", sign='" + sign + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", imsi='" + imsi + '\'' +
                ", imei='" + imei + '\'' +
                ", iccid='" + iccid + '\'' +
                ", operatorCode='" + operatorCode + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", vendorKey='" + vendorKey + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", networkType='" + networkType + '\'' +
                ", innerIP='" + innerIP + '\'' +
                ", csrf='" + csrf + '\'' +
                ", osType='" + osType + '\'' +
                ", sceneCode='" + sceneCode + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", businessType='" + businessType + '\'' +
                '}';
    }
}

package com.milavan.android.mblib.model;

/**
 * 设备信息上报字段，code 为上报时的字段名
 */
public enum MBLogReportFieldEnum {
    OS("os"),
    OS_VERSION("osVersion"),
    CODENAME("codename"),
    BRAND("brand"),
    DEVICE_MODEL("deviceModel"),
    IMSI("imsi"),
    IMEI("imei");

    private final String code;

    MBLogReportFieldEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Upload log types, each bound to a fixed numeric code from 10001 to 10006 that getCode returns,
 * e.g. BATTERY gives 10005.
 */
package com.milavan.android.mblib.model;

/**
 * 日志上传类型
 *
 */

public enum MBLogTypeEnum {
    /**
     * 登陆日志
     */
    LOGIN(10001),
    /**
     * 用户行为日志
     */
    ACTION(10002),
    /**
     * 调试日志
     */
    DEBUGLOG(10003),
    /**
     * app运行日志
     */
    APPLOG(10004),
    /**
     * 电池日志
     */
    BATTERY(10005),
    /**
     * 耐久日志
     */
    DURABLE(10006);

    /**
     * Boxed Integer set once by the constructor; every constant passes a literal, so it is never
     * null.
     */
    private Integer code;

    MBLogTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}

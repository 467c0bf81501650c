/*
 * Names three environments; the constants carry no code or other data.
 */
package com.milavan.android.mblib.model;

public enum MBEnvEnum {
    /**
     * 线上环境
     */
    ONLINE,
    /**
     * 预发环境
     */
    PREPARE,

    /**
     * 日常环境
     */
    DAILY;
}

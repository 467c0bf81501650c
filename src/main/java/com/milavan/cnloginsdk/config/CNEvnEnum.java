package com.milavan.cnloginsdk.config;

/**
 * 登录SDK环境
 */
public enum CNEvnEnum {
    ONLINE,
    PREPARE,
    DAILY
}

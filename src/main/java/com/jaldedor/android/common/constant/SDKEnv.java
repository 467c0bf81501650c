/*
 * Lists the three runtime environments, each with an int code and a Chinese label, and answers
 * which one a constant represents by comparing codes.
 */
package com.jaldedor.android.common.constant;

/**
 * @description: 环境
 */
public enum SDKEnv {
    ONLINE(0, "线上"),
    PRE_ONLINE(1, "预发"),
    DAILY(2, "日常");

    private int code;
    private String desc;

    SDKEnv(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    /**
     * Mutates the shared constant for the whole process; because the is* checks compare codes,
     * DAILY.setCode(0) makes DAILY.isOnline() return true.
     */
    public SDKEnv setCode(int code) {
        this.code = code;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public SDKEnv setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public boolean isOnline() {
        return code == ONLINE.code;
    }

    public boolean isPreOnline() {
        return code == PRE_ONLINE.code;
    }

    public boolean isDaily() {
        return code == DAILY.code;
    }
}

/*
 * Lists collision-guard states with codes 0 to 3 and a description; there is no lookup from a
 * code, so callers compare getStatus() themselves.
 */
package com.milavan.joystick.enums;

public enum GuardianStatusEnum {
    NORMAL(0,"未触发防撞"),
    TRIGGERED(1,"触发防撞"),
    LOST(2,"防撞失效"),
    DISABLED(3,"防撞关闭");

    private int status;
    private String desc;

    GuardianStatusEnum(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}

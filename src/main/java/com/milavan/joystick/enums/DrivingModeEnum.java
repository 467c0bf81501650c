/*
 * Maps numeric vehicle driving-mode codes to enum constants, each with a description and a flag
 * saying whether operation may continue; from() turns a raw code into a constant and falls back to
 * UNKNOWN.
 */
package com.milavan.joystick.enums;

/**
 * 行驶模式
 */

public enum DrivingModeEnum {
    /**
     * 待机模式
     */
    STANDBY(0, "待机模式",false),
    /**
     * 自动驾驶模式
     */
    SELF_DRIVING(1, "自动驾驶模式",true),
    /**
     * 电子急停模式
     */
    ELECTRONIC_EMERGENCY_STOP(4, "电子急停模式",false),
    /**
     * 平行驾驶模式
     */
    PARALLEL_DRIVING(6, "平行驾驶模式",true),
    /**
     * 急停模式
     */
    EMERGENCY_STOP(7, "急停模式",false),
    /**
     * 遥控器模式
     */
    REMOTE_CONTROL_DRIVING(12, "遥控器模式",false),
    /**
     * APP控车模式
     */
    APP_CONTROL_DRIVING(14, "APP控车模式" ,true),
    /**
     * 未知
     */
    UNKNOWN(-1, "未知模式" ,false);

    private int code;
    private String desc;
    /**
     * True only for SELF_DRIVING, PARALLEL_DRIVING and APP_CONTROL_DRIVING; every stop, standby,
     * remote-control and unknown mode is false.
     */
    private boolean canContinueOperate;

    DrivingModeEnum(int code, String desc, boolean canContinueOperate) {
        this.code = code;
        this.desc = desc;
        this.canContinueOperate = canContinueOperate;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 是否能够继续操作
     */
    public boolean canContinueOperate() {
        return canContinueOperate;
    }

    /**
     * Linear scan over all constants. Codes are sparse, so 5 matches nothing and yields UNKNOWN,
     * and so does -1.
     */
    public static DrivingModeEnum from(int code) {
        for (DrivingModeEnum drivingModeEnum : DrivingModeEnum.values()) {
            if (drivingModeEnum.getCode() == code) {
                return drivingModeEnum;
            }
        }
        return UNKNOWN;
    }
}

/*
 * Battery snapshot for log upload: status, health and plug state as strings, and level, scale,
 * temperature and voltage as ints. Every setter returns this for chaining and stores its value as
 * given, with no range check; unset ints stay 0 and unset strings stay null.
 */
package com.milavan.android.mblib.model.feature;

public class MBBatteryLogFeature extends MBBaseFeature {
    /**
     * 电池状态
     */
    private String status;
    /**
     * 电池电量
     */
    private int level;
    /**
     * 电池电量的最大值
     */
    private int scale;
    /**
     * 电池健康状况
     */
    private String health;
    /**
     * 充电状态
     */
    private String plugged;
    /**
     * 电池温度
     */
    private int temperature;
    /**
     * 电池的电压
     */
    private int voltage;

    public String getStatus() {
        return status;
    }

    public MBBatteryLogFeature setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * Raw level; the charged share is level over scale, e.g. level 45 with scale 100 is 45
     * percent, and no such division happens here.
     */
    public int getLevel() {
        return level;
    }

    public MBBatteryLogFeature setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * An unset scale is 0, so check it before dividing level by it.
     */
    public int getScale() {
        return scale;
    }

    public MBBatteryLogFeature setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public String getHealth() {
        return health;
    }

    public MBBatteryLogFeature setHealth(String health) {
        this.health = health;
        return this;
    }

    public String getPlugged() {
        return plugged;
    }

    public MBBatteryLogFeature setPlugged(String plugged) {
        this.plugged = plugged;
        return this;
    }

    /**
     * Stored unconverted, so its unit is whatever the caller passed in.
     */
    public int getTemperature() {
        return temperature;
    }

    public MBBatteryLogFeature setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public int getVoltage() {
        return voltage;
    }

    public MBBatteryLogFeature setVoltage(int voltage) {
        this.voltage = voltage;
        return this;
    }
}

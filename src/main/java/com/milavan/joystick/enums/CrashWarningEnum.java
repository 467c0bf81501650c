package com.milavan.joystick.enums;

/**
 * Source of a crash warning: an obstacle the vehicle sees, or its guardian (anti-collision) sensor.
 */
public enum CrashWarningEnum {
    OBSTACLE,
    GUARDIAN
}

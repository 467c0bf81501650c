package com.milavan.joystick.enums;

/**
 * Gears the joystick sends by name: D1 and D2 forward, R reverse.
 */
public enum GearEnum {
    D1,
    D2,
    R
}

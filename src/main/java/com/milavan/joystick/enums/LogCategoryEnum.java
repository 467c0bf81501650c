package com.milavan.joystick.enums;

/**
 * Log categories of the joystick SDK; JoystickLogger sends name() as the SLS category.
 */
public enum LogCategoryEnum {
    JOYSTICK_NETWORK,
    JOYSTICK_EXPOSURE,
    JOYSTICK_OPERATE
}

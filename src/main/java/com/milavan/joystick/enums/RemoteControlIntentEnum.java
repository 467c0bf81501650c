package com.milavan.joystick.enums;

/**
 * Why the joystick is opened: plain remote control, or moving the vehicle to hand it to auto driving.
 */
public enum RemoteControlIntentEnum {
    NORMAL,
    TO_AUTO_DRIVE
}

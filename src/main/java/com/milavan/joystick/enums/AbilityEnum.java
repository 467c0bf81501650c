package com.milavan.joystick.enums;

/**
 * Abilities the SDK reports to H5 through getVehicleControlConfig.
 */
public enum AbilityEnum {
    REMOTE_CONTROL,
    GUARDIAN,
    MULTI_CHANNEL
}

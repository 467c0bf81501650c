package com.milavan.joystick.utils;

public class ParseUtils {
    /**
     * "true"/"false" in any case; anything else gives the default.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}

package com.milavan.joystick.channel.wifi;

/**
 * The vehicle's hotspot was not among the scanned networks.
 */
public class WifiNotExistError extends Exception {
    public WifiNotExistError(String message) {
        super(message);
    }
}

package com.milavan.joystick.utils;

import java.util.Timer;

/**
 * Periodic Wi-Fi signal evaluation; the signal view stops it when it leaves the window.
 */
public class WifiSignalStrengthEvaluator {
    private static Timer timer;

    public static synchronized void stopEvaluate() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

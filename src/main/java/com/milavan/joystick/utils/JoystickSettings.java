/*
 * Keeps joystick settings in volatile static fields, two of them backed by shared preferences.
 * load reads the stored values and should run before the getters are relied on; until then every
 * flag reads true. Setters update the field and write through to preferences, except that the
 * guardian switch is stored only when the launch params enable persistence.
 */
package com.milavan.joystick.utils;

import com.milavan.joystick.GtJoystick;

public class JoystickSettings {
    private static volatile boolean enableGuardian = true;
    private static volatile boolean firstTimeToRemoter = true;
    private static volatile boolean guardianFeatureEnable = true;

    private interface Keys {
        String ENABLE_GUARDIAN = "enable_guardian";
        String FIRST_TIME_TO_REMOTER = "first_time_to_remoter";
    }

    /**
     * Without persistence the guardian switch is reset to true on every load, whatever was set
     * before.
     */
    public static void load() {
        if (GtJoystick.getLaunchParams().isGuardianStatusPersistence()) {
            enableGuardian = SharedPrefUtils.instance().getBoolean(Keys.ENABLE_GUARDIAN, true);
        } else {
            enableGuardian = true;
        }
        firstTimeToRemoter = SharedPrefUtils.instance().getBoolean(Keys.FIRST_TIME_TO_REMOTER, true);
    }

    public static void setEnableGuardian(boolean enableGuardian) {
        if (GtJoystick.getLaunchParams().isGuardianStatusPersistence()) {
            SharedPrefUtils.instance().putBoolean(Keys.ENABLE_GUARDIAN, enableGuardian);
        }
        JoystickSettings.enableGuardian = enableGuardian;
    }

    public static void setFirstTimeToRemoter(boolean firstTimeToRemoter) {
        SharedPrefUtils.instance().putBoolean(Keys.FIRST_TIME_TO_REMOTER, firstTimeToRemoter);
        JoystickSettings.firstTimeToRemoter = firstTimeToRemoter;
    }

    public static boolean isEnableGuardian() {
        return enableGuardian;
    }

    public static boolean isFirstTimeToRemoter() {
        return firstTimeToRemoter;
    }

    /**
     * Held in memory only; this flag is never written to preferences and is not touched by load.
     */
    public static void setGuardianFeatureEnable(boolean enable) {
        guardianFeatureEnable = enable;
    }

    public static boolean isGuardianFeatureEnable() {
        return guardianFeatureEnable;
    }
}

package com.milavan.joystick.utils;

import com.milavan.joystick.R;
import com.milavan.joystick.enums.CrashWarningEnum;

/**
 * The warning layer shown on the joystick for a sensor that sees something close.
 */
public class CrashWarningImageResources {
    public static final int placeholder = R.mipmap.img_crash_warning_placeholder;

    /**
     * Sensors 0-5 are at the vehicle's front, the rest at its back; facing the vehicle swaps them.
     */
    public static int getRes(boolean isFaceToCar, int position, CrashWarningEnum type) {
        boolean front = position < 6;
        boolean near = isFaceToCar ? front : !front;
        if (type == CrashWarningEnum.GUARDIAN) {
            return near ? R.mipmap.img_crash_guardian_near : R.mipmap.img_crash_guardian_far;
        }
        return near ? R.mipmap.img_crash_obstacle_near : R.mipmap.img_crash_obstacle_far;
    }
}

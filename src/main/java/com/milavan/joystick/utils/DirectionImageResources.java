package com.milavan.joystick.utils;

import com.milavan.joystick.R;

/**
 * The arrow drawn on the joystick for the direction the vehicle will move.
 */
public class DirectionImageResources {

    public static int getPlaceholder() {
        return R.mipmap.img_direction_placeholder;
    }

    /**
     * closeToOperator: the vehicle comes toward the operator (backward arrow), else away from him.
     * A steering beyond a tenth of the depth turns the arrow to that side.
     */
    public static int getImageBySteering(boolean closeToOperator, int steering, int depth) {
        int threshold = Math.max(1, Math.abs(depth) / 10);
        if (steering > threshold) {
            return R.mipmap.img_direction_left;
        } else if (steering < -threshold) {
            return R.mipmap.img_direction_right;
        }
        return closeToOperator ? R.mipmap.img_car_backward : R.mipmap.img_car_forward;
    }
}

/*
 * Pairs each prompt event with an image resource and a background drawable for the prompt box; the
 * lost-guard and departure-disabled prompts share the error background, while departure-enabled
 * uses the normal one.
 */
package com.milavan.joystick.enums;

import com.milavan.joystick.R;

public enum PromptEventEnum {
    /**
     * 防撞卫士失效
     */
    GUARDIAN_LOST(R.mipmap.img_guardian_lost_prompt, R.drawable.bg_status_error_prompt),
    DEPARTURE_DISABLE(R.mipmap.img_auto_driving_error_prompt, R.drawable.bg_status_error_prompt),
    DEPARTURE_ENABLE(R.mipmap.img_auto_driving_normal_prompt, R.drawable.bg_status_normal_prompt),
    ;

    private int resId;
    /**
     * 提示框背景 drawable
     */
    private int bgDrawableResId;

    PromptEventEnum(int resId , int bgDrawableResId) {
        this.resId = resId;
        this.bgDrawableResId = bgDrawableResId;
    }

    public int getResId() {
        return resId;
    }

    public int getBgDrawableResId() {
        return bgDrawableResId;
    }
}

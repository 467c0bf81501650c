/*
 * Maps animation progress to one breath: a quick rise followed by a slower fall.
 */
package com.jaldedor.android.base.pop;

import android.animation.TimeInterpolator;

public final class BreathInterpolator implements android.animation.TimeInterpolator {

    public BreathInterpolator() {
    }

    @Override
    public float getInterpolation(float alpha) {
        // 简单呼吸公式
        // x 坐标乘以 6, 设置呼吸频率
        float x = alpha * 6f;
        float y = 0f;
        // x in [0,2): half-sine rise, x=0→0, x=1→0.5, x=2→1.
        if (x >= 0 && x < 6*(1-0.6666666f)) {
            float t = 6*(1/3f); // 半周期
            y = (float) (0.5*(1+Math.sin(Math.PI/t * (x - 0 - t/2))));
        } else if (x >= 6*(1-0.6666666f) && x < 6) {
            float t = 6*0.6666666f;
            // x in [2,6): squared falling sine, x=2→1, x=4→0.25, x=6→0.
            y = (float) Math.pow(0.5*(1+Math.sin(Math.PI/t * (x - 0 - 2.6666667f*6/2.0f))), 2.0);
        }
        return y;
    }
}

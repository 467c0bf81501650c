/*
 * Runs a single rotation animation on a view from startValue to endValue degrees over duration
 * milliseconds, after calling OperateSlsUtils.refreshScannerManaul.
 */
package com.jaldedor.android.operate.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimation {


    public static void rotate (View rotateView, float startValue, final float endValue, int duration) {
        OperateSlsUtils.refreshScannerManaul();
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotateView, "rotation", startValue, endValue);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.start();
    }

}

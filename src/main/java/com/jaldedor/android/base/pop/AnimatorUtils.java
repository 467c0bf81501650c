package com.jaldedor.android.base.pop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 属性动画的构建方法，供 Pop 与加载框使用。
 */
public class AnimatorUtils {

    /**
     * 从当前缩放值缩放到 scale（X、Y 同时）。
     */
    public static AnimatorSet getScaleAnimation(View view, float scale, long duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scale), ObjectAnimator.ofFloat(view, "scaleY", scale));
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    /**
     * 从 from 缩放到 to（X、Y 同时）。
     */
    public static AnimatorSet getScaleAnimation(View view, float from, float to, long duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to), ObjectAnimator.ofFloat(view, "scaleY", from, to));
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    /**
     * Y 方向从 from 平移到 to。
     */
    public static AnimatorSet getTranslationYAnimation(View view, float from, float to, long duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "translationY", from, to));
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    /**
     * 无限循环的匀速属性动画（如 rotation 0→360 的转圈）。
     */
    public static ObjectAnimator getInfinitePropertyAnimation(View view, String property, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}

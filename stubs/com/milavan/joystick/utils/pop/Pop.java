// Stands in for the joystick SDK's animation helper (its utils.pop package is absent): a flash
// that fades a view out and in, repeatedly.
package com.milavan.joystick.utils.pop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class Pop {
    public static AnimatorSet flash(View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.2f, 1f);
        alpha.setDuration(600);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.play(alpha);
        return set;
    }
}

// Stand-in for the Wenger SDK's radar view: rings that ripple while the network check runs;
// when it stops the view shows green for a good result and red otherwise.
package com.milavan.wenger_core.network.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;
    private boolean running;
    private int color = Color.parseColor("#2A7BF6");

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public boolean isRunning() {
        return running;
    }

    public void startRippleAnimation() {
        running = true;
        color = Color.parseColor("#2A7BF6");
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.start();
    }

    public void stopRippleAnimation(boolean good) {
        running = false;
        if (animator != null) {
            animator.cancel();
        }
        phase = 1f;
        color = good ? Color.parseColor("#1BB45E") : Color.parseColor("#E5483D");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        paint.setColor(color);
        for (int i = 1; i <= 3; i++) {
            float r = max * ((i - 1 + phase) / 3f);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}

/*
 * Shows concentric filled rings that grow outward from the centre and fade as they widen, and
 * fades the whole view in or out on request. A background thread, started on attach and stopped on
 * detach, raises a shared phase counter about every 16 ms and asks for a redraw. onDraw turns that
 * counter into ring radii and colours. setAnimating drives the view's alpha, and the thread
 * advances while animating is set or alpha is above zero, so the rings keep moving during a
 * fade-out.
 */
package com.jaldedor.android.ui.widget.waveview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WaveAnimView extends View{

    /**
     * When set, each method here hands its receiver and arguments to this object and returns
     * without running its own body.
     */
    public volatile static transient IpChange $ipChange;

    private static final String THEME_COLOR = "1E8CFA";
    private static final int CIRCLE_COUNT = 5;

    private Thread waveAnimThread;
    /**
     * Wave phase in pixels, written by the wave thread and read by onDraw on the UI thread, hence
     * volatile; only its value modulo the ring span matters.
     */
    private volatile long animValue = 500;
    private long step = 1;

    /**
     * Written by setAnimating on the caller's thread and read by the wave loop on its own thread.
     */
    private volatile boolean animating = false;
    private ObjectAnimator alphaAnimator;

    private Paint paint;

    public WaveAnimView(Context context) {
        this(context, null);
    }

    public WaveAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveAnimView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        // Starts fully transparent, so nothing shows until setAnimating(true) fades the view in.
        setAlpha(0);
    }

    private void startWaveAnimation() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a1efc350", new Object[]{this});
            return;
        }
        waveAnimThread = new Thread() {
            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                try {
                    // advance the wave roughly once per frame while visible or animating
                    while (true) {
                        Thread.sleep(16);
                        // Idle passes still sleep, so the thread stays cheap while hidden and
                        // still sees an interrupt on its next sleep.
                        if (!(animating || getAlpha() > 0)) {
                            continue;
                        }
                        animValue += step;
                        postInvalidate();
                    }
                } catch (InterruptedException e) {
                    // Reached when onDetachedFromWindow interrupts the thread, which ends the loop
                    // for good.
                    e.printStackTrace();
                }
            }
        };
        waveAnimThread.start();
    }


    @Override
    public void onAttachedToWindow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // The null check keeps a repeat attach from starting a second thread; detach clears the
        // field so a later attach starts a fresh one.
        if (waveAnimThread == null) {
            startWaveAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        if (waveAnimThread != null) {
            waveAnimThread.interrupt();
            waveAnimThread = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int cx = w / 2;
        int cy = h / 2;
        // The ring span is half the smaller side; a zero span returns early, which also keeps the
        // modulo below from dividing by zero.
        int min = Math.min(cx, cy);
        if (min == 0) {
            return;
        }
        int minRadius = min / 2;
        // This local hides the step field: it is the radius gap between rings, not the per-frame
        // increment.
        int step = min / CIRCLE_COUNT;
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            // Example: a 200x100 view gives min=50, minRadius=25 and step=10; with animValue=500,
            // ring 1 gets 490%50=40 and ring 2 gets 480%50=30, while rings 0, 3 and 4 (0, 20, 10)
            // fall inside minRadius and are skipped.
            long radius = (animValue - i * step) % min;
            if (radius > minRadius) {
                // Alpha falls linearly from about 204 at minRadius toward 0 at min, so it always
                // fits two hex digits; radius 40 gives (2-1.6)*0.8*255=81, drawn as "51".
                int alpha = (int) ((2 - radius / (float) minRadius) * 0.8f * 255);
                String hexAlpha = String.format("%02x", alpha);
                int color = Color.parseColor("#" + hexAlpha + THEME_COLOR);
                paint.setColor(color);
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
    }

    public void setAnimating(boolean animating) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1c9f4391", new Object[]{this, new Boolean(animating)});
            return;
        }
        this.animating = animating;
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        // Starting from the current alpha rather than a fixed end lets a reversed touch carry on
        // from wherever the previous fade stopped.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), animating ? 1 : 0);
        alphaAnimator.setDuration(400);
        alphaAnimator.start();
    }

    /**
     * Maps the hash of a method key to the matching superclass call, so forwarded code can reach
     * the View implementations; unknown keys throw.
     */
    public static Object ipc$super(WaveAnimView view, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) os[0]);
                return null;
            case 949399698:
                view.super$onDetachedFromWindow();
                return null;
            case 1626033557:
                view.super$onAttachedToWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/ui/widget/waveview/WaveAnimView"));
        }
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}

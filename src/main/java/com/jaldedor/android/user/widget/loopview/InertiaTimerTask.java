/*
 * Carries a fling on a LoopView, one tick per run. Each run moves loopView.totalScrollY by
 * velocity/100, moves velocity 20 toward zero and posts message 1000. Once the speed is 20 or
 * less, it posts 2001 after 60 ms, calls cancelFuture and posts 2000. Velocity is kept between
 * runs of the same instance.
 */
package com.jaldedor.android.user.widget.loopview;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public final class InertiaTimerTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final LoopView loopView;
    public final float initialVelocity;

    public InertiaTimerTask(LoopView loopView, float velocity) {
        this.loopView = loopView;
        this.initialVelocity = velocity;
        // Marks that no run has happened yet; the first run replaces it with the clamped
        // initialVelocity.
        this.velocity = 2.14748365E9F;
    }

    public float velocity;

    @Override
    public final void run() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5c510192", new Object[]{this});
        } else {
            // On the first run only, velocity is capped at ±2000: 3500 becomes 2000, and -800
            // stays -800.
            if (this.velocity == 2.14748365E9F) {
                if (Math.abs(this.initialVelocity) > 2000.0F) {
                    if (this.initialVelocity > 0.0F) {
                        this.velocity = 2000.0F;
                    } else {
                        this.velocity = -2000.0F;
                    }
                } else {
                    this.velocity = this.initialVelocity;
                }
            }

            if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
                Log.i("gy", "WHAT_SMOOTH_SCROLL_INERTIA");
                this.loopView.handler.sendEmptyMessageDelayed(2001, 60L);
                this.loopView.cancelFuture();
                this.loopView.handler.sendEmptyMessage(2000);
            } else {
                // A positive velocity lowers the offset: velocity 2000 gives y = 20, so
                // totalScrollY drops by 20.
                int y = (int) (this.velocity * 10.0F / 1000.0F);
                this.loopView.totalScrollY -= y;
                if (!this.loopView.isLoop) {
                    float itemHeight = this.loopView.lineSpacingMultiplier * this.loopView.itemTextHeight;
                    // When not looping, the offset may not go below -initPosition item heights;
                    // the velocity of 40 set here is cut to 20 below, which ends the next run.
                    if (this.loopView.totalScrollY <= (int) ((float) (-this.loopView.initPosition) * itemHeight)) {
                        this.velocity = 40.0F;
                        this.loopView.totalScrollY = (int) ((float) (-this.loopView.initPosition) * itemHeight);
                    } else if (this.loopView.totalScrollY >= (int) ((float) (this.loopView.items.size() - 1 - this.loopView.initPosition) * itemHeight)) {
                        // The bottom bound is (size - 1 - initPosition) item heights; -40 becomes
                        // -20 below, so the next run stops.
                        this.loopView.totalScrollY = (int) ((float) (this.loopView.items.size() - 1 - this.loopView.initPosition) * itemHeight);
                        this.velocity = -40.0F;
                    }
                }

                // Decay moves velocity 20 toward zero (2000, then 1980, ...), so a capped fling
                // lasts about 100 runs.
                if (this.velocity < 0.0F) {
                    this.velocity += 20.0F;
                } else {
                    this.velocity -= 20.0F;
                }

                this.loopView.handler.sendEmptyMessage(1000);
            }

        }
    }
}

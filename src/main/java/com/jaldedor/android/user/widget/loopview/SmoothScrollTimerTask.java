/*
 * Eases a LoopView by a fixed pixel distance over repeated runs. Each run adds a tenth of what
 * remains, at least one pixel, to totalScrollY and posts message 1000. When nothing remains, it
 * calls cancelFuture and posts 3000.
 */
package com.jaldedor.android.user.widget.loopview;

import com.android.alibaba.ip.runtime.IpChange;

public final class SmoothScrollTimerTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final LoopView loopView;
    public int totalDistance;
    /**
     * Integer.MAX_VALUE marks that the first run has not yet loaded totalDistance.
     */
    public int remainingDistance = Integer.MAX_VALUE;
    public int step = 0;

    public SmoothScrollTimerTask(LoopView loopView, int distance) {
        this.loopView = loopView;
        this.totalDistance = distance;
    }

    @Override
    public final void run() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5c510192", new Object[]{this});
        } else {
            if (this.remainingDistance == Integer.MAX_VALUE) {
                this.remainingDistance = this.totalDistance;
            }

            // For a distance of 25, the steps are 2, 2, 2, then 1 from 19 down; under 10 the cast
            // yields 0, so the step becomes ±1. A distance of -25 mirrors this with negative
            // steps.
            this.step = (int) ((float) this.remainingDistance * 0.1F);
            if (this.step == 0) {
                if (this.remainingDistance < 0) {
                    this.step = -1;
                } else {
                    this.step = 1;
                }
            }

            // A distance of 0 finishes on the first run without moving.
            if (Math.abs(this.remainingDistance) <= 0) {
                this.loopView.cancelFuture();
                this.loopView.handler.sendEmptyMessage(3000);
            } else {
                this.loopView.totalScrollY += this.step;
                this.loopView.handler.sendEmptyMessage(1000);
                this.remainingDistance -= this.step;
            }

        }
    }
}

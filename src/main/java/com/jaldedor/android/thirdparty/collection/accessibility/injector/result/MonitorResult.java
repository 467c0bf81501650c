package com.jaldedor.android.thirdparty.collection.accessibility.injector.result;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Answer a PendingMonitor gives for one event. finished starts false. newMonitor, when set, is a
 * monitor to use after this one.
 */
@Keep
public class MonitorResult {

    /**
     * A non-null patch here takes over every accessor, so the fields are then neither read nor
     * written.
     */
    public static transient volatile IpChange $ipChange;

    private boolean finished = false;

    private PendingMonitor newMonitor;

    /**
     * Same as MonitorResult(false).
     */
    public MonitorResult() {}

    public MonitorResult(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9673ae47", new Object[]{this}));
        }
        return finished;
    }

    public void setFinished(boolean finished) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f998b9", new Object[]{this, Boolean.valueOf(finished)});
        } else {
            this.finished = finished;
        }
    }

    public PendingMonitor getNewMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((PendingMonitor) ipChange.ipc$dispatch("25f2cec5", new Object[]{this}));
        }
        return newMonitor;
    }

    public void setNewMonitor(PendingMonitor newMonitor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c2b967b", new Object[]{this, newMonitor});
        } else {
            this.newMonitor = newMonitor;
        }
    }
}

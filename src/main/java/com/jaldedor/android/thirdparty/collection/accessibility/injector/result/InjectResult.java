package com.jaldedor.android.thirdparty.collection.accessibility.injector.result;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Outcome of one injection. success starts false. monitor, when set, holds the PendingMonitor that
 * watches the events that follow.
 */
@Keep
public class InjectResult {

    /**
     * When a patch is set here, every accessor below is routed through it and its own body is
     * skipped.
     */
    public static transient volatile IpChange $ipChange;

    private boolean success = false;

    private PendingMonitor monitor;

    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6049a784", new Object[]{this}));
        }
        return success;
    }

    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d88968c", new Object[]{this, Boolean.valueOf(success)});
        } else {
            this.success = success;
        }
    }

    public PendingMonitor getMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((PendingMonitor) ipChange.ipc$dispatch("51aa4759", new Object[]{this}));
        }
        return monitor;
    }

    public void setMonitor(PendingMonitor monitor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a3110fff", new Object[]{this, monitor});
        } else {
            this.monitor = monitor;
        }
    }
}

/*
 * Bundles one merged FocusCoreInfo with the manager's frame and stall counts as they stand when
 * buildResult runs. All three values are fixed at construction, and the getters defer to the
 * $ipChange hook when it is set.
 */
package com.jaldedor.android.scanner.performance;

import com.android.alibaba.ip.runtime.IpChange;

public class FocusInfoResult {

    public static transient volatile IpChange $ipChange;

    private FocusCoreInfo info;

    /**
     * Counts every frame passed to onFrame since the last reset, not only the frames merged into
     * info.
     */
    private long frameCount;

    /**
     * Number of recordStall calls since the last reset while enabled.
     */
    private long stallCount;

    public FocusInfoResult(FocusCoreInfo info, long frameCount, long stallCount) {
        this.info = info;
        this.frameCount = frameCount;
        this.stallCount = stallCount;
    }

    public FocusCoreInfo getInfo() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (FocusCoreInfo) $ipChange.ipc$dispatch("5bf3360f", new Object[]{this});
        }
        return info;
    }

    public long getStallCount() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("57a83dd", new Object[]{this})).longValue();
        }
        return stallCount;
    }

    public long getFrameCount() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("5889b5e", new Object[]{this})).longValue();
        }
        return frameCount;
    }

}

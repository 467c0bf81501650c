/*
 * Immutable record of one frame pushed by FocusPerformanceManager.onFrame: how many events arrived
 * since the previous frame, when the first of them started, and the frame's own timestamp.
 * computeInfo reads these values to decide whether to merge the frame with the older one.
 */
package com.jaldedor.android.scanner.performance;

import com.android.alibaba.ip.runtime.IpChange;

public class FrameNode {

    public static transient volatile IpChange $ipChange;

    private long eventCount;
    /**
     * Zero when no startTiming call preceded the frame; the first node after a reset uses its own
     * timestamp instead.
     */
    private long startTime;
    private long timestamp;

    public FrameNode(long eventCount, long startTime, long timestamp) {
        this.eventCount = eventCount;
        this.startTime = startTime;
        this.timestamp = timestamp;
    }

    public long getEventCount() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("56c6c5c", new Object[]{this})).longValue();
        }
        return eventCount;
    }

    public long getStartTime() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("57a83dd", new Object[]{this})).longValue();
        }
        return startTime;
    }

    public long getTimestamp() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("5889b5e", new Object[]{this})).longValue();
        }
        return timestamp;
    }
}

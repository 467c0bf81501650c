/*
 * Tracks focus timing per camera frame. Events counted through recordEvent and startTiming are
 * folded by onFrame into a FrameNode pushed onto the front of a deque. buildResult then walks that
 * deque from newest to oldest and merges runs of frames into one FocusCoreInfo. Event counters
 * (eventCount, startTime) are cleared after every frame, while frame state (frameCount,
 * stallCount, baseTime, the deque) is cleared only after a result is built. When constructed
 * disabled, the recorders and onFrame do nothing and buildResult returns null.
 */
package com.jaldedor.android.scanner.manager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.scanner.performance.FocusCoreInfo;
import com.jaldedor.android.scanner.performance.FocusInfoResult;
import com.jaldedor.android.scanner.performance.FrameNode;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicLong;

public class FocusPerformanceManager {

    public static transient volatile IpChange $ipChange;

    private static final int WINDOW_SIZE = 20;
    private static final long TIMEOUT_MS = 2500;
    /**
     * Upper bound on stored nodes; once it is reached, the oldest node at the tail is dropped
     * before the new one is added.
     */
    private static final int MAX_NODES = 100;
    /**
     * Event-count threshold: a frame with at most this many events is treated as continuing a run
     * and is merged with the older frame.
     */
    private static final int STABLE_FRAMES = 5;

    /**
     * Newest frame at the head (addFirst), oldest at the tail.
     */
    private ArrayDeque<FrameNode> frameNodes = new ArrayDeque<>();
    private boolean enabled;

    private AtomicLong eventCount = new AtomicLong(0);
    private AtomicLong startTime = new AtomicLong(0);
    private AtomicLong frameCount = new AtomicLong(0);
    private AtomicLong stallCount = new AtomicLong(0);
    /**
     * Set only when a frame enters an empty deque; reported as base time and used by buildResult
     * to compute idle time.
     */
    private AtomicLong baseTime = new AtomicLong(0);

    public FocusPerformanceManager(boolean enabled) {
        this.enabled = enabled;
    }

    public void resetCounters() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        frameCount.set(0);
        baseTime.set(0);
        stallCount.set(0);
        frameNodes.clear();
    }

    public void resetEvents() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        eventCount.set(0);
        startTime.set(0);
    }

    public void recordEvent() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        if (!enabled) {
            return;
        }
        eventCount.incrementAndGet();
    }

    public void recordFrame() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }

        // Unlike recordEvent and recordStall, this does not check enabled; onFrame reaches it only
        // when enabled.
        frameCount.incrementAndGet();
    }

    public void recordStall() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        if (!enabled) {
            return;
        }
        stallCount.incrementAndGet();
    }

    public void startTiming() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        if (!enabled) {
            return;
        }
        // 新触发的时间重置startTime
        if (startTime.get() == 0) {
            // Only the first call after resetEvents sets the time, so startTime marks the earliest
            // event since the previous frame.
            long currentTime = System.currentTimeMillis();
            startTime.set(currentTime);
        }
    }

    public void onFrame(long frameTime) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(frameTime)});
            return;
        }
        if (!enabled) {
            return;
        }

        recordFrame();

        // Keeps the size at MAX_NODES after the add below: 100 nodes become 99 here, then 100
        // again.
        if (frameNodes.size() >= MAX_NODES) {
            frameNodes.pollLast();
        }

        // Only the first frame after a reset sets baseTime. With 5 or fewer events it takes the
        // first event's start time, or the frame time if no start was recorded; with more events
        // it takes the frame time.
        if (frameNodes.size() == 0) {
            if (eventCount.get() <= STABLE_FRAMES) {
                baseTime.set(startTime.get() == 0 ? frameTime : startTime.get());
            } else {
                baseTime.set(frameTime);
            }
        }

        FrameNode frameNode;
        // The first node's start is its own frame time; later nodes take the start of the first
        // event since the previous frame, which is 0 when startTiming was not called.
        frameNode = new FrameNode(eventCount.get(), frameNodes.size() == 0 ? frameTime : startTime.get(), frameTime);
        frameNodes.addFirst(frameNode);
        // Clearing after the node is built means each node holds only the events counted since the
        // previous frame.
        resetEvents();
    }

    public FocusInfoResult buildResult() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (FocusInfoResult) $ipChange.ipc$dispatch("c838f3aa", new Object[]{this});
        }
        if (!enabled) {
            return null;
        }
        // Checked before polling: with a single node, idle time is measured from that node's own
        // start rather than from baseTime.
        boolean isBaseTime = frameNodes.size() == 1;
        // The newest node is the root; computeInfo then consumes older nodes from the deque.
        FrameNode frameNode = frameNodes.pollFirst();
        FocusCoreInfo info = computeInfo(frameNode, true, 0);
        info.setBaseTime(baseTime.get());
        // For example, with more than one node, baseTime 1000 and newest timestamp 1800, the idle
        // time is 800.
        info.setIdleTime(frameNode.getTimestamp() - (isBaseTime ? frameNode.getStartTime() : baseTime.get()));
        FocusInfoResult result = new FocusInfoResult(info, frameCount.get(), stallCount.get());
        // Also discards any nodes computeInfo left, so each result covers only the frames since
        // the previous build.
        resetCounters();
        return result;
    }

    /**
     * Each call pops the next older node. While the current node has at most STABLE_FRAMES events,
     * it adds its gap to that node and recurses. Example with nodes A(2 events, ts 300), B(3
     * events, ts 200) and C(10 events, start 50, ts 100): C ends the run as (0, start 100, count
     * 1, depth 3). B gives total 100 and count 3+1+1=5. A gives total 100+100=200, start 100 and
     * count 2+5+1=8.
     */
    private FocusCoreInfo computeInfo(FrameNode frameNode, boolean isEffectiveStart, long depth) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (FocusCoreInfo) $ipChange.ipc$dispatch("b56769c8", new Object[]{this, frameNode, new Boolean(isEffectiveStart), new Long(depth)});
        }

        FrameNode tempFrame = frameNodes.pollFirst();
        if (tempFrame != null) {
            // Quiet frame: merge with the older node and keep walking the deque.
            if (frameNode.getEventCount() <= STABLE_FRAMES) {
                long tempTime = 0 + (frameNode.getTimestamp() - tempFrame.getTimestamp());
                FocusCoreInfo tempInfo = computeInfo(tempFrame, false, depth + 1);
                tempTime += tempInfo.getTotalTime();
                long tempCount = frameNode.getEventCount() + tempInfo.getFrameCount() + 1;
                FocusCoreInfo info = new FocusCoreInfo(tempTime, tempInfo.getStartTime(), tempCount, tempInfo.getDepth());
                return info;
            // eventCount已经大于5，如果是根节点则直接累加计算，因为没有总的开始时间，走递归后续点无法判断是不是从最开始帧开时间
            } else {
                // A busy root stands alone with its own span; a busy node reached by recursion
                // ends the run at its timestamp and adds no time.
                if (isEffectiveStart) {
                    return new FocusCoreInfo(frameNode.getTimestamp() - frameNode.getStartTime(), frameNode.getStartTime(), frameNode.getEventCount(), depth);
                } else {
                    // 已经是递归上来的分支
                    return new FocusCoreInfo(0, frameNode.getTimestamp(), 1 , depth + 1);
                }
            }
        } else {
            // Deque exhausted: the root, or a node with 1 to 5 events, contributes its own span
            // from start to timestamp and counts itself once more; a node with 0 or more than 5
            // events closes the run at its timestamp.
            if (isEffectiveStart || (frameNode.getEventCount() <= STABLE_FRAMES && frameNode.getEventCount() > 0)) {
                return new FocusCoreInfo(frameNode.getTimestamp() - frameNode.getStartTime(), frameNode.getStartTime(), frameNode.getEventCount() + 1L, depth + 1L);
            }
            // 最后一个是最大事件累计帧数的分支
            return new FocusCoreInfo(0, frameNode.getTimestamp(), 1, depth + 1);
        }
    }

    public void clearFrames() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            return;
        }
        frameNodes.clear();
    }

    public boolean isActive() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("5c0f972", new Object[]{this});
        }
        // Without a hook, this returns false regardless of state.
        return false;
    }

}

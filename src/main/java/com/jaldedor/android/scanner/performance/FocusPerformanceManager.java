/*
 * Tracks focus events over a stream of camera frames and condenses them into one FocusInfoResult.
 * Callers count frames and mark a start time between events. recordFrame turns those counters into
 * a FrameNode, pushes it at the head of a deque so the newest node comes first, and then clears
 * the counters for the next interval. collectResult walks the deque from newest to oldest through
 * the recursive computeInfo, summing intervals until a node with more than STABLE_FRAME_LIMIT
 * frames breaks the chain, and then clears all state. When enabled is false, most methods do
 * nothing and collectResult returns null.
 */
package com.jaldedor.android.scanner.performance;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicLong;

public class FocusPerformanceManager {
    private static final int STABLE_FRAME_LIMIT = 5;
    private static final int MAX_FRAME_NODES = 100;
    //yuv的有效帧数  在val值达到该值之后 统计数据才准确
    private static final int MIN_FRAME_COUNT = 20;
    //对焦启动最小时间 当时间大于这个值 上次数据才准确
    private static final long STABLE_TIME_MS = 2500;

    /**
     * Fixed at construction. countEvent, resetAll, resetTiming and clearFrames ignore it.
     */
    private boolean enabled;

    /**
     * The newest node sits at the head, and the deque is capped at MAX_FRAME_NODES by dropping the
     * oldest node from the tail.
     */
    private ArrayDeque<FrameNode> frameNodes = new ArrayDeque<>();
    /**
     * Counts the frames since the last recordFrame and becomes that node's frame count.
     */
    private AtomicLong frameCount = new AtomicLong(0);
    private AtomicLong startTimeMillis = new AtomicLong(0);

    private AtomicLong eventCount = new AtomicLong(0);
    private AtomicLong lossCount = new AtomicLong(0);

    //记录本次对焦的基准时间
    private AtomicLong baseTime = new AtomicLong(0);

    public FocusPerformanceManager(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 重置所有的数据
     */
    public void resetAll() {
        eventCount.set(0);
        baseTime.set(0);
        lossCount.set(0);
        frameNodes.clear();
    }

    /**
     * 只重置帧数和起始时间
     */
    public void resetTiming() {
        frameCount.set(0);
        startTimeMillis.set(0);
    }

    public void countFrame() {
        if (!enabled) return;
        frameCount.incrementAndGet();
    }

    public void countEvent() {
        eventCount.incrementAndGet();
    }

    public void countLoss() {
        if (!enabled) return;
        lossCount.incrementAndGet();
    }

    public void markStartTime() {
        if (!enabled) return;
        // Only the first call after resetTiming takes effect, so the start stays at the earliest
        // marked frame of the interval.
        if (startTimeMillis.get() == 0) {
            long startTime = System.currentTimeMillis();
            startTimeMillis.set(startTime);
        }
    }

    public boolean isStable() {
        if (!enabled) return false;
        // An unset start time of 0 makes the elapsed time huge, so in that case only the frame
        // count decides.
        if (frameCount.get() > MIN_FRAME_COUNT && System.currentTimeMillis() - startTimeMillis.get() > STABLE_TIME_MS) {
            return true;
        }
        return false;
    }

    /**
     * 监控FOCUS的方法 记录每次FOCUS的时间
     */
    public void recordFrame(long timestamp) {
        if (!enabled) return;
        countEvent();
        // Polling the tail removes the oldest node, so at most the 100 most recent nodes are kept.
        if (frameNodes.size() >= MAX_FRAME_NODES) {
            frameNodes.pollLast();
        }
        // Only the first node of a sequence sets the base time. For a short interval of at most 5
        // frames it goes back to the marked start, or to the timestamp when no start was marked;
        // otherwise it is the event time itself.
        if (frameNodes.size() == 0) {
            if (frameCount.get() <= STABLE_FRAME_LIMIT) {
                baseTime.set(startTimeMillis.get() == 0 ? timestamp : startTimeMillis.get());
            } else {
                baseTime.set(timestamp);
            }
        }
        // The first node uses its own timestamp as its start, so its own span is zero; later nodes
        // keep the marked start.
        FrameNode node = new FrameNode(frameCount.get(), frameNodes.size() == 0 ? timestamp : startTimeMillis.get(), timestamp);
        frameNodes.addFirst(node);
        // Clears the frame counter and the start so that the next interval is counted from zero.
        resetTiming();
    }

    public FocusInfoResult collectResult() {
        if (!enabled) return null;
        // This is computed before polling because the poll shrinks the deque. At least one
        // recorded node is needed.
        boolean single = frameNodes.size() == 1 ? true : false;
        FrameNode lastNode = frameNodes.pollFirst();
        // computeInfo pops the older nodes as it walks them, so the total time here relies only on
        // the node polled above and on baseTime.
        FocusCoreInfo coreInfo = computeInfo(lastNode, true, 0);
        coreInfo.setBaseTime(baseTime.get());
        coreInfo.setTotalTime(lastNode.getTimestamp() - (single ? lastNode.getStartTime() : baseTime.get()));
        FocusInfoResult result = new FocusInfoResult(coreInfo, eventCount.get(), lossCount.get());
        resetAll();
        return result;
    }

    private FocusCoreInfo computeInfo(FrameNode node, boolean isFirstNode, long count) {
        // Each call pops the next older node, so the recursion depth follows the chain length,
        // which is at most 100.
        FrameNode lastNode = frameNodes.pollFirst();
        if (lastNode != null) {
            if (node.getFrameCount() <= STABLE_FRAME_LIMIT) {
                // Example: a node at 1300 with 3 frames and an older node at 1100 give 200 here.
                // The older node's cost is added to that, and the frame counts add up with 1 extra
                // per link.
                long time = 0 + node.getTimestamp() - lastNode.getTimestamp();
                FocusCoreInfo coreInfo = computeInfo(lastNode, false, count + 1);
                long costTime = time + coreInfo.getCostTime();
                long totalCost = node.getFrameCount() + coreInfo.getFrameCount() + 1;
                long maxCost = coreInfo.getStartTime();
                long totalCount = coreInfo.getNodeCount();
                return new FocusCoreInfo(costTime, maxCost, totalCost, totalCount);
            } else {
                //发生丢帧 需要重置基准
                if (isFirstNode) {
                    //这里不需要记录当前的丢帧数据 只记录丢帧之前的
                    return new FocusCoreInfo(node.getTimestamp() - lastNode.getTimestamp(), lastNode.getTimestamp(), node.getFrameCount() + 1, count + 1);
                } else {
                    //丢帧 这里是一个帧序列的尾部丢帧 需要断开并重置基准帧
                    long costTime = 0;
                    // A lossy node deeper in the chain ends the sum with zero cost and its own
                    // timestamp as the start, so nodes older than it are not read.
                    long maxCost = node.getTimestamp();
                    long totalCost = 1;
                    long totalCount = count + 1;
                    return new FocusCoreInfo(costTime, maxCost, totalCost, totalCount);
                }
            }
        } else {
            //两种情况
            //链表为空代表断链 第一帧丢帧的场景 需要单独处理
            //无丢帧 只有五帧的场景
            if (!isFirstNode && (node.getFrameCount() > STABLE_FRAME_LIMIT || node.getFrameCount() <= 0)) {
                //丢帧 这里是一个帧序列的首部丢帧
                //当前帧的时间只能用作计算上一帧序列
                long costTime = 0;
                // Reached the oldest node, and it is not the first one. With more than 5 frames,
                // or with none, it adds no cost and only supplies its timestamp.
                long maxCost = node.getTimestamp();
                long totalCost = 1;
                long totalCount = count + 1;
                return new FocusCoreInfo(costTime, maxCost, totalCost, totalCount);
            } else {
                //无丢帧 链表只剩一个节点 需要单独处理
                long costTime = node.getTimestamp() - node.getStartTime();
                // Otherwise the oldest or only node adds its own span from start to event.
                long maxCost = node.getStartTime();
                long totalCost = node.getFrameCount() + 1;
                long totalCount = count + 1;
                return new FocusCoreInfo(costTime, maxCost, totalCost, totalCount);
            }
        }
    }

    /**
     * Clears only the nodes; the counters and baseTime keep their values.
     */
    public void clearFrames() {
        frameNodes.clear();
    }
}

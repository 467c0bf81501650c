/*
 * Value object for one merged focus measurement built by FocusPerformanceManager.computeInfo.
 * Total time, frame count, start time and depth are fixed at construction, while buildResult sets
 * base time and idle time afterwards. The per-stage time fields are not assigned anywhere in this
 * class, so their getters return 0. Those getters also skip the $ipChange check that the other
 * accessors make.
 */
package com.jaldedor.android.scanner.performance;

import com.android.alibaba.ip.runtime.IpChange;

public class FocusCoreInfo {

    public static transient volatile IpChange $ipChange;

    // 递归计算本次流程总时间：单位ms
    private long totalTime;
    // 递归计算本次流程总帧数
    private long frameCount;
    // 递归计算本次流程开始时间，只记录第一个进行累加的事件（单位ms）
    private long startTime;
    // 本次流程事件相较于上次的空闲时间：单位ms
    private long idleTime;
    // 已处于聚焦状态的事件基线时间戳
    private long baseTime;
    // 由于合并流程，本次事件提前退出递归, 上层递归返回的递归深度
    private long depth;

    /**
     * Parameter order differs from field order: start time comes before frame count.
     */
    public FocusCoreInfo(long totalTime, long startTime, long frameCount, long depth) {
        this.totalTime = totalTime;
        this.frameCount = frameCount;
        this.startTime = startTime;
        this.depth = depth;
    }

    public long getTotalTime() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("56c6c5c", new Object[]{this})).longValue();
        }
        return totalTime;
    }

    public long getFrameCount() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("57a83dd", new Object[]{this})).longValue();
        }
        return frameCount;
    }

    public long getStartTime() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("5889b5e", new Object[]{this})).longValue();
        }
        return startTime;
    }

    /**
     * Set by buildResult from the manager's baseTime after construction; stays 0 until then.
     */
    public void setBaseTime(long baseTime) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(baseTime)});
            return;
        }
        this.baseTime = baseTime;
    }

    public long getBaseTime() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("596b2df", new Object[]{this})).longValue();
        }
        return baseTime;
    }

    public long getIdleTime() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("5a4ca60", new Object[]{this})).longValue();
        }
        return idleTime;
    }

    /**
     * Set by buildResult: the newest frame's timestamp minus either baseTime or, when only one
     * frame was stored, that frame's own start.
     */
    public void setIdleTime(long idleTime) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a9d66ffb", new Object[]{this, new Long(idleTime)});
            return;
        }
        this.idleTime = idleTime;
    }

    /**
     * The recursion depth at which the merged run ended, taken from the innermost computeInfo
     * call.
     */
    public long getDepth() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("5b2e1e1", new Object[]{this})).longValue();
        }
        return depth;
    }

    // 各阶段耗时(DataConverter 读取)，本版本不单独计时，保持 0
    private long preprocessTime;
    private long blurCheckTime;
    private long decodeEndTime;
    private long detectTime;
    private long decodeTime;

    public long getPreprocessTime() {
        return preprocessTime;
    }

    public long getBlurCheckTime() {
        return blurCheckTime;
    }

    public long getDecodeEndTime() {
        return decodeEndTime;
    }

    public long getDetectTime() {
        return detectTime;
    }

    public long getDecodeTime() {
        return decodeTime;
    }
}

/*
 * Holds the state shared between a decode thread and its consumer: a result set, an idle flag,
 * enable and pause flags, and frame and start timestamps. setCodeInfos publishes results, marks
 * the manager busy and stamps the time. getCodeInfos hands the results out only while they are at
 * most 500 ms old, and reset clears them and marks the manager idle again. When the static
 * $ipChange hook is set, each method forwards its call through ipc$dispatch and skips its own
 * body.
 */
package com.jaldedor.android.scanner.manager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.HashSet;

public class DecodeCheckManager {

    /**
     * Static dispatch hook shared by all instances; while it is null, each method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * true: 空闲
     * false: 忙
     */
    private volatile boolean idle = true;

    /**
     * true: 启动
     * false: 停止
     */
    private volatile boolean enabled = false;

    /**
     * true: 解码线程暂停
     */
    private volatile boolean paused = false;

    /**
     * 解析结果
     */
    private HashSet<DecodeResult.CodeInfo> codeInfos;

    /**
     * Wall-clock time of the last setCodeInfos call; getCodeInfos compares it with the current
     * time to expire results.
     */
    private volatile long resultTime;

    private long frameTime;

    private long startTime;

    public void setFrameTime(long frameTime) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(frameTime)});
            return;
        }
        this.frameTime = frameTime;
    }

    public long getFrameTime() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("56c6c5c", new Object[]{this})).longValue();
        }
        return frameTime;
    }

    public void setStartTime(long startTime) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a9d66ffb", new Object[]{this, new Long(startTime)});
            return;
        }
        this.startTime = startTime;
    }

    public long getStartTime() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("57a83dd", new Object[]{this})).longValue();
        }
        return startTime;
    }

    public void setPaused(boolean paused) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(paused)});
            return;
        }
        this.paused = paused;
    }

    public boolean isPaused() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("5889b6e", new Object[]{this})).booleanValue();
        }
        return paused;
    }

    public boolean isIdle() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("596b2ef", new Object[]{this})).booleanValue();
        }
        return idle;
    }

    public boolean isEnabled() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("5a4ca70", new Object[]{this})).booleanValue();
        }
        return enabled;
    }

    /**
     * Stores the caller's set by reference, so later changes to that set are visible here.
     */
    public void setCodeInfos(HashSet<DecodeResult.CodeInfo> codeInfos) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6fe2ff85", new Object[]{this, codeInfos});
            return;
        }
        this.codeInfos = codeInfos;
        // Leaves busy until reset is called, so isIdle reports that a result is pending.
        this.idle = false;
        resultTime = System.currentTimeMillis();
    }

    public void setEnabled(boolean enabled) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;
    }

    public HashSet<DecodeResult.CodeInfo> getCodeInfos() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (HashSet<DecodeResult.CodeInfo>) $ipChange.ipc$dispatch("31771fca", new Object[]{this});
        }
        // Results expire: with resultTime at 1000 and now at 1501, the gap of 501 exceeds 500 and
        // null is returned, though the field keeps the set until reset. A null set is returned as
        // is, whatever its age.
        if (null != codeInfos
                && System.currentTimeMillis() - resultTime > 500) {
            return null;
        }
        return codeInfos;
    }

    public void reset() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }
        // resultTime and the enabled and paused flags are left alone; only the result and the idle
        // flag return to their starting values.
        codeInfos = null;
        idle = true;
    }
}

/*
 * Tracks one durability run: the constructor stamps the start time from MBTimeManager, count
 * records a timestamp per event and bumps eventCount, and stop or stopUseLastCount fixes the end
 * time. Both stop methods write stopTime only while it is zero or negative, so the first call
 * decides it and later calls return that same value.
 */
package com.milavan.android.mblib.model.feature;

import com.milavan.android.mblib.biz.time.MBTimeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 耐久日志特征
 *
 */

public class MBDurableLogFeature extends MBBaseFeature {
    /**
     * 耐久模块名称
     */
    private String     name;
    /**
     * 开始时间
     */
    private long       startTime;
    /**
     * 耐久类型
     */
    private long       durableType;
    /**
     * 事件类型
     */
    private String     eventName;
    /**
     * 事件次数,用来计算 eventName 在整个耐久模块的出现次数
     */
    private int        eventCount;
    /**
     * count appends one entry per call in call order, so the last element is the latest event
     * time.
     */
    private List<Long> eventCountTimestamp = new ArrayList<>();
    /**
     * 结束时间
     */
    private long       stopTime;

    /**
     * The start time is taken here, so build the object when the run begins.
     */
    public MBDurableLogFeature(String name) {
        this.name = name;
        this.startTime = MBTimeManager.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public MBDurableLogFeature setName(String name) {
        this.name = name;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public MBDurableLogFeature setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public MBDurableLogFeature setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public int getEventCount() {
        return eventCount;
    }

    public MBDurableLogFeature setEventCount(int eventCount) {
        this.eventCount = eventCount;
        return this;
    }

    public long getStopTime() {
        return stopTime;
    }

    public MBDurableLogFeature setStopTime(long stopTime) {
        this.stopTime = stopTime;
        return this;
    }

    public List<Long> getEventCountTimestamp() {
        return eventCountTimestamp;
    }

    public MBDurableLogFeature setEventCountTimestamp(List<Long> eventCountTimestamp) {
        this.eventCountTimestamp = eventCountTimestamp;
        return this;
    }

    public long getDurableType() {
        return durableType;
    }

    public MBDurableLogFeature setDurableType(long durableType) {
        this.durableType = durableType;
        return this;
    }

    /**
     * Appends the time, then returns the new count; eventCount and the list size drift apart only
     * if setEventCount or setEventCountTimestamp changed one of them.
     */
    public int count() {
        eventCountTimestamp.add(MBTimeManager.currentTimeMillis());
        return ++this.eventCount;
    }

    public long stop() {
        if (this.stopTime <= 0) {
            this.stopTime = MBTimeManager.currentTimeMillis();
        }
        return this.stopTime;
    }

    /**
     * Ends the run at the last counted event, e.g. events at 1000 and 1500 give stopTime 1500;
     * with no events it falls back to the current time.
     */
    public long stopUseLastCount() {
        if (this.stopTime <= 0) {
            if (this.eventCountTimestamp.size() > 0) {
                stopTime = eventCountTimestamp.get(this.eventCountTimestamp.size() - 1);
            } else {
                stopTime = MBTimeManager.currentTimeMillis();
            }
        }
        return this.stopTime;
    }
}

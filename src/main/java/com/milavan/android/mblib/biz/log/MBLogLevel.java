package com.milavan.android.mblib.biz.log;

/**
 * 日志级别，index 越大级别越高；name 为上报时的级别名
 */
public enum MBLogLevel {
    V(0, "verbose"),
    D(1, "debug"),
    I(2, "info"),
    W(3, "warn"),
    E(4, "error");

    private final int index;
    private final String name;

    MBLogLevel(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}

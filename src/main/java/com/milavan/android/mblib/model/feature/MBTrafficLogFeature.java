package com.milavan.android.mblib.model.feature;

/**
 * 流量统计
 *
 */

public class MBTrafficLogFeature extends MBBaseFeature {
    /**
     * 开始时间
     */
    public long start;
    /**
     * 接收量
     */
    public long received;
    /**
     * 发送量
     */
    public long sent;
}

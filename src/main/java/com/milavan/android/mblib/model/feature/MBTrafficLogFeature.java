package com.milavan.android.mblib.model.feature;

/**
 * 流量统计
 *
 */

public class MBTrafficLogFeature extends MBBaseFeature {
    /**
     * 开始时间
     */
    long start;
    /**
     * 接收量
     */
    long received;
    /**
     * 发送量
     */
    long sent;
}

package com.jaldedor.android.scanner.task;

import com.jaldedor.android.scanner.result.DecodeResult;

/**
 * 子解码任务
 *
 */
public abstract class SubDecodeTask {

    /**
     * 日志
     */
    public static final String TAG = "DecodeTask";

    /**
     * Tag put into each result a subclass builds, e.g. "CN" from CNTask.
     */
    public String name;
    /**
     * 解码耗时
     */
    private long durationMs;

    public SubDecodeTask(String name) {
        this.name = name;
    }

    /**
     * 复位状态
     */
    public abstract void reset();

    /**
     * 实际执行子解码算法
     *
     * @param data         原始数据
     * @param originWidth  原始宽度
     * @param originHeight 原始高度
     * @return 解码结果
     */
    public abstract DecodeResult.CodeInfo decode(byte[] data, int originWidth, int originHeight);

    /**
     * 获取解码耗时,当通过SubDecodeTask#decodeTimed执行解码，才会统计时间
     *
     * @return decode耗时，ms单位
     */
    public long getDurationMs() {
        return durationMs;
    }

    /**
     * 执行解码并统计时间
     *
     * @param data         原始数据
     * @param originWidth  原始宽度
     * @param originHeight 原始高度
     * @return 解码结果
     */
    public final DecodeResult.CodeInfo decodeTimed(byte[] data, int originWidth, int originHeight) {
        // Wall-clock timing. durationMs stays 0 until the first timed call and is overwritten by
        // each one; plain decode calls leave it unchanged.
        long startTime = System.currentTimeMillis();
        DecodeResult.CodeInfo info = decode(data, originWidth, originHeight);
        durationMs = System.currentTimeMillis() - startTime;
        return info;
    }
}

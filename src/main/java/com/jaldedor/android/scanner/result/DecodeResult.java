/*
 * Carries what a decode produced: a set of recognised codes with their bounding boxes, the source
 * frame, a secondary decode outcome and timing counters. CodeInfo equality and hashing depend only
 * on codeType, so the HashSet keeps at most one entry per code type, the one added first.
 */
package com.jaldedor.android.scanner.result;

import java.util.HashSet;

public class DecodeResult {

    /**
     * toString iterates this set, so it must be assigned before toString is called or a
     * NullPointerException is thrown.
     */
    public HashSet<CodeInfo> codeInfos;

    public Frame frame;

    public boolean subDecodeSuccess;

    public String subDecodeType;

    public PerformanceInfo performanceInfo;

    public static class CodeInfo {

        public String codeType;

        public String codeValue;

        public int left;

        public int top;

        public int right;

        public int bottom;

        // 另一版本的名称：码内容与识别来源(CN/xnn/alipay)
        public String code;

        public String source;

        public CodeInfo(String codeType, String codeValue, int left, int top, int right, int bottom) {
            this.codeType = codeType;
            this.codeValue = codeValue;
            // code and source copy codeType and codeValue at construction; later writes to either
            // pair do not update the other.
            this.code = codeType;
            this.source = codeValue;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CodeInfo codeInfo = (CodeInfo) o;
            // codeType must be non-null for equals and hashCode. codeValue and the box are
            // ignored, so two codes of one type with different values count as duplicates.
            return codeType.equals(codeInfo.codeType);
        }

        @Override
        public int hashCode() {
            return codeType.hashCode();
        }
    }

    public static class Frame {
        /**
         * Raw frame bytes with their dimensions; nothing here ties the array length to width and
         * height.
         */
        public byte[] data;

        public int width;

        public int height;
    }

    public static class PerformanceInfo {
        public long totalTime;           // 总耗时
        public long queueTime;           // 队列等待时间
        public long decodeTime;          // 解码耗时
        public long decodeStartTime;     // 解码开始时间
        public long decodeEndTime;       // 解码结束时间
        public long callbackTime;        // 回调耗时
        public long preprocessTime;      // 预处理耗时
        public long detectTime;          // 侦测耗时
        public long blurCheckTime;       // 模糊检测耗时
        public long frameCount;
        public long successCount;
        public long failCount;
        public boolean fromCache;
        public boolean blurred;
        // 扫码统计(OperateScanStatManager)读取的各时间点
        public long totalCost;
        public long engine;
        public long decodeCount;
        public long scanDuration;
        public long scanStartTime;
        public long scanEndTime;
        public long lastTime;
        public long createTime;
        public long receiveTime;
        public long prepareTime;
        public long prevTime;
        public long frameStartTime;
        public long frameEndTime;
    }


    @Override
    public String toString() {
        StringBuilder codeTypeAndValue = new StringBuilder();
        // Entries appear in HashSet iteration order, not in insertion order.
        for (CodeInfo obj : codeInfos) {
            codeTypeAndValue.append(obj.codeType).append(": ").append(obj.codeValue).append("  ");
        }
        return "DecodeResult{" +
                "mCodeInfoList=" + codeTypeAndValue.toString() +
                ", isSubDecodeSuccess=" + subDecodeSuccess +
                ", subDecodeType='" + subDecodeType + '\'' +
                '}';
    }
}

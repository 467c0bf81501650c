/*
 * Holds one decoded barcode with its text, confidence and clarity scores and image region;
 * toString prints all four fields.
 */
package com.milavan.android.barcode.decode;

/**
 * 识别结果
 *
 */

public class Barcode {
    // 条码内容
    public String content;
    // 置信度
    public float confidence;
    // 清晰度
    public float clarity_score;
    // 条码区域
    public BarcodeRegion region;

    @Override
    public String toString() {
        return "Barcode{" +
                "content='" + content + '\'' +
                ", confidence=" + confidence +
                ", clarity_score=" + clarity_score +
                ", region=" + region +
                '}';
    }
}

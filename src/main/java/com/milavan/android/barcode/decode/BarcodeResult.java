/*
 * Groups the barcodes found in one image frame with the elapsed time, which starts at 0; toString
 * includes the frame and the list through their own toString.
 */
package com.milavan.android.barcode.decode;

import java.util.List;

/**
 * 条码识别结果
 */

public class BarcodeResult {

    // 耗时
    public long costTime = 0;
    // 当前图片信息
    public ImageFrame frame;
    // 所有识别结果
    public List<Barcode> barcodeList;

    @Override
    public String toString() {
        return "BarcodeResult{" +
                "costTime=" + costTime +
                ", frame=" + frame +
                ", barcodeList=" + barcodeList +
                '}';
    }
}

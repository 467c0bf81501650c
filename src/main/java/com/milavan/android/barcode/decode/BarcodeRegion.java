package com.milavan.android.barcode.decode;

import android.graphics.Point;

/**
 * 条码区域：四个角点，顺序为左上、右上、右下、左下
 */
public class BarcodeRegion {
    public Point leftTop;
    public Point rightTop;
    public Point rightBottom;
    public Point leftBottom;

    @Override
    public String toString() {
        return "BarcodeRegion{" +
                "leftTop=" + leftTop +
                ", rightTop=" + rightTop +
                ", rightBottom=" + rightBottom +
                ", leftBottom=" + leftBottom +
                '}';
    }
}

// Stand-in for the Alipay IoT barcode detector's result (com.alipay.iot.LsdDetectResult).
package com.alipay.iot;

public class LsdDetectResult {
    private final LsdRectResult[] lsdRectResult;

    public LsdDetectResult(LsdRectResult[] lsdRectResult) {
        this.lsdRectResult = lsdRectResult == null ? new LsdRectResult[0] : lsdRectResult;
    }

    public int getBarcodeNum() { return lsdRectResult.length; }
    public LsdRectResult[] getLsdRectResult() { return lsdRectResult; }

    @Override
    public String toString() {
        return "LsdDetectResult{barcodeNum=" + lsdRectResult.length + "}";
    }
}

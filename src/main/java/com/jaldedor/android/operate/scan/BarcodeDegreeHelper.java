/*
 * Estimates a barcode's tilt in a frame with the LsdDetect line detector, which is set up once
 * with a 0.5 ratio and a 20 degree range. Each call initialises the detector for the frame size,
 * runs it and releases it.
 */
package com.jaldedor.android.operate.scan;

import com.alipay.iot.LsdDetect;
import com.alipay.iot.LsdDetectResult;

public class BarcodeDegreeHelper {

    private LsdDetect detector;
    private float detectRatio = 0.5f;     //检测比例
    private int detectRange = 20;         //检测角度范围

    public BarcodeDegreeHelper() {
        detector = new LsdDetect();
        detector.setDetectRange(detectRatio, detectRange);
    }

    public int detectDegree(byte[] frameData, int imageWidth, int imageHeight) {
        detector.init(imageWidth, imageHeight);
        detector.process(frameData, imageWidth, imageHeight);
        LsdDetectResult result = detector.getResult();
        detector.release();
        // If there is no result or no rectangle, the method returns 0. Otherwise it takes the
        // first rectangle's angle and truncates it toward zero, so 12.7 becomes 12.
        boolean isEmpty = (result == null || result.getLsdRectResult() == null || result.getLsdRectResult().length <= 0);
        if (!isEmpty) {
            return Float.valueOf(result.getLsdRectResult()[0].getDegree()).intValue();
        } else {
            return 0;
        }
    }
}

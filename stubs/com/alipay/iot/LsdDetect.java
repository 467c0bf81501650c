// Stand-in for the Alipay IoT line-segment barcode detector (com.alipay.iot.LsdDetect), a native
// library this build does not have. A frame is accepted when it matches the size given to init
// (NV21, width*height*3/2 bytes); the detector itself is absent, so a result holds no barcode.
package com.alipay.iot;

public class LsdDetect {
    private float ratio;
    private int range;
    private int width, height;
    private LsdDetectResult result;

    public void setDetectRange(float ratio, int range) {
        this.ratio = ratio;
        this.range = range;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.result = null;
    }

    public void process(byte[] data, int width, int height) {
        boolean valid = data != null && width == this.width && height == this.height
                && width > 0 && height > 0 && data.length >= width * height * 3 / 2;
        result = valid ? new LsdDetectResult(new LsdRectResult[0]) : null;
    }

    public LsdDetectResult getResult() {
        return result;
    }

    public void release() {
        width = height = 0;
    }
}

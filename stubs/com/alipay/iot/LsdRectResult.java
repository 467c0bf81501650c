// Stand-in for the Alipay IoT line-segment barcode detector's rectangle (com.alipay.iot.LsdRectResult):
// one detected barcode with its angle, box and four corner points.
package com.alipay.iot;

import android.graphics.PointF;

public class LsdRectResult {
    private final float degree, x, y, w, h;
    private final PointF[] pointF;

    public LsdRectResult(float degree, float x, float y, float w, float h, PointF[] pointF) {
        this.degree = degree;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.pointF = pointF;
    }

    public float getDegree() { return degree; }
    public int getX() { return (int) x; }
    public int getY() { return (int) y; }
    public int getW() { return (int) w; }
    public int getH() { return (int) h; }
    public PointF[] getPointF() { return pointF; }

    @Override
    public String toString() {
        return "LsdRectResult{degree=" + degree + ", x=" + x + ", y=" + y + ", w=" + w + ", h=" + h + "}";
    }
}

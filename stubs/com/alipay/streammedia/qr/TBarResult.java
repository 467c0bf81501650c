// Stands in for the Alipay stream-media QR engine's code result: content and bounding rectangle.
package com.alipay.streammedia.qr;

public class TBarResult {
    public String content;
    public String format;
    public int rectX;
    public int rectY;
    public int rectW;
    public int rectH;
}

package com.milavan.android.barcode.decode;

/**
 * 图片数据
 *
 */

public class ImageFrame {
    // 图片数据
    public byte[] data;
    // 宽
    public int width;
    // 高
    public int height;
    // 色彩空间
    public ColorSpace colorSpace;
    // 旋转角度
    public int degrees;
}

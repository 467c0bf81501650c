package com.jaldedor.ocr.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;

public class OcrYuvManager {
    public static transient volatile IpChange $ipChange;
    private byte[] rotatedYuv;

    // 将Y平面顺时针旋转90度，UV平面填充为中性灰
    public synchronized byte[] rotateYuvFrame(byte[] yuv, int width, int height) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (byte[]) change.ipc$dispatch("b1ec42ee", new Object[]{this, yuv, width, height});
        }
        // Sized to the input, so the output has the same length. The array is reused and a copy
        // is returned; synchronized stops two frames from writing it at once.
        if (this.rotatedYuv == null || this.rotatedYuv.length != yuv.length) {
            this.rotatedYuv = new byte[yuv.length];
        }

        for(int row = 0; row < height; ++row) {
            for(int col = 0; col < width; ++col) {
                // Source (row, col) lands at row col, column height-1-row of a frame height wide.
                // With width 4 and height 2, pixel (0,0) goes to index 1.
                this.rotatedYuv[col * height + height - row - 1] = yuv[row * width + col];
            }
        }

        // -128 is 0x80, the zero point for chroma, so the frame encodes as grayscale.
        Arrays.fill(this.rotatedYuv, width * height, this.rotatedYuv.length, (byte) -128);
        return this.rotatedYuv.clone();
    }
}

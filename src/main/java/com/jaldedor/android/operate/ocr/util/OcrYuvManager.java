package com.jaldedor.android.operate.ocr.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;

public class OcrYuvManager {
    public static transient volatile IpChange $ipChange;
    private byte[] rotatedBuffer;

    /**
     * Turns the width x height luma plane a quarter turn clockwise. The result goes into one array
     * reused across calls, and a copy is returned. Bytes after the luma plane are set to
     * -128 (0x80, neutral chroma), which makes the output grayscale.
     */
    public synchronized byte[] rotateYuv(byte[] buffer, int width, int height) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (byte[]) change.ipc$dispatch("b1ec42ee", new Object[]{this, buffer, new Integer(width), new Integer(height)});
        }
        if (rotatedBuffer == null) {
            rotatedBuffer = new byte[buffer.length];
        } else {
            if (rotatedBuffer.length != buffer.length) {
                rotatedBuffer = new byte[buffer.length];
            }
        }
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // Row i, column j lands at row j, column height-1-i. With width 4 and height 2,
                // pixel (0,0) goes to index 1.
                rotatedBuffer[j * height + height - i - 1] = buffer[i * width + j];
            }
        }
        Arrays.fill(rotatedBuffer, width * height, rotatedBuffer.length, (byte) -128);
        return rotatedBuffer.clone();
    }
}

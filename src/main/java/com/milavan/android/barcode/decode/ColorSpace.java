/*
 * Six pixel layouts, each paired with a fixed integer code from 0 to 5.
 */
package com.milavan.android.barcode.decode;

/**
 * 色彩空间
 *
 */

public enum ColorSpace {
    BGR(0), RGB(1), YUV(2), BGRA(3), RGBA(4), GRAY(5);
    public int code;

    ColorSpace(int code) {
        this.code = code;
    }
}

/*
 * Wraps a slice of a byte array, given by offset and length, stored as passed without bounds
 * checks.
 */
package com.jaldedor.android.common.model;

/**
 * 颜色
 */
public class ColorsInfo {
    public byte[] data;
    public int offset;
    public int length;

    public ColorsInfo(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}

/*
 * A plain holder for a frame's bytes and its width and height, with no behaviour of its own.
 */
package com.jaldedor.android.scanner.helper;

public class YuvModel {
    public byte[] data;

    public int width;

    public int height;
}

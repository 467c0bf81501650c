/*
 * Groups a raw byte array with its width and height, with no checks.
 */
package com.jaldedor.android.common.model;

public class YuvInfo {
    public byte[] data;
    public int width;
    public int height;
}

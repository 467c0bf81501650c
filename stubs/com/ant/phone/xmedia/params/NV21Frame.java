// Stands in for the xmedia SDK's NV21 frame holder.
package com.ant.phone.xmedia.params;

public class NV21Frame {
    public byte[] data;
    public int width;
    public int height;

    public NV21Frame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}

/*
 * Hands out copies of frame data from a pool of up to three byte arrays. Each of the first three
 * calls allocates a fresh copy and keeps it. Later calls overwrite the kept arrays in turn, so an
 * array handed out is overwritten three calls later.
 */
package com.jaldedor.android.scanner.helper;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FrameBuffer {
    public static transient volatile IpChange $ipChange;

    private final int poolSize = 3;

    private List<ByteBuffer> buffers = new ArrayList<ByteBuffer>();

    private AtomicInteger frameIndex = new AtomicInteger(0);

    public byte[] acquireBuffer(byte[] imageData) {
        ByteBuffer buff;
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (byte[])ipChange$.ipc$dispatch("27137f8e", new Object[] { this, imageData });
        // While fewer than three arrays exist, each call allocates a fresh copy and adds it to the
        // pool.
        if (this.buffers.size() < 3) {
            byte[] copy = new byte[imageData.length];
            System.arraycopy(imageData, 0, copy, 0, copy.length);
            ByteBuffer byteBuffer = ByteBuffer.wrap(copy);
            this.buffers.add(byteBuffer);
            return byteBuffer.array();
        }
        // Pool is full: reuse the buffers in round-robin order
        buff = this.buffers.get(this.frameIndex.get() % 3);
        byte[] temp = buff.array();
        // Copies in place; the pooled array must be at least imageData.length long.
        System.arraycopy(imageData, 0, temp, 0, imageData.length);
        this.frameIndex.incrementAndGet();
        return temp;
    }
}

/*
 * A growable byte queue whose backing store is the array passed in, which counts as already full.
 * append adds at the end, readBytes copies from the front without consuming, and discard removes
 * bytes from the front.
 */
package com.jaldedor.android.ble.helper;

import android.support.annotation.NonNull;

public class BluetoothBuffer {

    private byte[] buffer;
    private int length;

    public BluetoothBuffer(@NonNull byte[] originByte) {
        this.buffer = originByte;
        this.length = this.buffer.length;
    }

    public void append(byte[] rawData) {
        if (rawData == null || rawData.length == 0) {
            return;
        }
        int newLength = rawData.length + this.length;
        if (newLength <= this.buffer.length) {
            System.arraycopy(rawData, 0, this.buffer, this.length, rawData.length);
            this.length += rawData.length;
        } else {
            int newCapacity = this.buffer.length;

            // 至少增长 1，避免容量为 0 或 1 时死循环
            while (newCapacity <= newLength) {
                // Capacity grows by half until it exceeds the needed length, so capacity 4 holding
                // 4, plus 3 bytes, goes from 4 to 6 to 9.
                newCapacity = Math.max((int) (newCapacity * 1.5), newCapacity + 1);
            }

            byte[] t = new byte[newCapacity];
            System.arraycopy(this.buffer, 0, t, 0, this.length);
            this.buffer = t;

            System.arraycopy(rawData, 0, this.buffer, this.length, rawData.length);
            this.length += rawData.length;
        }
    }

    /**
     * Returns null unless between 1 and length bytes are asked for.
     */
    public byte[] readBytes(int len) {
        if (len > 0 && len <= this.length) {
            byte[] rawData = new byte[len];
            System.arraycopy(this.buffer, 0, rawData, 0, len);
            return rawData;
        } else {
            return null;
        }
    }

    public void discard(int num) {
        if (num > 0 && num <= this.length) {
            // Shifts the rest down so unread data always starts at index 0, and out-of-range
            // counts do nothing.
            System.arraycopy(this.buffer, num, this.buffer, 0, this.length - num);
            this.length -= num;
        }
    }

    /**
     * This backing array may be longer than getLength, so only its first getLength bytes hold
     * data.
     */
    public byte[] getBuffer() {
        return this.buffer;
    }

    public int getLength() {
        return this.length;
    }
}

/*
 * Reassembles one frame in the BleUtil.packBytes layout from pieces that arrive one at a time. The
 * first piece supplies the 4-byte length header, and later pieces are appended until header,
 * payload and end byte are all present. Then the payload alone is returned and the state is
 * cleared for the next frame.
 */
package com.jaldedor.android.ble.helper;

import android.util.Log;

import java.util.Arrays;

public class BleByteBuffer {

    private byte[] buffer;
    private int position;
    private int packSize;

    /**
     * <p>需要注意的是：最后一个字节是固定值 0xFE ，如果最后一个字节不是 0xFE，则表示未接收完整</p>
     * <p>
     * 可能有粘包问题
     *
     * @return 接收完整时返回去掉长度头和结束标记的数据，否则返回 null
     */
    public byte[] feed(byte[] bytes) {

        if (bytes == null || bytes.length == 0) {
            return null;
        }

        if (buffer == null || buffer.length == 0) {
            if (bytes.length < 4) {
                return null;
            }
            packSize = BleUtil.byte2Int(bytes);

            Log.e("BleByteBuffer", "packSize: " + packSize);
            // Rejecting values above MAX_VALUE - 5 keeps packSize + 5 from overflowing.
            if (packSize < 0 || packSize > Integer.MAX_VALUE - 5) {
                reset();
                return null;
            }
            // 前四位会剔除掉
            buffer = new byte[Math.min(packSize + 5, bytes.length)];
        }

        int total = packSize + 5;
        // A piece longer than what the frame still needs discards the whole partial frame,
        // including any bytes of a next frame it carried.
        if (bytes.length > total - position) {
            reset();
            return null;
        }

        if (position + bytes.length > buffer.length) {
            // For example, payload 30 gives a total of 35. A first piece of 20 sizes the buffer to
            // 20, and a second piece of 15 grows it to min(40, 35) = 35.
            long grown = Math.max((long) buffer.length * 2, (long) position + bytes.length);
            buffer = Arrays.copyOf(buffer, (int) Math.min(grown, total));
        }

        System.arraycopy(bytes, 0, buffer, position, bytes.length);

        position += bytes.length;

        if (position < total) {
            return null;
        }

        boolean eof = buffer[total - 1] == (byte) 0xFE;
        if (!eof) {
            reset();
            return null;
        }
        if (eof) {
            byte[] pack = new byte[packSize];

            System.arraycopy(buffer, 4, pack, 0, packSize);

            reset();

            return pack;
        }
        return null;
    }

    /**
     * Clearing buffer to null makes the next feed treat its piece as a new header.
     */
    private void reset() {
        position = 0;
        packSize = 0;
        buffer = null;
    }
}

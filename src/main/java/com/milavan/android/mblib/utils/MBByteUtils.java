/*
 * Packs integers into big-endian byte arrays, with the most significant byte first.
 */
package com.milavan.android.mblib.utils;

public class MBByteUtils {

    public static byte[] getIntBytes(int value) {
        byte[] result = new byte[4];

        int temp = value;

        // Casting x % 256 to byte keeps the same low eight bits as casting x directly, negatives
        // included. Because >> is arithmetic, 258 gives {0,0,1,2} and -1 gives four 0xFF bytes.
        result[3] = (byte) (temp % 256);

        temp = temp >> 8;
        result[2] = (byte) (temp % 256);

        temp = temp >> 8;
        result[1] = (byte) (temp % 256);

        temp = temp >> 8;
        result[0] = (byte) (temp % 256);

        return result;
    }

    /**
     * 将一个short型数保存为两个字节的byte数组
     *
     * @param number
     * @return byte[2]
     */
    public static byte[] getShortBytes(int number) {
        // Only the low 16 bits of number survive, and any higher bits are dropped.
        byte[] b = new byte[2];

        int temp = number;

        b[1] = (byte) (temp % 256);

        temp = temp >> 8;
        b[0] = (byte) (temp % 256);
        return b;
    }
}

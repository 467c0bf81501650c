/*
 * Checks incoming reader packets and extracts their printable text. A packet is accepted only when
 * its second byte is 0xF3 and its last two bytes match the checksum computed over the rest. The
 * text is then the bytes from 0x20 to 0x7E, read up to the first 0xFC or the checksum. All callers
 * share one lazily created instance.
 */
package com.melnorix.core.filter.codec.barcode;

import android.util.Log;

import java.util.Arrays;

public class DecoderResult {

    private static final String TAG = "BarCodeReaderResult";

    private static DecoderResult decoderResult = null;

    private byte[] revision = new byte[1024];

    public static DecoderResult getInstance() {
        if (decoderResult == null) {
            decoderResult = new DecoderResult();
        }
        return decoderResult;
    }

    public byte[] packetResult(byte[] data) {
        byte[] asciiData = null;

        Log.d(TAG, "获得的数据" + hexString2String(data));
        // Needs at least two bytes. Returns null when the opcode differs or the checksum fails.
        if (data[1] == (byte) 0xF3) {
            if (addChecksum(data)) {
                Log.d(TAG, "packet mode 解析正确");
                asciiData = isAsciiData(data);
                Log.d(TAG, "获得的数据" + hexString2String(asciiData));
            }
        }

        return asciiData;
    }

    private byte[] isAsciiData(byte[] data) {


        byte[] b = new byte[data.length];
        int index = 0;

        Log.d(TAG, "b data length" + data.length + "asciiData length" + b.length);

        // The scan stops before the two checksum bytes or at the first 0xFC. Bytes 0x80 and above
        // are negative as Java bytes and fail the range test. Example: 41 0A 42 FC 43 yields 41 42
        // ("AB").
        for (int i = 0; i < b.length - 2; i++) {
            if (data[i] == (byte) 0xFC) {
                break;
            }
            if (data[i] >= 0x20 && data[i] <= 0x7E) {
                index++;
                b[index - 1] = (byte) data[i];
            }
        }

        byte[] asciiData = new byte[index];
        System.arraycopy(b, 0, asciiData, 0, index);

        return asciiData;
    }

    /**
     * Uses the same rule as BarcodeEncoder's checksum, so a sent packet such as 04 C8 04 00 FF 30
     * would pass.
     */
    private static boolean addChecksum(byte[] data) {

        byte[] cmds = new byte[data.length];
        byte[] sum_cmds = new byte[data.length];
        int checked = 0;
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            if (i < data.length - 2) {
                checked += (data[i] & 0xff);
            } else if (i >= data.length - 2) {
                sum_cmds[index++] = data[i];
            }
        }

        checked = ~checked;
        checked += 0x1;

        index = 0;
        cmds[index++] = (byte) ((checked >> 8) & 0xff);
        cmds[index++] = (byte) (checked & 0xff);
        Log.d(TAG, "");
        return Arrays.equals(sum_cmds, cmds);
    }

    private static String hexString2String(byte[] array) {
        if (array == null)
            return null;
        // Formats bytes as lowercase two-digit hex separated by spaces, and returns null for a
        // null array.
        StringBuilder builder = new StringBuilder(18);
        for (byte b : array) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02x", b));
        }

        return builder.toString();
    }

}

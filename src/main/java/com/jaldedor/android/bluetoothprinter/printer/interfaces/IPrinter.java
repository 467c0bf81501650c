/*
 * Byte-level printer channel: raw writes with offset and length, string writes with an optional
 * encoding, and sized response reads, plus status and orientation codes.
 */
package com.jaldedor.android.bluetoothprinter.printer.interfaces;

public interface IPrinter {
    /**
     * Status codes other than STATUS_OK are distinct bits, so a combined value can be tested with
     * &.
     */
    int STATUS_OK = 0;
    int STATUS_COVER_OPENED = 1;
    int STATUS_NOPAPER = 2;
    int STATUS_BATTERY_LOW = 4;
    int STATUS_OVER_HEATING = 8;
    int STATUS_PRINTING = 16;

    int ORIENTATION_PORTRAIT = 0;
    int ORIENTATION_PORTRAIT_UPSIDE_DOWN = 1;
    int ORIENTATION_LANDSCAPE_LEFT = 2;
    int Orientation_Landscape_Right = 3;

    boolean writeBytes(byte[] data, int offset, int length);

    byte[] readResponse(int size);

    boolean write(String content);

    boolean write(String content, String encoding);

    boolean write(byte[] data);
}

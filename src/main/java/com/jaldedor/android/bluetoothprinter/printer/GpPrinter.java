/*
 * Turns layout calls into text commands sent over the Bluetooth socket through AbsPrinter.write,
 * one command per call. Only setSize, printText and drawBarCode emit anything; the other overrides
 * have empty bodies and send nothing.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

public class GpPrinter extends AbsPrinter {

    public GpPrinter(BluetoothSocket socket) {
        super(socket);
    }

    @Override
    public void setSize(int height, int width, int version) {
        // Height comes before width and version is not sent, so setSize(60, 40, 1) writes "SIZE 60
        // 40".
        write("SIZE " + height + " " + width);
    }

    @Override
    public void reset() {

    }

    @Override
    public void printText(String text, int x, int y, int direction, int font, int angle, int line) {
        // Font 12 selects 2, while font 8 and every other value keep 1.
        int horizontal = 1;
        if (font == 8) {
            horizontal = 1;
        } else if (font == 12) {
            horizontal = 2;
        }

        // For text "A1" at x=10, y=20 with font 12 and line=0, this writes "TEXT
        // 10,20,2,0,1,1,A1".
        write("TEXT " + x + "," + y
                + "," + horizontal + "," + line
                + ",1,1," + text);
    }

    @Override
    public void drawLine(int sx, int sy, int ex, int ey, int width) {

    }

    @Override
    public void drawBarCode(int bar, int x1, int y1, int x2, int y2, int direction) {
        // Corners become an origin plus an extent: x1=10, y1=20, x2=110, y2=25 gives "BAR 10 20
        // 100 5".
        write("BAR " + x1 + " " + y1 + " " + (x2 - x1) + " " + (y2 - y1));
    }

    @Override
    public void drawPattern(int thickness, int bar, int placeid, int x, int y, int width, int heigeht, int direction) {

    }

    @Override
    public void drawRectFrame(int width, int height, int x1, int y1, int x2, int y2) {

    }

    @Override
    public void drawBitmap(Bitmap bitmap, int startX, int startY) {

    }

    @Override
    public void drawBitmapRect(Bitmap bitmap, int startX, int startY, int endX, int endY) {

    }

    @Override
    public void printTextBlock(String text, int x, int y, int direction, int font, int angle, int align) {

    }

    @Override
    public void print() {

    }

    @Override
    public void printQrCode(String content, int x, int y, int size, int layer, int level, int angle) {

    }
}

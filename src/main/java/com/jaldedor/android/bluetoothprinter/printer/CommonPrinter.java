/*
 * Implements the AbsPrinter printer interface for a Bluetooth socket without producing any output.
 * Every override has an empty body, so calls such as setSize, printText or print return at once
 * and write nothing to the socket.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

public class CommonPrinter extends AbsPrinter {

    /**
     * Hands the socket to the AbsPrinter constructor; this class keeps no state of its own.
     */
    public CommonPrinter(BluetoothSocket socket) {
        super(socket);
    }

    @Override
    public void setSize(int height, int width, int version) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void printText(String text, int x, int y, int direction, int font, int angle, int line) {

    }

    @Override
    public void drawLine(int sx, int sy, int ex, int ey, int width) {

    }

    @Override
    public void drawBarCode(int bar, int x1, int y1, int x2, int y2, int direction) {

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

    /**
     * Like the drawing methods, print sends nothing, so no command reaches the printer through
     * this class.
     */
    @Override
    public void print() {

    }

    @Override
    public void printQrCode(String text, int x, int y, int size, int layer, int level, int angle) {

    }
}

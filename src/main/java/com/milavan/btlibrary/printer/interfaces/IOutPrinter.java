/*
 * Declares the drawing and printing operations a label printer implementation exposes, plus shared
 * color and style constants. A caller sets a listener and a page size, issues draw calls
 * positioned by x/y coordinates, then prints or feeds to the next label; raw bytes can also be
 * sent directly.
 */
package com.milavan.btlibrary.printer.interfaces;

import android.graphics.Bitmap;

import com.milavan.btlibrary.ble.listener.PrintListener;

public interface IOutPrinter {
    /**
     * Color codes accepted by the color parameters of the page and draw methods: 0 for black, 1
     * for white.
     */
    int CNC_BLUETOOTH_PRINT_COLOR_BLACK = 0;
    int CNC_BLUETOOTH_PRINT_COLOR_WHITE = 1;
    /**
     * Each nonzero style value is a separate bit (1, 2, 4), so OR-ing them never overlaps; bold
     * with underline would be 1 | 4 = 5.
     */
    int STYLE_NO = 0;
    int STYLE_BOLD = 1;
    int STYLE_ITALIC = 2;
    int STYLE_UNDERLINE = 4;
    void setPrintListener(PrintListener listener);
    void setPage(int width, int height, int color);
    void drawLine(int x1, int y1, int x2, int y2, int thickness, int color);
    void drawRect(int x1, int y1, int x2, int y2, int thickness, int color);
    void drawRectFill(int x1, int y1, int x2, int y2, int color);
    void drawText(String text, int x1, int y1, int font, int pointSize, int orientation, int color);
    void drawBarCode(String data, int x, int y, int type, int orientation, int xXfactor, int yXfactor);
    void drawQRCode(String data, int x, int y, int type, int orientation, int xXfactor, int yXfactor);
    void drawImage(Bitmap bitmap, int x, int y);
    void drawImage(Bitmap bitmap, int x, int y, int width, int height);
    void drawDashLine(int x, int y, int width, int height, int space, int color, int orientation, int thickness);
    void print();
    void feedToNextLabel();
    /**
     * Sends byteCount bytes of src starting at offset, bypassing the draw calls above.
     */
    void print(byte[] src,int offset,int byteCount);
}

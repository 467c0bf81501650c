/*
 * Output contract that print commands draw onto: page setup, boxes, lines, text, bitmaps, barcodes
 * and QR codes, followed by print or printWithCount. It also covers listener, configuration,
 * firmware update, status and model queries. DrawImageCommand uses drawBitmap and SetPageCommand
 * uses setPageSize, each from its IPrintCommand.execute step.
 */
package com.jaldedor.android.bluetoothprinter.printer.interfaces;

import android.graphics.Bitmap;

import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;

import java.io.File;

public interface IOutPrinter {
    /**
     * Style values are separate bits, so OR-ing them gives a unique combination, e.g. STYLE_BOLD |
     * STYLE_UNDERLINE = 5.
     */
    int STYLE_NO = 0;
    int STYLE_BOLD = 1;
    int STYLE_ITALIC = 2;
    int STYLE_UNDERLINE = 4;

    int CNC_BLUETOOTH_PRINT_COLOR_BLACK = 0;
    int CNC_BLUETOOTH_PRINT_COLOR_WHITE = 1;

    /**
     * 设置页面尺寸
     */
    void setPageSize(int pageWidth, int pageHeight, int inch);

    /**
     * 画矩形框
     */
    void drawBox(int style, int x1, int y1, int x2, int y2, int borderSize);

    /**
     * 画线段
     */
    void drawLine(int style, int x1, int y1, int x2, int y2, int width);

    /**
     * 绘图
     */
    void drawBitmap(Bitmap bitmap, int x, int y);

    /**
     * 设置打印进度、错误监听
     */
    void setPrintListener(PrintListener printProgressListener);

    void setPrinterConfig(PrinterConfig config);

    void updateFirmware(File firmwareFile, IUpdateProgress updateProgress);

    /**
     * 绘制文本
     */
    void drawText(String content, int x, int y, int w, int h, int spaceMultiple, int styles);

    /**
     * 画条码
     */
    void drawBarcode(String content, int x, int y, int width, int height, int type, int rotate);

    /**
     * 画二维码
     */
    void drawQrCode(String content, int x, int y, int lineWidth, int moduleSize, int errorLevel, int mirrorRotation);

    /**
     * 结束打印
     */
    void print();

    void printWithCount(int count);

    int getStatus();

    String getPrinterModel();

    /**
     * Takes an explicit width and height, unlike drawBitmap, which has only a position.
     */
    void drawBitmapRect(Bitmap bitmap, int x, int y, int width, int height);
}

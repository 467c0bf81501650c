package com.jaldedor.android.bluetoothprinter.printer.interfaces;

import android.graphics.Bitmap;

import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;

import java.io.File;

public interface IOutPrinter {
    /**
     * Style flags are distinct bits, so they can be ORed for drawText styles: bold plus underline
     * is 1 | 4 = 5.
     */
    int STYLE_NO = 0;
    int STYLE_BOLD = 1;
    int STYLE_ITALIC = 2;
    int STYLE_UNDERLINE = 4;

    /**
     * Values for setColor.
     */
    int CNC_BLUETOOTH_PRINT_COLOR_BLACK = 0;
    int CNC_BLUETOOTH_PRINT_COLOR_WHITE = 1;

    /**
     * 设置页面尺寸
     */
    void setPageSize(int pageWidth, int pageHeight, int inch);

    /**
     * 设置打印画笔颜色
     *
     * @param color 0是黑色、1是白色
     */
    void setColor(int color);

    /**
     * 画矩形框
     */
    void drawBox(int x1, int y1, int x2, int y2, int borderSize);

    /**
     * 画线段
     */
    void drawLine(int x1, int y1, int x2, int y2, int width, int orient);

    /**
     * 设置打印区域
     */
    void setPageArea(int x, int y, int w, int h, int margin, int gap, int mode, int offset);

    /**
     * 绘图
     */
    void drawBitmap(Bitmap bitmap, int x, int y);

    /**
     * 设置打印进度、错误监听
     */
    void setPrintListener(PrintListener printProgressListener);

    void setConfig(PrinterConfig config);

    /**
     * Progress and completion of the upgrade are reported through updateProgress.
     */
    void upgradeFirmware(File firmwareFile, IUpdateProgress updateProgress);

    /**
     * 绘制文本
     */
    void drawText(String content, int x, int y, int w, int h, int spaceMultiple, int styles);

    /**
     * 关闭
     */
    void close();

    /**
     * 画条码
     */
    void drawBarcode(int type, int x, int y, int width, int height, int rotate);

    /**
     * 画二维码
     */
    void drawQrCode(String content, int x, int y, int lineWidth, int moduleSize, int errorLevel, int mirrorRotation);

    /**
     * 结束打印
     */
    void finishPage();

    int getStatus();

    String getAddress();

    void drawQrCodeWithText(String content, int x, int y, int lineWidth, int moduleSize, int errorLevel, int mirrorRotation);

    /**
     * Takes a target width and height as well as a position, unlike drawBitmap.
     */
    void drawBitmapRect(Bitmap bitmap, int x, int y, int width, int height);
}

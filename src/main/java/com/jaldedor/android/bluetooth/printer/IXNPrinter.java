package com.jaldedor.android.bluetooth.printer;

import android.graphics.Bitmap;

import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;

import java.io.File;

/**
 * 小鸟驿站标签打印机：图片标签打印、设备信息与固件升级
 */
public interface IXNPrinter {
    boolean printLabelImage(Bitmap bitmap, int x, int y);

    String readResponse();

    String getPrinterModel();

    String getModel();

    String getFirmwareVersion();

    void updateFirmware(File file, IUpdateProgress progress);
}

package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.jaldedor.android.bluetoothprinter.printer.HprtPrinter;

/**
 * 芝柯CC3标签打印机（CPCL）：图片标签只画入页面，由调用方结束打印
 */
public class ZKPrinter extends HprtPrinter implements IXNPrinter, ICustomPrinter {
    public static final String MODEL = "CC3";
    private String firmwareVersion;

    public ZKPrinter(BluetoothSocket socket) {
        super(socket);
    }

    @Override
    public boolean printLabelImage(Bitmap bitmap, int x, int y) {
        if (bitmap == null) {
            return false;
        }
        setPageSize(bitmap.getWidth() + x, bitmap.getHeight() + y, 0);
        drawBitmap(bitmap, x, y);
        return true;
    }

    @Override
    public String getModel() {
        return MODEL;
    }

    @Override
    public String getFirmwareVersion() {
        if (firmwareVersion == null) {
            write("! U1 getvar \"appl.name\"\r\n");
            firmwareVersion = readResponse();
        }
        return firmwareVersion;
    }

    @Override
    public boolean writeString(String cmd) {
        return write(cmd);
    }

    @Override
    public boolean printImage(Bitmap bitmap, int x, int y) {
        if (!printLabelImage(bitmap, x, y)) {
            return false;
        }
        print();
        return true;
    }
}

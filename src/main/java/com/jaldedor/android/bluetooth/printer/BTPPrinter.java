package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.bluetoothprinter.printer.BtpPrinter;

import java.io.File;

/**
 * 新北洋BTP-P39标签打印机
 */
public class BTPPrinter extends BtpPrinter implements IXNPrinter, ICustomPrinter {
    public static final String MODEL = "BTP-P39";
    private String firmwareVersion;

    public BTPPrinter(BluetoothSocket socket) {
        super(socket);
    }

    @Override
    public String getModel() {
        return MODEL;
    }

    @Override
    public String getFirmwareVersion() {
        return MODEL;
    }

    @Override
    public String getPrinterModel() {
        if (TextUtils.isEmpty(firmwareVersion)) {
            firmwareVersion = ZKPrinter.queryVersion(this, "~!I\r\n");
        }
        return firmwareVersion;
    }

    @Override
    public void updateFirmware(File file, IUpdateProgress progress) {
        ZKPrinter.sendFirmware(this, file, progress);
    }

    @Override
    public boolean writeString(String cmd) {
        return write(cmd);
    }

    @Override
    public boolean printImage(Bitmap bitmap, int x, int y) {
        return printLabelImage(bitmap, x, y);
    }
}

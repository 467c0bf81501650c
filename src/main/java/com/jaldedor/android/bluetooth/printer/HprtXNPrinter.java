package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.bluetoothprinter.printer.HprtPrinter;

import java.io.File;

/**
 * 汉印HM-A300标签打印机（CPCL）
 */
public class HprtXNPrinter extends HprtPrinter implements IXNPrinter, ICustomPrinter {
    public static final String MODEL = "HM-A300";
    private String firmwareVersion;

    public HprtXNPrinter(BluetoothSocket socket) {
        super(socket);
    }

    /**
     * 打印机复位并设置打印模式（1：标签模式，0：连续纸）
     */
    public void initialize(int mode) {
        write(new byte[]{0x1B, 0x40});
        write("! U1 setvar \"media.type\" \"" + (mode == 1 ? "label" : "journal") + "\"\r\n");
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
            firmwareVersion = ZKPrinter.queryVersion(this, "! U1 getvar \"appl.name\"\r\n");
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

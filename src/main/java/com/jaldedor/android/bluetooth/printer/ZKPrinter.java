package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.printer.AbsPrinter;
import com.jaldedor.android.bluetoothprinter.printer.HprtPrinter;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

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

    /**
     * 机型（固件提示名单、上次连接机型按此比对）
     */
    @Override
    public String getFirmwareVersion() {
        return MODEL;
    }

    /**
     * 打印机当前固件版本（appl.name），读不到返回""
     */
    @Override
    public String getPrinterModel() {
        if (TextUtils.isEmpty(firmwareVersion)) {
            firmwareVersion = queryVersion(this, "! U1 getvar \"appl.name\"\r\n");
        }
        return firmwareVersion;
    }

    @Override
    public void updateFirmware(File file, IUpdateProgress progress) {
        sendFirmware(this, file, progress);
    }

    static String queryVersion(AbsPrinter printer, String command) {
        printer.write(command);
        String reply = printer.readResponse();
        return reply == null ? "" : reply.replace("\"", "").trim();
    }

    /**
     * 升级包分块写入打印机，每块报告已写比例；读包或写入失败报告失败
     */
    static void sendFirmware(AbsPrinter printer, File file, IUpdateProgress progress) {
        byte[] data;
        try (FileInputStream in = new FileInputStream(file)) {
            data = new byte[(int) file.length()];
            for (int n = 0, r; n < data.length && (r = in.read(data, n, data.length - n)) > 0; n += r) {
                // reads the whole package
            }
        } catch (IOException e) {
            progress.onFailure();
            return;
        }
        for (int offset = 0; offset < data.length; offset += 4096) {
            int length = Math.min(4096, data.length - offset);
            if (!printer.writeBytes(data, offset, length)) {
                progress.onFailure();
                return;
            }
            progress.onProgress((offset + length) * 100 / data.length);
        }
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

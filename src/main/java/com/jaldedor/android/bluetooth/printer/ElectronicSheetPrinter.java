package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;

import com.milavan.btlibrary.printer.ZicoxPrinter;

/**
 * 电子面单打印机：按设备名注册到面单PrinterManager，CPCL数据原样写入socket
 */
public class ElectronicSheetPrinter extends ZicoxPrinter {

    public ElectronicSheetPrinter(BluetoothSocket socket) {
        super(socket);
    }
}

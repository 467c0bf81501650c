package com.milavan.btlibrary.printer;

import android.bluetooth.BluetoothSocket;

/**
 * 快麦云打印机(CNC/CNCP)：CPCL指令，经典蓝牙走socket，BLE机型走BLeLocalPrinter
 */
public class KMCloudPrinter extends ZicoxPrinter {
    private final BLeLocalPrinter blePrinter;

    public KMCloudPrinter(BluetoothSocket socket) {
        super(socket);
        this.blePrinter = null;
    }

    public KMCloudPrinter(BLeLocalPrinter blePrinter) {
        super(null);
        this.blePrinter = blePrinter;
    }

    @Override
    protected boolean send(byte[] data) {
        return blePrinter != null ? blePrinter.write(data) : super.send(data);
    }
}

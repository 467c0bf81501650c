/*
 * Builds shelf-code labels for every floor and cell in a range and sends them to
 * XNBluetoothPrinter as one batch, with at most one batch every three seconds.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.ui.controller.view.IShelfcodePrinter;
import com.jaldedor.android.common.printer.PrinterModel;

import java.util.ArrayList;

public class ShelfcodePrinterController extends BaseController<IShelfcodePrinter> {

    private long lastPrintTime;

    public boolean isDeviceConnected() {
        return XNBluetoothPrinter.getInstance().getConnectedDevice() != null;
    }

    /**
     * Floors 1 to 2 with 3 cells give six models, with ids "1 - 1" through "2 - 3" and codes
     * "[1-1]" through "[2-3]". A non-positive cellNumber returns before the timer check. If
     * floorBegin is above floorEnd, an empty batch is still sent and the wait starts.
     */
    public void printShelfCodes(int floorBegin, int floorEnd, int cellNumber) {

        if (cellNumber <= 0) {
            return;
        }

        // 每次打印间隔3秒
        long now = System.currentTimeMillis();
        long delta = now - lastPrintTime;
        if (delta < 3*1000) {
            return;
        }

        lastPrintTime = now;

        ArrayList<PrinterModel> printerModelList = new ArrayList<>();

        for (int i = floorBegin; i <= floorEnd; i++) {
            for (int j = 1; j <= cellNumber; j++) {
                String id = i + " - " + j;
                String qrCode = "[" + i + "-" + j + "]";
                printerModelList.add(new PrinterModel.Builder(qrCode, id)
                        .mode(1)
                        .build());
            }
        }


        XNBluetoothPrinter.getInstance()
            .printBatch(printerModelList, "货架码打印");
    }
}

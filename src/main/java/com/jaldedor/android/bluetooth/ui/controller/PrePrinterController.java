/*
 * Prints a run of pre-numbered labels on the connected Bluetooth printer. Each label carries a
 * prefix, a dash and a counter. The batch is sent through XNBluetoothPrinter in one list, and
 * requests arriving too close together are ignored.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrePrinter;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.user.XNUser;

import java.util.ArrayList;

public class PrePrinterController extends BaseController<IPrePrinter> {

    /**
     * Time of the last accepted print in milliseconds. It starts at 0, so the first call always
     * passes.
     */
    private long lastPrintTime;

    public boolean isPrinterConnected() {
        return XNBluetoothPrinter.getInstance().getConnectedDevice() != null;
    }

    public void printLabelPreview(String prefixNumber, int startIndex, int totalCount) {
        long current = System.currentTimeMillis();
        // Calls within 3000 ms of the last accepted one are dropped and do not move the timer.
        if (current - lastPrintTime < 3000) return;
        lastPrintTime = current;
        // strip trailing dashes, then append exactly one
        while (prefixNumber.endsWith("-")){
            prefixNumber = prefixNumber.substring(0, prefixNumber.length() - 1);
        }
        // For example, "A12--" becomes "A12-". An empty or all-dash prefix adds no dash, so
        // barcodes are plain numbers.
        if (!TextUtils.isEmpty(prefixNumber)){
            prefixNumber = prefixNumber + "-";
        }
        ArrayList<PrinterModel> printers = new ArrayList<>(totalCount);
        for (int i = 0; i < totalCount; i++) {
            // The counter wraps from 9999 back to 1. Start 9998 with count 3 gives 9998, 9999 and
            // 1.
            if (startIndex == 10000) {
                startIndex = 1;
            }
            String barcode = prefixNumber + startIndex++;
            PrinterModel printer = new PrinterModel.Builder("", barcode).station(XNUser.getInstance().getNodeName()).build();
            printers.add(printer);
        }
        XNBluetoothPrinter.getInstance().printList(printers, "标签预打印");
    }
}

/*
 * Sends a single label for a code to XNBluetoothPrinter with a template the caller can replace,
 * and drops requests that come within three seconds of the last accepted one.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.ui.controller.view.IRfidCodePrinter;
import com.jaldedor.android.common.printer.PrinterModel;

public class RfidCodePrinterController extends BaseController<IRfidCodePrinter> {

    /**
     * Starts at zero, so the first call always passes the interval check.
     */
    private long lastPrintTime;

    private PrinterTemplate template = PrinterTemplate.NORMAL60x40;

    public void setTemplate(PrinterTemplate template) {
        this.template = template;
    }
    public boolean isDeviceConnected() {
        return XNBluetoothPrinter.getInstance().getConnectedDevice() != null;
    }

    /**
     * A call at 10.0 s after one at 8.5 s gives a delta of 1500 ms and is dropped; lastPrintTime
     * moves only when a print is sent.
     */
    public void printLabel(String shelfCode) {

        // 每次打印间隔3秒
        long now = System.currentTimeMillis();
        long delta = now - lastPrintTime;
        if (delta < 3*1000) {
            return;
        }

        lastPrintTime = now;

        PrinterModel printerModel = new PrinterModel.Builder(shelfCode, "")
                .mode(2)
                .build();
        XNBluetoothPrinter.getInstance().printOne(printerModel, template, "灯条码打印");
    }

}

/*
 * Startup task registered under "Printer_module" that sets up the PrinterManager singleton and
 * then gives it a fixed list of device-name strings, each paired with a printer class. init comes
 * first and gets a callback that trims a URL and passes it to TemplateUtil.requestADImage. Every
 * connect call follows init. Some names share one class. Between the connect calls, the
 * PostPrinterUtil singleton registers its supported printers.
 */
package com.jaldedor.android.bluetooth.task;

import android.support.annotation.Nullable;

import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.bluetooth.printer.BTPPrinter;
import com.jaldedor.android.bluetooth.printer.HprtXNPrinter;
import com.jaldedor.android.bluetooth.printer.KMPrinterMobile;
import com.jaldedor.android.bluetooth.printer.PDDXNPrinter;
import com.jaldedor.android.bluetooth.printer.QR380Printer;
import com.jaldedor.android.bluetooth.printer.QR386Printer;
import com.jaldedor.android.bluetooth.printer.QR386XNPrinter;
import com.jaldedor.android.bluetooth.printer.XprinterMobile;
import com.jaldedor.android.bluetooth.printer.ZKPrinter;
import com.jaldedor.android.bluetooth.template.TemplateUtil;
import com.jaldedor.android.bluetooth.util.PostPrinterUtil;
import com.jaldedor.android.bluetoothprinter.printer.PrinterManager;
import com.jaldedor.android.common.config.XNInitTask;

public class PrinterInitTask extends XNInitTask {

    public static final String MODULE_PRINTER_TASK = "Printer_module";

    public PrinterInitTask(@Nullable XNConfig info, boolean isAsync) {
        super(MODULE_PRINTER_TASK, info, isAsync);
    }

    @Override
    public void execute(XNConfig info) {
        LogUtils.i("ApplicationInitTask", "==Printer Module==");
        // The lambda trims leading and trailing whitespace from the URL it receives, so a padded
        // URL like " x " reaches requestADImage as "x".
        PrinterManager.getInstance().init(info.application, (customUrl) -> TemplateUtil.requestADImage(customUrl.trim()));
        // Each connect call passes a name string and a class object to the manager, and no
        // instance is created here; both "HM-A300" and "HM-A300L" map to HprtXNPrinter.
        PrinterManager.getInstance().connect("HM-A300", HprtXNPrinter.class);
        PrinterManager.getInstance().connect("HM-A300L", HprtXNPrinter.class);
        PrinterManager.getInstance().connect("QR380A", QR380Printer.class);
        PrinterManager.getInstance().connect("QR-386A", QR386Printer.class);
        PrinterManager.getInstance().connect("QR-386C", QR386XNPrinter.class);

        PrinterManager.getInstance().connect("BTP-P39", BTPPrinter.class);
        PrinterManager.getInstance().connect("BTP-P39C", BTPPrinter.class);

        PrinterManager.getInstance().connect("PDD-XN-520BT", PDDXNPrinter.class);

        // The "CC3" name is also registered in SendPrinterInitTask, but with XNZicoxPrinter and on
        // a different PrinterManager class from another package.
        PrinterManager.getInstance().connect("CC3", ZKPrinter.class);

        // The same registerSupportedPrinters call also appears in SendPrinterInitTask.
        PostPrinterUtil.getInstance().registerSupportedPrinters();

        PrinterManager.getInstance().connect("XP1-XY", XprinterMobile.class);
        PrinterManager.getInstance().connect("XP1-KM", KMPrinterMobile.class);
    }
}

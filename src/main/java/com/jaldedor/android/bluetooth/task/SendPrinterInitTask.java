/*
 * Startup task registered under "Send_Printer_module" that sets up a second PrinterManager and the
 * BtManager with the application, configures BtManager, and registers two printer classes by name.
 * The last step is the same PostPrinterUtil registration that PrinterInitTask makes.
 */
package com.jaldedor.android.bluetooth.task;

import android.support.annotation.Nullable;

import com.milavan.btlibrary.printer.KMCloudPrinter;
import com.milavan.btlibrary.printer.PrinterManager;
import com.milavan.easybt.BtManager;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.bluetooth.printer.XNZicoxPrinter;
import com.jaldedor.android.bluetooth.util.PostPrinterUtil;
import com.jaldedor.android.common.config.XNInitTask;

public class SendPrinterInitTask extends XNInitTask {

    public static final String MODULE_PRINTER_TASK = "Send_Printer_module";

    public SendPrinterInitTask(@Nullable XNConfig info, boolean isAsync) {
        super(MODULE_PRINTER_TASK, info, isAsync);
    }

    @Override
    public void execute(XNConfig info) {
        PrinterManager.getInstance().init(info.application);
        BtManager.getInstance().init(info.application);
        // Turns on logging and sets the connect and operate timeouts to 20 * 1000 = 20000 and 6 *
        // 1000 = 6000, in whatever unit these setters use.
        BtManager.getInstance().enableLog(true).setConnectOverTime(20 * 1000).setOperateTimeout(6 * 1000);
        // registerPrinter pairs a name string with a printer class, the same way connect works in
        // PrinterInitTask.
        PrinterManager.getInstance().registerPrinter("CNC", KMCloudPrinter.class);
        PrinterManager.getInstance().registerPrinter("CC3", XNZicoxPrinter.class);
        PostPrinterUtil.getInstance().registerSupportedPrinters();
    }
}

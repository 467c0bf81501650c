/*
 * Turns a PrinterModel and PrinterTemplate into a print job on the connected printer. The job is
 * either parser-built content sent through PrinterManager, or a rendered bitmap for the two
 * ENLARGE_PLUS templates. execute chooses the path. Each outcome ends in reportPrintResult, which
 * uploads to the log service and posts a Message to the optional resultHandler.
 * InternalPrintListener carries printer callbacks into reportPrintResult, and its reportOnce flag
 * limits a task to one report. xmlParser must be set with setXmlParser before a template print
 * that does not switch to EnlargeXmlParser, because a null parser is never replaced on that path.
 */
package com.jaldedor.android.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.bluetooth.internal.PrinterLog;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.printer.IXNPrinter;
import com.jaldedor.android.bluetooth.printer.ZKPrinter;
import com.jaldedor.android.bluetooth.printer.image.ImageBitmapBuilder;
import com.jaldedor.android.bluetooth.util.PrinterUtil;
import com.jaldedor.android.bluetooth.xmlparse.CustomXmlParser;
import com.jaldedor.android.bluetooth.xmlparse.EnlargeXmlParser;
import com.jaldedor.android.bluetooth.xmlparse.PrinterXmlParser;
import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;
import com.jaldedor.android.bluetoothprinter.printer.PrinterManager;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;
import com.jaldedor.android.common.printer.PrinterCode;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PrinterInternalExecutor {

    private static final String TAG = "XN_Printer";
    private static final String SDK_VERSION = "1.00.04";

    /**
     * Incremented once per execute, while the print paths read get(). The first execute therefore
     * logs task#0 but prints and reports as task 1.
     */
    private final AtomicInteger taskCounter = new AtomicInteger(0);
    private final ImageBitmapBuilder bitmapBuilder = new ImageBitmapBuilder();

    private PrinterXmlParser xmlParser;
    /**
     * When null, results are only uploaded and no Message is sent.
     */
    private Handler resultHandler;

    public void setResultHandler(Handler handler) {
        this.resultHandler = handler;
    }

    public void setXmlParser(PrinterXmlParser xmlParser) {
        this.xmlParser = xmlParser;
    }

    public void execute(@NonNull BluetoothDevice device, @NonNull PrinterModel model, @NonNull PrinterTemplate template, String traceId) {
        XNLog.e(TAG, "Printer execute task#" + taskCounter.getAndIncrement() + " on thread#: " + Thread.currentThread().getId());
        // Mode 0 grants enlarge permission. Only ENLARGE_PLUS_40X30 and ENLARGE_PLUS_60x40 with
        // mode 0 take the image path. Every other case goes to the template print, including
        // ENLARGE_PLUS with any other mode.
        boolean enlargePermission = model.getMode() == 0;
        if (template == PrinterTemplate.ENLARGE_PLUS_40X30 || template == PrinterTemplate.ENLARGE_PLUS_60x40) {
            if (enlargePermission) {
                executeImagePrint(device, model, template, traceId);
            } else {
                executeTemplatePrint(device, model, template, traceId);
            }
        } else {
            executeTemplatePrint(device, model, template, traceId);
        }
    }

    public void executeTemplatePrint(@NonNull BluetoothDevice device, @NonNull PrinterModel model, @NonNull PrinterTemplate template, String traceId) {
        final PrinterConfig config = new PrinterConfig();
        // 0 for the three 40x30 templates and 1 for every other template.
        config.templateWidth = (template == PrinterTemplate.NORMAL40X30
                || template == PrinterTemplate.ENLARGE_40X30
                || template == PrinterTemplate.ENLARGE_PLUS_40X30) ? 0 : 1;
        // Holds the current counter value, the same number later given to the listener as its task
        // id.
        config.templateType = taskCounter.get();
        config.cutEnabled = true;
        config.printerName = SDK_VERSION;
        String content = null;

        boolean enlargePermission = model.getMode() == 0;
        boolean hasShelfCode = !TextUtils.isEmpty(model.getShelfCode());
        boolean supportEnlarge = PrinterUtil.isEnlargeSupported(device);
        boolean linkEnlarge = template == PrinterTemplate.ENLARGE_40X30 || template == PrinterTemplate.ENLARGE_60x40 || template == PrinterTemplate.PROMOTE_ENLARGE_60x40;
        // All four conditions must hold. linkEnlarge covers ENLARGE_40X30, ENLARGE_60x40 and
        // PROMOTE_ENLARGE_60x40, but no ENLARGE_PLUS template.
        boolean enlargeSwitchOn = enlargePermission && hasShelfCode && supportEnlarge && linkEnlarge;
        if (enlargeSwitchOn) {
            // The parser is replaced only when its kind mismatches, so repeated calls reuse the
            // instance. Switching back creates a new CustomXmlParser, which replaces an
            // EnlargeXmlParser even if that one came from setXmlParser.
            if (xmlParser instanceof EnlargeXmlParser == false) {
                this.xmlParser = new EnlargeXmlParser();
            }
        } else {
            if (xmlParser instanceof EnlargeXmlParser) {
                this.xmlParser = new CustomXmlParser();
            }
        }

        // QR stock devices get the Label builders; other devices get the Content builders. The
        // 40x30 templates use the same builder for both kinds.
        final boolean QRStockDevice = PrinterUtil.isQRStockDevice(device);
        switch (template) {
            case NORMAL40X30:
            case ENLARGE_40X30:
            case ENLARGE_PLUS_40X30:
                content = this.xmlParser.build4x3Content(model);
                break;
            case NORMAL60x40:
            case ENLARGE_60x40:
            case ENLARGE_PLUS_60x40:
                if (QRStockDevice) {
                    content = this.xmlParser.buildStock6x4Label(model);
                } else {
                    content = this.xmlParser.build6x4Content(model);
                }
                break;
            case PROMOTE60x40:
            case PROMOTE_ENLARGE_60x40:
                if (QRStockDevice) {
                    content = this.xmlParser.buildAd6x4Label(model, template);
                } else {
                    content = this.xmlParser.buildAd6x4Content(model, template);
                }
                break;
            case AD60x60_NORMAL:
                if (QRStockDevice) {
                    content = this.xmlParser.buildAd6x6Label(model);
                } else {
                    content = this.xmlParser.buildAd60x60Label(model);
                }
                break;
            case AD60x60_COLORFUL:
                if (QRStockDevice) {
                    content = this.xmlParser.buildAd6x6ColorLabel(model);
                } else {
                    content = this.xmlParser.buildAd60x60ColorLabel(model);
                }
            // Templates not listed leave content null.
            default:
                break;
        }

        // Empty content is only logged. No result is reported, so the handler gets no Message for
        // this task.
        if (null != content && !TextUtils.isEmpty(content)) {
            final String deviceName = device.getName();
            // The print runs asynchronously and its results arrive through the listener. Because
            // reportOnce is false here, every success callback and every recognised status message
            // produces a report.
            PrinterManager.getInstance().printWithConfig(config, content, 0, new InternalPrintListener(template, deviceName, config.templateType, model, traceId));
        } else {
            XNLog.e(TAG, "打印失败：打印内容为空！！！");
        }
    }

    public void executeImagePrint(@NonNull BluetoothDevice device, @NonNull PrinterModel model, @NonNull PrinterTemplate template, String traceId) {
        String deviceName = device.getName();
        long startTime = System.currentTimeMillis();
        // A null bitmap, or a printer that is not IXNPrinter, ends the method without a report.
        Bitmap imageBitmap = bitmapBuilder.createTemplateBitmap(template, model);
        if (imageBitmap != null) {
            IOutPrinter printer = PrinterManager.getInstance().getPrinter();
            if (printer instanceof IXNPrinter) {
                int taskId = taskCounter.get();
                // This print is synchronous and, unless a printer callback has already reported
                // the task, its result is reported after the print call as OK or UNKNOWN. The
                // task is reported only once. A null bitmap or a printer that is not IXNPrinter
                // reports nothing.
                boolean printOK = ((IXNPrinter) printer).printLabelImage(imageBitmap, 10, 10);
                // true maps to OK and false to UNKNOWN, so a failed image print is reported as
                // UNKNOWN rather than a specific code.
                PrinterCode code = printOK ? PrinterCode.OK : PrinterCode.UNKNOWN;
                long costTime = System.currentTimeMillis() - startTime;
                XNLog.i(TAG, "executeImagePrint onPrintResult cost:" + costTime);
                InternalPrintListener outListener = new InternalPrintListener(template, deviceName, taskId, model, traceId);
                // Setting reportOnce makes the listener's callbacks and the compareAndSet below
                // contend for one shared reported flag.
                outListener.reportOnce = true;
                printer.setPrintListener(outListener);
                // Only a ZKPrinter gets print() after the listener is attached. Its callbacks can
                // therefore claim the flag before the check below.
                if (printer instanceof ZKPrinter) {
                    printer.print();
                }
                if (outListener.reported.compareAndSet(false, true)) {
                    reportPrintResult(template, deviceName, taskId, model, code, traceId);
                }
            }
        }
    }

    public void reportPrintResult(PrinterTemplate template, String deviceName, int taskId, PrinterModel model, PrinterCode code, String traceId) {
        int codeValue = code.getCode();
        String message = code.getMsg();
        XNLog.i(TAG, ">>>PrintResult task#" + taskId + ":code=" + codeValue + ",msg=" + message);

        // Only OK counts as success. UNKNOWN and every other code send the failure message.
        boolean isSuccess = code == PrinterCode.OK;

        // upload to SLS
        PrinterLog.SLS.uploadPrintResult(template, deviceName, String.valueOf(taskId), model, String.valueOf(codeValue), message, traceId);

        // print callback
        if (this.resultHandler != null) {
            // 4097: print success, 4098: print failure
            int msgWhat = isSuccess ? 4097 : 4098;
            // arg1 carries the task id and arg2 the numeric code, so the receiver can match a
            // result to the id from the same counter.
            int arg1 = taskId;
            int arg2 = codeValue;
            Message msg = this.resultHandler.obtainMessage(msgWhat, arg1, arg2);
            this.resultHandler.sendMessage(msg);
        }
    }

    /**
     * Fields are public. content holds the trace id, not print content.
     */
    public class InternalPrintListener implements PrintListener {

        public PrinterTemplate template;

        public String content;
        public PrinterModel model;

        public String deviceName;
        public int taskId;

        private boolean reportOnce;
        private final AtomicBoolean reported = new AtomicBoolean(false);

        /**
         * With reportOnce false this always returns true, so every callback reports. With
         * reportOnce true, only the first caller to flip reported gets true.
         */
        private boolean claimReport() {
            return !reportOnce || reported.compareAndSet(false, true);
        }

        public InternalPrintListener(PrinterTemplate template, String deviceName, int taskId, PrinterModel model, String traceId) {
            this.template = template;
            this.deviceName = deviceName;
            this.taskId = taskId;
            this.model = model;
            this.content = traceId;
        }

        @Override
        public void onPrintSuccess() {
            XNLog.i(TAG, "PrintListener print success task#" + this.taskId);
            if (claimReport()) {
                reportPrintResult(template, deviceName, taskId, model, PrinterCode.OK, content);
            }
        }

        @Override
        public void onPrintFail(int errorCode) {
            // Failures here are only logged. A failure is reported only when onPrintMessage
            // receives a code that PrinterCode.fetch recognises.
            XNLog.e(TAG, "PrintListener print fail errorCode :" + errorCode);
        }

        @Override
        public void onPrintMessage(int status, int code, String message) {
            XNLog.i(TAG, "PrintListener print message task#" + this.taskId + ":" + code + ", " + message);
            PrinterCode printerCode = PrinterCode.fetch(code);
            // Codes for which fetch returns null are only logged.
            if (printerCode != null && claimReport()) {
                reportPrintResult(this.template, this.deviceName, this.taskId, this.model, printerCode, content);
            }
        }
    }
}

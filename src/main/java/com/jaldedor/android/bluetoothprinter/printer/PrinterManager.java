/*
 * Keeps one process-wide manager that owns a lazily created SocketService, the application Context
 * and an image-loading hook. Print content goes through ParseXml.parse into IPrintCommand objects.
 * If the socket is connected, a printer is made from the SocketService with the listener and
 * optional config. A single background thread then runs each command on that printer and prints
 * once. Connection calls are forwarded to the same SocketService, and getContext and
 * getImageLoadProxy return null until init supplies them.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.ParseXml;
import com.jaldedor.android.bluetoothprinter.SocketService;
import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.interfaces.OnSocketConnectionListener;
import com.jaldedor.android.bluetoothprinter.printer.command.IPrintCommand;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrinterManager {

    /**
     * Marked volatile so a thread that sees a non-null value at the unlocked first check also sees
     * a fully constructed manager.
     */
    private static volatile PrinterManager instance;

    public static PrinterManager getInstance() {
        if (instance == null) {
            synchronized (PrinterManager.class) {
                if (instance == null) {
                    instance = new PrinterManager();
                }
            }
        }
        return instance;
    }

    /**
     * One worker thread, so queued print jobs run one at a time in the order executeCommands
     * submitted them.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Context context;
    private SocketService socketService;
    private ImageLoadProxy imageLoadProxy;

    private PrinterManager() {

    }

    /**
     * A null context is ignored and leaves any earlier one in place; only the application context
     * is kept, so passing an Activity does not hold on to it.
     */
    public void init(Context context, ImageLoadProxy imageLoadProxy) {
        saveAppContext(context);
        this.imageLoadProxy = imageLoadProxy;
    }

    /**
     * Created on first use by every method that reaches the socket, so callers never have to set
     * it up first.
     */
    private void initSocketService() {
        if (socketService == null) {
            socketService = new SocketService();
        }
    }

    public Context getContext() {
        return context;
    }

    private void saveAppContext(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public ImageLoadProxy getImageLoadProxy() {
        return imageLoadProxy;
    }

    public void connect(String deviceAddress, Class<? extends IOutPrinter> printerClass) {
        initSocketService();
        socketService.registerPrinter(deviceAddress, printerClass);
    }

    public void disconnect(String deviceAddress) {
        initSocketService();
        socketService.unregisterPrinter(deviceAddress);
    }

    public void stop() {
        initSocketService();
        socketService.clearPrinters();
    }

    public Set<String> getDeviceAddresses() {
        initSocketService();
        return socketService.getPrinterNames();
    }

    /**
     * A templateType of -1 sends the commands down the plain path in printWithConfig, which ends
     * with print() rather than printWithCount.
     */
    public void print(String content, int count, PrintListener printListener) {
        PrinterConfig printerConfig = new PrinterConfig();
        printerConfig.templateType = -1;
        printerConfig.cutEnabled = false;
        printWithConfig(printerConfig, content, count, printListener);
    }

    /**
     * Empty content, or content that parses to no commands, returns without calling the listener.
     */
    public void printWithConfig(PrinterConfig printerConfig, String content, int count, PrintListener printListener) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        List<IPrintCommand> printCommands = ParseXml.parse(content, 0, count);
        if (CollectionUtils.isEmpty(printCommands)) {
            return;
        }
        // A null config or a negative templateType prints through printCommands; otherwise
        // templateType is handed on, so templateType 3 ends the job with printWithCount(3).
        if (printerConfig == null || printerConfig.templateType < 0) {
            printCommands(printCommands, printListener);
        }
        else {
            executeCommands(printerConfig, printCommands, printListener);
        }
    }

    public void connectDevice(BluetoothDevice device, OnSocketConnectionListener onSocketConnectionListener) {
        SocketService socketService = getSocketService();
        if (socketService != null) {
            socketService.connect(device, onSocketConnectionListener);
        }
        else {
            onSocketConnectionListener.onDisconnected();
        }
    }

    public boolean isDisconnected() {
        SocketService socketService = getSocketService();
        if (socketService != null) {
            return !socketService.isConnected();
        }
        return true;
    }

    private void printCommands(List<IPrintCommand> commands, PrintListener printListener) {
        executeCommands(null, commands, printListener);
    }

    /**
     * Returns silently, without telling the listener, when there are no commands or no connected
     * socket. The printer is created on the calling thread, but the commands and the final print
     * run on the executor, so this method returns before anything is sent.
     */
    private void executeCommands(final PrinterConfig printerConfig, final List<IPrintCommand> commands, final PrintListener printListener) {
        if (CollectionUtils.isEmpty(commands)) {
            return;
        }
        SocketService socketService = getSocketService();
        if (socketService == null) {
            return;
        }
        if (!socketService.isConnected()) {
            return;
        }
        final IOutPrinter printer = socketService.createPrinterWithListener(printListener, printerConfig);
        if (printer != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (IPrintCommand command : commands) {
                        command.execute(printer);
                    }
                    // With a config the job ends in printWithCount with its templateType; without
                    // one, plain print() is used.
                    if (printerConfig != null) {
                        printer.printWithCount(printerConfig.templateType);
                    }
                    else {
                        printer.print();
                    }
                }
            });
        }
    }

    public BluetoothDevice getConnectedDevice() {
        SocketService socketService = getSocketService();
        if (socketService == null) {
            return null;
        }
        if (socketService.isConnected()) {
            return socketService.getDevice();
        }
        return null;
    }

    public SocketService getSocketService() {
        initSocketService();
        return socketService;
    }

    public IOutPrinter getPrinter() {
        return createPrinter((PrinterConfig) null);
    }

    /**
     * Unlike executeCommands, this hands back a printer without checking the connection and
     * without a listener.
     */
    public IOutPrinter createPrinter(PrinterConfig printerConfig) {
        SocketService socketService = getSocketService();
        return socketService == null ? null : socketService.createPrinter(printerConfig);
    }

    /**
     * Hook supplied through init for turning an image URL into a Bitmap; the manager only stores
     * it and exposes it through getImageLoadProxy.
     */
    public interface ImageLoadProxy {

        Bitmap loadBitmap(String url);

    }
}

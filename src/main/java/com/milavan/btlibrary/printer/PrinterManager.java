package com.milavan.btlibrary.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.milavan.btlibrary.BleDeviceManager;
import com.milavan.btlibrary.SocketService;
import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.printer.interfaces.IOutPrinter;

import java.util.Set;

/**
 * 面单打印机管理：一个socket连接，按设备名选择注册的打印机驱动写入数据
 */
public class PrinterManager {
    private static final PrinterManager INSTANCE = new PrinterManager();
    public static final int CODE_NO_PRINTER = -1;
    private final SocketService socketService = new SocketService();
    private Context context;

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    private PrinterManager() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    private SocketService getSocketService() {
        return socketService;
    }

    public void registerPrinter(String name, Class<? extends IOutPrinter> printer) {
        socketService.registerPrinter(name, printer);
    }

    public Set<String> getPrintersName() {
        return socketService.getPrintersName();
    }

    public void connectSocket(BluetoothDevice device, OnSocketConnectionListener listener) {
        socketService.createAndConnectBluetoothSocket(device, listener);
    }

    public boolean disconnectSocket() {
        return socketService.disconnect();
    }

    /**
     * 当前已连接的设备：BLE连接优先，其次是已连上的socket，没有返回null
     */
    public BluetoothDevice getConnectedDevice() {
        if (BleDeviceManager.getInstance().isConnected()) {
            return BleDeviceManager.getInstance().getCurrentDevice();
        }
        return socketService.isSocketConnected() ? socketService.getBluetoothDevice() : null;
    }

    /**
     * 把data中offset起的count个字节交给当前设备的打印机驱动；没有连接或没有匹配的驱动时回调onPrintFail
     */
    public void write(byte[] data, int offset, int count, PrintListener listener) {
        IOutPrinter printer = socketService.isSocketConnected() ? socketService.getOutPrinter(listener) : null;
        if (printer == null) {
            if (listener != null) {
                listener.onPrintFail(CODE_NO_PRINTER);
            }
            return;
        }
        printer.print(data, offset, count);
    }
}

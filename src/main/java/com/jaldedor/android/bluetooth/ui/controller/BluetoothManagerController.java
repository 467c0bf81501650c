/*
 * Supplies the Bluetooth printing screen with its settings. It reads the saved printer mode index
 * from shared preferences and turns it into a label or hint text. The current template and
 * connected device come from the XNBluetoothPrinter singleton. It keeps no state of its own.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import android.bluetooth.BluetoothDevice;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterMode;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.ui.controller.view.IBluetoothManager;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;

public class BluetoothManagerController extends BaseController<IBluetoothManager> {

    public String getPrinterModeContent() {
        int index = PrinterSharePrefUtil.getCollectionPrinterMode();
        PrinterMode printerMode = PrinterMode.fetch(index);
        return printerMode.getContent(); // label content of the saved printer mode
    }

    public String getPrinterModeHint(int index) {
        // -1 means "use the saved mode"; any other index is used as given.
        if (index == -1) {
            index = PrinterSharePrefUtil.getCollectionPrinterMode(); // fall back to the saved mode
        }
        // Indices outside 0 to 2 keep this default, which is the same text as mode 0. For example,
        // index 5 yields the no-print hint.
        String hint = "入库时不打印包裹标签";
        switch (index) {
            case 0:
                hint = "入库时不打印包裹标签";
                break;
            case 1:
                hint = "入库扫描的同时自动打印包裹标签（需要确保已经连接好蓝牙打印机，并且已选择合适模板）";
                break;
            case 2:
                hint = "扫描完毕滑动提交入库后，统一打印该批次入库包裹标签（需要确保已经连接好蓝牙打印机，并且已选择合适模板）";
                break;
        }
        return hint;
    }

    public PrinterTemplate getTemplate() {
        return XNBluetoothPrinter.getInstance().getTemplate();
    }

    public BluetoothDevice getDevice() {
        return XNBluetoothPrinter.getInstance().getConnectedDevice();
    }

    public String getTemplateTitle() {
        return getTemplate().getTitle();
    }

    public String getDeviceName() {
        BluetoothDevice device = getDevice();
        // Returns null when no printer is connected.
        if (device != null) {
            return device.getName();
        }
        return null;
    }
}

/*
 * Callbacks that PrinterDeviceController calls on the main thread to deliver discovered devices,
 * connection outcomes and the end of a scan.
 */
package com.jaldedor.android.bluetooth.ui.controller.view;

import android.bluetooth.BluetoothDevice;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.bluetooth.ui.model.PrinterDeviceModel;

public interface IPrinterDevice extends MvpView {

    void onDeviceFound(PrinterDeviceModel device);

    void showConnectResult(boolean result, BluetoothDevice device);

    void onDiscoveryComplete();

}

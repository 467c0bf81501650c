/*
 * View callbacks for Bluetooth label-printer discovery and connection, with the same three
 * signals: a scanned PrinterDeviceModel, a connect outcome with its device, and the end of the
 * scan.
 */
package com.jaldedor.android.bluetooth.ui.controller.view;

import android.bluetooth.BluetoothDevice;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.bluetooth.ui.model.PrinterDeviceModel;

public interface IPrinterLabelDevice extends MvpView {

    void onScanResult(PrinterDeviceModel model);

    void onConnectResult(boolean isConnected, BluetoothDevice device);

    void onScanFinish();
}

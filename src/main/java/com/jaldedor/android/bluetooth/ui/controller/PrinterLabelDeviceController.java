/*
 * Shows Bluetooth printers from the XNBluetoothPrinter singleton to an IPrinterLabelDevice view
 * and connects to the one the user picks. listDevices returns a list of models right away.
 * startScan streams devices to the view as they are found and ends the scan either on completion
 * or after a timer on the main thread. connect reports the outcome to the view as a boolean, and
 * errors count as false. All subscriptions and timers share one CompositeDisposable, which
 * detachView clears.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrinterLabelDevice;
import com.jaldedor.android.bluetooth.ui.model.DeviceState;
import com.jaldedor.android.bluetooth.ui.model.PrinterDeviceModel;
import com.jaldedor.android.login.internal.NonNull;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrinterLabelDeviceController extends BaseController<IPrinterLabelDevice> {
    /**
     * Holds each scan timer, each scan subscription and each connect subscription; clear()
     * disposes them all and leaves the container usable for the next attach.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Converts each non-null device from scanDevices into a model; a null or empty source gives an
     * empty list, never null.
     */
    public List<PrinterDeviceModel> listDevices(Activity activity) {
        List<BluetoothDevice> deviceList = XNBluetoothPrinter.getInstance()
            .scanDevices(activity);

        List<PrinterDeviceModel> result = new ArrayList<>();

        if (deviceList != null && !deviceList.isEmpty()) {
            for (BluetoothDevice d : deviceList) {
                if (d != null){
                    result.add(createDeviceModel(d));
                }
            }
        }

        return result;
    }

    /**
     * Each call adds another timer and another scan subscription without cancelling earlier ones,
     * so overlapping calls can send onScanFinish to the view more than once.
     */
    public void startScan(Activity activity) {

        // report the scan as finished after 10 seconds
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(()->{
            notifyScanFinish();
        },10, TimeUnit.SECONDS));

        // The view can get onScanFinish twice, once from the timer and once from onComplete, and
        // its handler has to accept that.
        XNBluetoothPrinter.getInstance().
            scanDevicesObservable(activity)
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BluetoothDevice>(){

                @Override
                public void onSubscribe(Disposable d) {
                    // Observer-style subscribe returns nothing, so the Disposable is captured here
                    // to let detachView stop a running scan.
                    disposables.add(d);
                }

                @Override
                public void onNext(BluetoothDevice d) {
                    onDeviceFound(d);
                }

                private void onDeviceFound(BluetoothDevice d) {
                    if (getView() != null && d!=null) {
                        getView().onScanResult(createDeviceModel(d));
                    }
                }

                // Errors never reach the view, so on a failed scan only the timer ends the scan
                // for the view.
                @Override
                public void onError(Throwable e) {
                    // scan errors are ignored
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().onScanFinish();
                    }
                }
            });

    }

    private void notifyScanFinish() {
        if (getView() != null) {
            getView().onScanFinish();
        }
    }

    /**
     * Failures arrive as onConnectResult(false, device), so the view handles success and failure
     * through one callback.
     */
    public void connect(@NonNull BluetoothDevice device) {

        Disposable disposable = XNBluetoothPrinter.getInstance()
                .connect(device,false)
                .compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b->{
                    handleConnectResult(device, b);
                }, t->{
                    handleConnectError(device, t);
                });
        disposables.add(disposable);
    }

    private void handleConnectResult(BluetoothDevice device, Boolean b) throws Exception {
        if (getView() != null) {
            getView().onConnectResult(b, device);
        }
    }

    private void handleConnectError(BluetoothDevice device, Throwable t) throws Exception {
        if (getView() != null) {
            getView().onConnectResult(false, device);
        }
    }

    /**
     * False when the device has no Bluetooth adapter, where getDefaultAdapter returns null, and
     * when the adapter is off.
     */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public BluetoothDevice getConnectedDevice() {
        return XNBluetoothPrinter.getInstance().getConnectedDevice();
    }

    /**
     * Every model starts in DeviceState.DEFAULT; the name may be null, because
     * BluetoothDevice.getName can return null.
     */
    private PrinterDeviceModel createDeviceModel(@NonNull BluetoothDevice device) {
        return new PrinterDeviceModel.Builder()
                .setName2(device.getName())
                .setAddress2(device.getAddress())
                .setState2(DeviceState.DEFAULT)
                .setDevice2(device)
                .build();
    }

    @Override
    public void detachView() {
        super.detachView();
        if (this.disposables != null) {
            disposables.clear();
        }
    }
}

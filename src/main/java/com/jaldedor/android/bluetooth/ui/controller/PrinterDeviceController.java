/*
 * Wraps the XNBluetoothPrinter singleton for an IPrinterDevice view. getDevices turns the
 * printer's device list into PrinterDeviceModel entries, startDiscovery streams found devices to
 * the view, and connect reports a true or false outcome through showConnectResult. Each callback
 * runs on the main thread and first checks getView(), so results that arrive with no view attached
 * are dropped. Timers and subscriptions share one CompositeDisposable, which destroy clears.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrinterDevice;
import com.jaldedor.android.bluetooth.ui.model.DeviceState;
import com.jaldedor.android.bluetooth.ui.model.PrinterDeviceModel;
import com.jaldedor.android.login.internal.NonNull;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrinterDeviceController extends BaseController<IPrinterDevice> {

    /**
     * Holds the scan timer and the stream subscriptions; clear() in destroy disposes all of them
     * but leaves the container usable for later calls.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns an empty list, never null, when the printer gives null or no devices. Null entries
     * are skipped, so three devices with one null give two models.
     */
    public List<PrinterDeviceModel> getDevices (Activity activity) {
        List<BluetoothDevice> devices = XNBluetoothPrinter.getInstance().getDeviceList(activity);

        List<PrinterDeviceModel> list = new ArrayList<>();

        if(devices != null && !devices.isEmpty()) {
            for(BluetoothDevice device : devices) {
                if(device != null) {
                    list.add(buildModel(device));
                }
            }
        }
        return list;
    }

    /**
     * Both the 10-second timer and stream completion call onDiscoveryComplete. If the search
     * finishes early, the view hears it twice unless destroy runs first.
     */
    public void startDiscovery(Activity activity) {
        // stop waiting for discovery results after 10 seconds
        Disposable disposable = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                onScanTimeout();
            }
        }, 10L, TimeUnit.SECONDS);
        // Added so that destroy cancels a pending timeout instead of letting it fire later.
        disposables.add(disposable);

        XNBluetoothPrinter.getInstance().searchDevices(activity)
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered here so that destroy can stop delivery even before any device
                        // arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        onDevice((BluetoothDevice) o);
                    }

                    // Errors are ignored, so the timer is then the only completion signal.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if(getView() != null) {
                            getView().onDiscoveryComplete();
                        }
                    }

                    // Null devices from the stream produce no callback.
                    public void onDevice(BluetoothDevice device) {
                        if(getView() != null && device != null) {
                            getView().onDeviceFound(buildModel(device));
                        }
                    }
                });
    }

    private void onScanTimeout() {
        if(getView() != null) {
            getView().onDiscoveryComplete();
        }
    }

    /**
     * 链接某个设备
     */
    public void connect(@NonNull final BluetoothDevice device) {
        // Each call makes its own subscription, so connecting twice gives two results.
        Disposable disposable = XNBluetoothPrinter.getInstance().connect(device, false)
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onConnectResult(device, aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onConnectError(device, throwable);
                    }
                });
        disposables.add(disposable);

    }

    private void onConnectResult(BluetoothDevice device, Boolean result) throws Exception {
        if(getView() != null) {
            getView().showConnectResult(result.booleanValue(), device);
        }
    }

    /**
     * Any error reaches the view as a failed connection, and the throwable is dropped.
     */
    private void onConnectError(BluetoothDevice device, Throwable error) throws Exception {
        if(getView() != null) {
            getView().showConnectResult(false, device);
        }
    }

    public boolean isBluetoothOn() {
        return XNBluetoothPrinter.getInstance().isBluetoothEnabled();
    }


    /**
     * Every model starts as DeviceState.DEFAULT whatever the real link state is. The name can be
     * null when the device has no cached name.
     */
    private PrinterDeviceModel buildModel(@NonNull BluetoothDevice device) {
        return new PrinterDeviceModel.Builder()
                .setName(device.getName())
                .setAddress(device.getAddress())
                .setState(DeviceState.DEFAULT)
                .setDevice(device)
                .build();
    }

    public BluetoothDevice getConnectedDevice() {
        return XNBluetoothPrinter.getInstance().getConnectedDevice();
    }

    /**
     * The base cleanup runs first, then the subscriptions are disposed so no pending callback
     * reaches the view.
     */
    @Override
    public void destroy() {
        super.destroy();
        if(disposables != null) {
            disposables.clear();
        }
    }
}

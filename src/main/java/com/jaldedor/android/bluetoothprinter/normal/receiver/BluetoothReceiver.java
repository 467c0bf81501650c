/*
 * Receives discovery broadcasts and reports each newly seen, named device and the end of discovery
 * to a weakly held scan listener. One receiver is kept in a static field, and registering
 * unregisters and replaces any earlier one, so at most one is registered at a time. Because the
 * found-device set belongs to the instance, each new registration starts deduplicating from empty.
 */
package com.jaldedor.android.bluetoothprinter.normal.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.normal.listener.ScanListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class BluetoothReceiver extends BroadcastReceiver {

    public static final String ACTION_OPENED = "bluetoothOpened";
    public static final String ACTION_REJECT = "bluetoothReject";

    /**
     * 单例设计
     */
    private static BluetoothReceiver instance;
    /**
     * Weak, so the receiver does not keep the listener alive; once it is collected, events are
     * dropped silently.
     */
    private WeakReference<ScanListener> listenerRef;
    private Set<BluetoothDevice> foundDevices = new HashSet<>();

    public BluetoothReceiver(WeakReference<ScanListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    /**
     * Any exception here is printed and swallowed; if it comes after the old receiver was removed,
     * no receiver is left registered.
     */
    public static void registerBluetoothReceiver(Context context,WeakReference<ScanListener> listenerRef) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter(android.bluetooth.BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(ACTION_OPENED);
            filter.addAction(ACTION_REJECT);

            // Removes any previous registration, then overwrites the stored instance; that stored
            // instance is the one unregisterBluetoothReceiver removes.
            unregisterBluetoothReceiver(context);
            instance = new BluetoothReceiver(listenerRef);

            // Registering on the application context lets the receiver outlive the activity, and
            // unregister uses the same context to match it.
            context.getApplicationContext().registerReceiver(instance, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterBluetoothReceiver(Context context) {
        if (context == null) {
            return;
        }

        if(instance == null){
            return;
        }

        try {
            context.getApplicationContext().unregisterReceiver(instance);

            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ScanListener getListener() {
        if (listenerRef == null) {
            return null;
        }
        return listenerRef.get();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case android.bluetooth.BluetoothDevice.ACTION_FOUND:
                handleFound(intent);
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                onDiscoveryFinished();
                break;
            case ACTION_OPENED:
                onBluetoothOpened();
                break;
            case ACTION_REJECT:
                onBluetoothRejected();
                break;
        }
    }

    private void handleFound(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) return;

        // Devices with a null or empty name are skipped without entering the set, so the same
        // device found later with a name is still reported.
        if(TextUtils.isEmpty(device.getName())){
            return;
        }

        // add returns false for a device already reported during this registration, so each device
        // reaches the listener once; BluetoothDevice equality is by address.
        if (foundDevices.add(device)) {
            String name = device.getName();
            String address = device.getAddress();
            System.out.println("==========name:" + name);
            System.out.println("==========address:" + address);
            ScanListener listener = getListener();
            if (listener != null) {
                listener.onDeviceFound(device);
            }
        }
    }

    private void onDiscoveryFinished() {
        // Called when discovery ends on its own, or is cancelled while this receiver is still
        // registered.
        ScanListener listener = getListener();
        if (listener != null) {
            listener.onScanFinished();
        }
    }

    /**
     * 蓝牙打开
     */
    private void onBluetoothOpened() {

    }

    /**
     * 用户拒绝打开蓝牙
     */
    private void onBluetoothRejected() {

    }

}

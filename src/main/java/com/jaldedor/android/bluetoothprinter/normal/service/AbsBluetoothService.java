/*
 * Implements the service operations on the default BluetoothAdapter, which ensureEnabled fetches
 * lazily; until then scanning and lookups do nothing or return null. The activity and listener are
 * held weakly, and the activity both launches the enable prompt and serves as the context for
 * registering the static BluetoothReceiver. Scanning registers the receiver before starting
 * discovery, and stopping unregisters it before cancelling.
 */
package com.jaldedor.android.bluetoothprinter.normal.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.normal.listener.ScanListener;
import com.jaldedor.android.bluetoothprinter.normal.receiver.BluetoothReceiver;

import java.lang.ref.WeakReference;
import java.util.Set;

public abstract class AbsBluetoothService implements IBluetoothService {

    public WeakReference<Activity> activityRef;

    public WeakReference<ScanListener> listenerRef;

    private BluetoothAdapter adapter;

    public AbsBluetoothService(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void setListener(ScanListener listener) {
        // The caller must keep its own strong reference to the listener, or callbacks stop.
        listenerRef = new WeakReference<>(listener);;
    }

    @Override
    public boolean ensureEnabled() {
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
            // On the first call, clears any receiver left registered by an earlier service.
            unregisterReceiver();
        }
        if (!adapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Activity activity = getActivity();
            if(activity != null){
                activity.startActivityForResult(intent, REQUEST_ENABLE_BT);
            }
            // False even after launching the prompt; the outcome arrives through the activity's
            // onActivityResult with REQUEST_ENABLE_BT.
            return false;
        }
        return true;
    }

    @Override
    public Set<BluetoothDevice> getBondedDevices() {
        return adapter != null ? adapter.getBondedDevices() : null;
    }

    @Override
    public void startScan() {
        if (adapter != null) {
            registerReceiver();
            adapter.startDiscovery();
        }
    }

    @Override
    public BluetoothDevice getRemoteDevice(String address) {
        if(TextUtils.isEmpty(address)){
            return null;
        }

        if(adapter == null){
            return null;
        }

        try {
            // A malformed address makes getRemoteDevice throw, which becomes null here.
            return adapter.getRemoteDevice(address);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void stopScan() {
        if (adapter != null) {
            // Unregistering first means the discovery-finished broadcast caused by the cancel
            // reaches no receiver, so a stopped scan never calls onScanFinished.
            unregisterReceiver();
            adapter.cancelDiscovery();
        }
    }

    private void registerReceiver() {
        Activity activity = getActivity();
        if (activity != null) {
            BluetoothReceiver.registerBluetoothReceiver(activity, listenerRef);
        }
    }

    private void unregisterReceiver() {
        Activity activity = getActivity();
        if(activity !=null){
            BluetoothReceiver.unregisterBluetoothReceiver(activity);
        }
    }

    @Override
    public boolean pairDevice(String device, String strPssd) {
        return false;
    }

    @Override
    public void release() {
    }

}

package com.milavan.btlibrary.normal;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milavan.btlibrary.normal.listener.ScanListener;

import java.util.Set;

/**
 * 经典蓝牙管理：打开蓝牙、已配对设备、扫描
 */
public class BluetoothManager {
    private static final BluetoothManager INSTANCE = new BluetoothManager();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private Context receiverContext;
    private BroadcastReceiver receiver;

    public static BluetoothManager getInstance() {
        return INSTANCE;
    }

    private BluetoothManager() {
    }

    /**
     * 蓝牙已打开返回true；否则请求打开，并返回请求当下是否已打开
     */
    public boolean open(Activity activity) {
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        if (activity != null) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
        return adapter.isEnabled();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return adapter == null ? null : adapter.getBondedDevices();
    }

    /**
     * 扫描附近设备：找到设备回调onScan，扫描结束回调onScanFinish
     */
    public synchronized void startScan(final ScanListener listener) {
        if (adapter == null || listener == null) {
            return;
        }
        stopScan();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        listener.onScan(device);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                    listener.onScanFinish();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        receiverContext = com.milavan.btlibrary.printer.PrinterManager.getInstance().getContext();
        if (receiverContext != null) {
            receiverContext.registerReceiver(receiver, filter);
        }
        adapter.startDiscovery();
    }

    public synchronized void stopScan() {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        if (receiver != null && receiverContext != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        receiver = null;
    }
}

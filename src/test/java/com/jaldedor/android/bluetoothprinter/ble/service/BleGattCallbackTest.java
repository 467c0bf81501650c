package com.jaldedor.android.bluetoothprinter.ble.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.jaldedor.android.bluetoothprinter.ble.listener.OnConnectionStateChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** A BLE printer's link as the connection-state listener hears of it. */
@RunWith(RobolectricTestRunner.class)
public class BleGattCallbackTest implements OnConnectionStateChangeListener {

    private final List<String> heard = new ArrayList<>();

    @Override
    public void onConnected() {
        heard.add("connected");
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        heard.add("disconnected " + device.getAddress());
    }

    @Test
    public void linkUpIsHeardAsConnectedAndLinkDownAsDisconnected() {
        BleOldService service = new BleOldService(Robolectric.buildActivity(Activity.class).setup().get());
        service.setConnectionStateChangeListener(this);
        assertTrue(service.connect("00:11:22:33:44:77"));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(Arrays.asList("connected", "disconnected 00:11:22:33:44:77"), heard);
    }

    @Test
    public void printerWithFewerThanFiveServicesIsDiscovered() {
        BleOldService service = new BleOldService(Robolectric.buildActivity(Activity.class).setup().get());
        service.setConnectionStateChangeListener(this);
        assertTrue(service.connect("00:11:22:33:44:78"));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:78");
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The printer offers one service; discovering it reaches onServicesDiscovered.
        shadowOf(shadowOf(device).getBluetoothGatts().get(0)).addDiscoverableService(new BluetoothGattService(
                UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        service.release();
        assertEquals(1, service.getServices().size());
    }
}

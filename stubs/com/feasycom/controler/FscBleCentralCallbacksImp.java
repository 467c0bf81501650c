// Stand-in for the Feasycom BLE SDK's callback adapter: every event does nothing until overridden.
package com.feasycom.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.feasycom.bean.BluetoothDeviceWrapper;

public class FscBleCentralCallbacksImp {
    public void blePeripheralFound(BluetoothDeviceWrapper device, int rssi, byte[] scanRecord) {
    }

    public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    public void blePeripheralDisonnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    public void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                               BluetoothGattCharacteristic characteristic, String errCode, String msgTag, byte[] data, String cmd) {
    }

    public void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic,
                                   int percentage, byte[] sent) {
    }

    public void otaProgressUpdate(int percentage, int status) {
    }
}

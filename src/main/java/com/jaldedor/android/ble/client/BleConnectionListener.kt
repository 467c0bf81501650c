/*
 * Callbacks a BLE client reports to: connection state changes, service discovery, characteristic
 * changes, and read, write and notify failures, each carrying a message.
 */
package com.jaldedor.android.ble.client

import android.bluetooth.BluetoothGattCharacteristic

/**
 * 蓝牙连接监听器
 */
interface BleConnectionListener {
    fun onConnected()
    fun onDisconnected()
    fun onConnectFailed(message: String)
    fun onError(message: String)

    // 蓝牙服务监听
    fun onServicesDiscovered()
    /**
     * The characteristic may be null, so implementations must check it.
     */
    fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic?)

    // 蓝牙写入/回复 异常
    fun onReadFailed(message: String)
    fun onWriteFailed(message: String)
    fun onNotifyFailed(message: String)
}

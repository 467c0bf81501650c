/*
 * Receives scan output: each device as it is found, and lists of results.
 */
package com.jaldedor.android.ble.client

import com.jaldedor.android.ble.BleDevice

/**
 * 设备搜索监听器
 */
interface BleScanListener {
    fun onDeviceFound(device: BleDevice)
    fun onScanResults(results: List<BleDevice>)
}

/*
 * Holds one Bluetooth LE device as seen in a scan: its device handle, signal strength, raw
 * advertisement bytes, whether it accepts connections and the parsed scan record, all mutable.
 * Every getter and setter first reads the shared static `$ipChange`. When it holds an IpChange,
 * the access goes to its ipc$dispatch with a fixed string key and the arguments, and the backing
 * field is neither read nor written. The stored values are used only while `$ipChange` is null.
 */
package com.jaldedor.android.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord

import com.android.alibaba.ip.runtime.IpChange

class BleDevice(
    device: BluetoothDevice,
    rssi: Int,
    scanRecordBytes: ByteArray,
    connectable: Boolean = true,
    scanRecord: ScanRecord? = null
) {
    var device: BluetoothDevice = device
        get() {
            val ipChange = `$ipChange`
            // The dispatch result is cast straight to BluetoothDevice, so a null or another type
            // returned there throws at this cast.
            return if (ipChange != null && ipChange is IpChange) {
                ipChange.`ipc$dispatch`(
                    "91541bf6",
                    arrayOf<Any>(this)
                ) as BluetoothDevice
            } else field
        }
        set(value) {
            val ipChange = `$ipChange`
            if (ipChange != null && ipChange is IpChange) {
                // On this path field keeps its old value, and what the assignment does rests on
                // the dispatch target.
                ipChange.`ipc$dispatch`("f3b6dbb6", arrayOf<Any>(this, value))
            } else {
                field = value
            }
        }
    var rssi: Int = rssi
        get() {
            val ipChange = `$ipChange`
            // The result is accepted as any Number and narrowed with toInt. The setter boxes the
            // Int with Integer.valueOf because the argument array holds objects.
            return if (ipChange != null && ipChange is IpChange) {
                (ipChange.`ipc$dispatch`("57a83dc", arrayOf<Any>(this)) as Number).toInt()
            } else field
        }
        set(value) {
            val ipChange = `$ipChange`
            if (ipChange != null && ipChange is IpChange) {
                ipChange.`ipc$dispatch`("a821939b", arrayOf<Any>(this, Integer.valueOf(value)))
            } else {
                field = value
            }
        }
    var scanRecordBytes: ByteArray = scanRecordBytes
        get() {
            val ipChange = `$ipChange`
            return if (ipChange != null && ipChange is IpChange) {
                ipChange.`ipc$dispatch`(
                    "ab8ad2b3",
                    arrayOf<Any>(this)
                ) as ByteArray
            } else field
        }
        set(value) {
            val ipChange = `$ipChange`
            if (ipChange != null && ipChange is IpChange) {
                ipChange.`ipc$dispatch`("5c19672f", arrayOf<Any>(this, value))
            } else {
                field = value
            }
        }
    var connectable: Boolean = connectable
        get() {
            val ipChange = `$ipChange`
            return if (ipChange != null && ipChange is IpChange) {
                // A null dispatch result fails this non-null Boolean cast.
                ipChange.`ipc$dispatch`("596b2ef", arrayOf<Any>(this)) as Boolean
            } else field
        }
        set(value) {
            val ipChange = `$ipChange`
            if (ipChange != null && ipChange is IpChange) {
                ipChange.`ipc$dispatch`("a821d36c", arrayOf<Any>(this, value))
            } else {
                field = value
            }
        }
    var scanRecord: ScanRecord? = scanRecord
        get() {
            val ipChange = `$ipChange`
            return if (ipChange != null && ipChange is IpChange) {
                ipChange.`ipc$dispatch`(
                    "4c5e849a",
                    arrayOf<Any>(this)
                ) as ScanRecord?
            } else field
        }
        set(value) {
            val ipChange = `$ipChange`
            if (ipChange != null && ipChange is IpChange) {
                // The array is typed Array<Any?> here because value may be null.
                ipChange.`ipc$dispatch`("c6932f16", arrayOf<Any?>(this, value))
            } else {
                field = value
            }
        }

    companion object {
        /**
         * JvmField makes this a static field on BleDevice that all instances share. Volatile makes
         * a write from one thread visible to accessors on other threads.
         */
        @kotlin.jvm.JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}

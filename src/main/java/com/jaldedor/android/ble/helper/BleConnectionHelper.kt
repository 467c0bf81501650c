/*
 * Wraps one Android BLE GATT client connection to a single device address. GATT requests and
 * callback handling go through one background HandlerThread, and results reach a
 * BleConnectionListener on the main looper. A caller constructs the helper, calls setListener,
 * then connect; once the link reports connected, service discovery starts on its own after a delay
 * and the discovered services are cached. Reads, writes and notifications target either a given
 * characteristic or the one found through LocalProfile's service and characteristic UUIDs. Failed
 * connection attempts are retried after a delay up to a fixed count, and release stops the worker
 * thread and closes the GATT.
 */
package com.jaldedor.android.ble.helper

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log

import com.jaldedor.android.ble.LocalProfile
import com.jaldedor.android.ble.client.BleConnectionListener

import kotlin.text.Charsets

class BleConnectionHelper {
    /**
     * Handler on the private BleConnection worker thread; GATT requests and callback handling are
     * posted here so they run one at a time in posting order.
     */
    private val mHandler: Handler
    /**
     * Handler on the main looper; every listener call goes through it, so listeners run on the UI
     * thread.
     */
    private val mMainHandler: Handler
    /**
     * Holds the application context rather than the one passed in, so the helper does not keep a
     * component alive; connectGatt reads it through the context property when the connect task
     * runs.
     */
    private var mContext: Context
    private var mListener: BleConnectionListener? = null

    private lateinit var mBluetoothManager: BluetoothManager
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var mBluetoothDevice: BluetoothDevice
    /**
     * mBluetoothDevice and mBluetoothGatt are lateinit and set only inside posted worker tasks, so
     * methods that touch mBluetoothGatt before the first connect task has run throw
     * UninitializedPropertyAccessException; closeGatt is the only place that checks.
     */
    private lateinit var mBluetoothGatt: BluetoothGatt
    private lateinit var mGattCallback: innerBluetoothGattCallback
    /**
     * Address of the last connect request; it stays set after a disconnect, and retryConnect
     * reconnects to it.
     */
    private var mMacAddress: String? = null
    /**
     * Holds the services from the last successful discovery; replaced on each success and cleared
     * on release.
     */
    private val mServices: MutableList<BluetoothGattService> = mutableListOf()
    private var mConnected: Boolean = false
    /**
     * Counts retries since the last call to connect, which resets it; handleConnectionStateChange
     * stops retrying once it reaches 5.
     */
    private var mRetryCount: Int

    /**
     * Fed the raw notification bytes, only on the main thread from handleCharacteristicChanged.
     */
    private val byteBuffer: BleByteBuffer

    constructor(context: Context) {
        mContext = context.applicationContext
        // The thread must be started before its looper is read, since a HandlerThread has no
        // looper until it runs.
        var workHandlerThread = HandlerThread("BleConnection");
        workHandlerThread.start()
        mHandler = Handler(workHandlerThread.looper)
        mMainHandler = Handler(mContext.mainLooper)

        initialize()
        mRetryCount = 0
        byteBuffer = BleByteBuffer();
    }

    var context: Context
        get() = mContext
        set(value) {
            mContext = value
        }

    var isConnected: Boolean
        get() = mConnected
        set(value) {
            mConnected = value
        }

    /**
     * An empty address gives false; otherwise both the live connection flag and the stored address
     * must match, because mMacAddress stays set after a disconnect.
     */
    fun isConnectedTo(macAddress: String): Boolean {
        if (TextUtils.isEmpty(macAddress)) return false
        return mConnected && macAddress == mMacAddress
    }

    private fun initialize() {
        mBluetoothManager = mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = mBluetoothManager.adapter
        mGattCallback = innerBluetoothGattCallback()
    }

    /**
     * Looks up LocalProfile's service, then its characteristic, giving null if either is missing,
     * such as before discovery has finished; needs mBluetoothGatt to be initialized.
     */
    fun findCharacteristic(): BluetoothGattCharacteristic? {
        return mBluetoothGatt.getService(LocalProfile.SERVICE_UUID)?.getCharacteristic(LocalProfile.CHARACTERISTIC_UUID_31)
    }

    /**
     * Three cases: the same address already connected only re-notifies onConnected; a different
     * address closes the current GATT first; not connected resolves the device and posts
     * connectGatt to the worker. mMacAddress is updated last in every case, while mBluetoothGatt
     * is assigned later, when the posted task runs.
     */
    fun connect(macAddress: String) {
        if (TextUtils.isEmpty(macAddress)) return
        if (mConnected) {
            if (macAddress == mMacAddress) {
                mMainHandler.post { mListener?.onConnected() }
            } else {
                // closeGatt() clears mConnected, so the recursive call takes the else branch and
                // recurses only once.
                closeGatt()
                connect(macAddress)
            }
        } else {
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(macAddress)
            // A new connect starts a fresh retry budget.
            mRetryCount = 0
            mHandler.post {
                // The connectGatt overload taking a transport exists only from API 23 (M); older
                // devices leave the transport to the system. autoConnect is false, so this is a
                // direct connection attempt.
                mBluetoothGatt = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mBluetoothDevice.connectGatt(context, false, mGattCallback)
                }else {
                    mBluetoothDevice.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE)
                }
            }
        }
        mMacAddress = macAddress
    }

    /**
     * Does nothing when not connected; results arrive through onServicesDiscovered and replace
     * mServices.
     */
    fun discoverServices2() {
        if (mConnected) {
            mHandler.post {
                mBluetoothGatt.discoverServices()
            }
        }
    }

    fun readDefaultCharacteristic() {
        readCharacteristic2(findCharacteristic())
    }

    /**
     * Silently skipped for a null characteristic or when not connected; the value comes back
     * through handleCharacteristicRead on the worker.
     */
    fun readCharacteristic2(characteristic: BluetoothGattCharacteristic?) {
        if (characteristic != null && mConnected) {
            mHandler.post {
                mBluetoothGatt.readCharacteristic(characteristic)
            }
        }
    }

    fun writeDefaultCharacteristic(byteArray: ByteArray) {
        writeCharacteristic(findCharacteristic(), byteArray)
    }

    /**
     * Unlike the read paths, this runs on the caller's thread and does not check mConnected; it
     * enables local notification for the characteristic, stores the bytes as its value, then
     * issues the write. A null characteristic is a no-op.
     */
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic?, byteArray: ByteArray) {
        if (characteristic != null) {
            mBluetoothGatt.setCharacteristicNotification(characteristic, true)
            characteristic.setValue(byteArray)
            mBluetoothGatt.writeCharacteristic(characteristic)
        }
    }

    /**
     * 开启特征变更通知通道
     */
    fun enableNotification(characteristic: BluetoothGattCharacteristic) {
        // Only sets the local notification flag; no descriptor is written here, and
        // writeDescriptor does that separately.
        mBluetoothGatt.setCharacteristicNotification(characteristic, true)
    }

    fun readDescriptor2(descriptor: BluetoothGattDescriptor) {
        if (mConnected) {
            mHandler.post {
                mBluetoothGatt.readDescriptor(descriptor)
            }
        }
    }

    /**
     * Runs on the caller's thread without a connection check; the outcome arrives in
     * handleDescriptorWrite.
     */
    fun writeDescriptor(descriptor: BluetoothGattDescriptor, byteArray: ByteArray) {
        descriptor.setValue(byteArray)
        mBluetoothGatt.writeDescriptor(descriptor)
    }

    /**
     * Drops pending tasks on both handlers, then quits the worker looper, so later posts to
     * mHandler never run and the helper cannot be reused; the GATT is closed directly on the
     * calling thread.
     */
    fun release(){
        mHandler.removeCallbacksAndMessages(null)
        mMainHandler.removeCallbacksAndMessages(null)
        mHandler.looper.quit()
        closeGatt()
        mServices.clear()
    }

    /**
     * Clears mConnected before asking to disconnect and leaves the GATT open; the resulting
     * STATE_DISCONNECTED callback with success status closes it in handleConnectionStateChange.
     */
    fun disconnect() {
        if (mConnected) {
            mConnected = false
            mBluetoothGatt.disconnect()
        }
    }

    /**
     * Disconnects if connected, then closes the GATT whenever one was ever created; the
     * isInitialized check keeps this from throwing before the first connect.
     */
    fun closeGatt(){
        if (mConnected) {
            mConnected = false
            mBluetoothGatt.disconnect()
        }
        if (::mBluetoothGatt.isInitialized) {
            mBluetoothGatt.close()
        }
    }

    /**
     * Counts 0 through 4 each pass the check in handleConnectionStateChange and become 1 through 5
     * here, so up to five retries follow the first attempt, and the sixth failure sees 5 and gives
     * up. Each retry closes the old GATT, waits 500 ms on the worker, then resolves the device
     * again and posts connectGatt once more.
     */
    private fun retryConnect() {
        if (TextUtils.isEmpty(mMacAddress)) return
        mRetryCount++
        closeGatt()
        mHandler.postDelayed({
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mMacAddress)
            mHandler.post {
                mBluetoothGatt = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mBluetoothDevice.connectGatt(context, false, mGattCallback)
                }else {
                    mBluetoothDevice.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE)
                }
            }
        }, 500)
    }

    /**
     * Callbacks arrive on a Bluetooth binder thread; all but onCharacteristicChanged repost their
     * work to mHandler, so it runs serially with the requests posted there and touches shared
     * fields without locks.
     */
    inner class innerBluetoothGattCallback : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            Log.i("Connection", "=====onConnectionStateChange=====")
            mHandler.post {
                handleConnectionStateChange(status, newState)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            Log.i("Connection", "=====onServicesDiscovered=====")
            mHandler.post {
                handleServicesDiscovered(status)
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            Log.i("Connection", "=====onCharacteristicRead=====")
            mHandler.post {
                handleCharacteristicRead(status, characteristic)
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            Log.i("Connection", "=====onCharacteristicWrite=====")
            mHandler.post {
                handleCharacteristicWrite(status, characteristic)
            }
        }

        /**
         * Handled straight on the callback thread rather than posted to the worker;
         * handleCharacteristicChanged reads the value here and only then moves to the main thread.
         */
        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
            Log.i("Connection", "=====onCharacteristicChanged=====")
            handleCharacteristicChanged(characteristic)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            Log.i("Connection", "=====onDescriptorWrite=====")
            mHandler.post {
                handleDescriptorWrite(status, descriptor)
            }
        }

        override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorRead(gatt, descriptor, status)
            Log.i("Connection", "=====onDescriptorRead=====")
            mHandler.post {
                handleDescriptorRead(status, descriptor)
            }
        }


    }

    /**
     * Runs on the worker. Success with STATE_CONNECTED marks the link connected, notifies, and
     * schedules discovery after 500 ms; success with STATE_DISCONNECTED clears the flag and closes
     * the GATT; other states on success are ignored. Any non-success status goes to the retry
     * branch.
     */
    private fun handleConnectionStateChange(status: Int, newState: Int) {
        Log.d("Connection", "Client  status = $status  newState = $newState")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnected = true
                mMainHandler.post {
                    mListener?.onConnected()
                }
                // 连接成功后延时再发现服务
                mHandler.postDelayed({
                    mBluetoothGatt.discoverServices()
                }, 500)
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnected = false
                mMainHandler.post {
                    mListener?.onServicesDiscovered()
                }
                mBluetoothGatt.close()
            }
        } else {// 连接失败,重试5次
            // Retries only while under the limit and not connected, so a failure status on an
            // already-connected link skips retrying and goes straight to closing.
            if (mRetryCount < 5 && !mConnected) {
                retryConnect()
            } else {
                // Captured before closeGatt clears mConnected, because the posted lambda runs
                // later on the main thread and would otherwise always see false.
                val wasConnected = mConnected
                mMainHandler.post {
                    if (wasConnected) {
                        mListener?.onServicesDiscovered()
                    } else {
                        mListener?.onDisconnected()
                    }
                }
                closeGatt()
            }
        }
    }

    /**
     * On failure mServices keeps the previous list and nothing is posted.
     */
    private fun handleServicesDiscovered(status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mServices.clear()
            mServices.addAll(mBluetoothGatt.services)
            mMainHandler.post {
                mListener?.let {
                    it.onCharacteristicChanged(mBluetoothGatt.getService(LocalProfile.SERVICE_UUID)?.getCharacteristic(LocalProfile.CHARACTERISTIC_UUID_31))
                }
            }
        } else {
            Log.i("Connection", "发现服务失败")
        }
    }

    /**
     * On success the value is decoded as UTF-8 and logged, and a null characteristic posts
     * nothing; a missing read permission and every other status each post their own message text.
     */
    private fun handleCharacteristicRead(status: Int, characteristic: BluetoothGattCharacteristic?) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                if (characteristic != null) {
                    val msg = characteristic.value.toString(Charsets.UTF_8)
                    Log.i("Connection", "特征读取 CharacteristicUUID = ${characteristic.uuid}" + " ,特征值 = ${msg}")
                    mMainHandler.post {

                        mListener?.onError(msg)
                    }
                }
            }
            BluetoothGatt.GATT_READ_NOT_PERMITTED -> {
                mMainHandler.post {
                    mListener?.onError("无读取权限")
                }
            }
            else -> {
                mMainHandler.post {
                    mListener?.onError("特征读取失败 status = $status")
                }
            }
        }
    }

    /**
     * Decodes the characteristic's current value as UTF-8 on success; every other status produces
     * a message carrying the numeric status.
     */
    private fun handleCharacteristicWrite(status: Int, characteristic: BluetoothGattCharacteristic?) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                if (characteristic != null) {
                    val msg = characteristic.value.toString(Charsets.UTF_8)
                    Log.i("Connection", "特征写入 CharacteristicUUID = ${characteristic.uuid}" + " ,写入值 = $msg")
                    mMainHandler.post {
                        mListener?.onWriteFailed(msg)
                    }
                }
            }
            else -> {
                mMainHandler.post {
                    mListener?.onWriteFailed("特征写入失败 status = $status")
                }
            }
        }
    }

    /**
     * The value is read before posting, so the main-thread task works on the array taken at
     * callback time; feed runs only on the main thread, and a non-null result is decoded as UTF-8
     * and handed to the listener.
     */
    private fun handleCharacteristicChanged(characteristic: BluetoothGattCharacteristic?) {
        if (characteristic != null) {
            val value = characteristic.value
            mMainHandler.post {
                val s = value.toString(Charsets.UTF_8)
                Log.i(
                    "Connection",
                    "特征改变 CharacteristicUUID = ${characteristic.uuid}" + " ,改变值 = $s"
                )
                var result = byteBuffer.feed(value)
                if( null != result ) {
                    mListener?.onConnectFailed(result.toString(Charsets.UTF_8))
                }
            }
        }
    }

    /**
     * Same shape as handleCharacteristicWrite, applied to descriptors.
     */
    private fun handleDescriptorWrite(status: Int, descriptor: BluetoothGattDescriptor?) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                if (descriptor != null) {
                    val msg = descriptor.value.toString(Charsets.UTF_8)
                    Log.i("Connection", "描述写入 DescriptorUUID = ${descriptor.uuid}" + " ,写入值 = ${msg}")
                    mMainHandler.post {
                        mListener?.onNotifyFailed(msg)
                    }
                }
            }
            else -> {
                mMainHandler.post {
                    mListener?.onNotifyFailed("描述写入失败 status = $status")
                }
            }
        }
    }

    /**
     * Mirrors handleCharacteristicRead for descriptors, including the separate branch for
     * GATT_READ_NOT_PERMITTED.
     */
    private fun handleDescriptorRead(status: Int, descriptor: BluetoothGattDescriptor?) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                if (descriptor != null) {
                    val s = descriptor.value.toString(Charsets.UTF_8)
                    Log.i(
                        "Connection",
                        "描述读取 DescriptorUUID = ${descriptor.uuid.toString()}" + " ,描述值 = $s"
                    )
                    mMainHandler.post {
                        mListener?.onReadFailed(s)
                    }
                }
            }
            BluetoothGatt.GATT_READ_NOT_PERMITTED -> {
                mMainHandler.post {
                    mListener?.onReadFailed("无读取权限")
                }
            }
            else -> {
                mMainHandler.post {
                    mListener?.onReadFailed("读取描述失败 status = $status")
                }
            }
        }
    }

    /**
     * Only one listener is held, and a new one replaces it; listener calls made before this are
     * dropped by the null-safe calls.
     */
    fun setListener(listener: BleConnectionListener) {
        this.mListener = listener;
    }
}

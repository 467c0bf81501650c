/*
 * Runs Bluetooth LE scans for a limited time and passes each found device, and at the end the
 * collected list, to a BleScanListener. The constructor creates two handlers, one on a background
 * scan thread and one on the main thread. It also builds both scanner callbacks, the scan settings
 * and a single service-UUID filter. startScan posts the scanner start to the scan thread and
 * schedules stopScan after scanPeriod. Platform callbacks are re-posted to the main thread, where
 * results are wrapped in BleDevice, stored in the shared list and reported. onDestroy stops
 * scanning and quits the scan thread, so the helper cannot be reused afterwards.
 */
package com.jaldedor.android.ble.helper

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelUuid
import android.util.Log

import com.jaldedor.android.ble.BleDevice
import com.jaldedor.android.ble.client.BleScanListener

class BleScanHelper(context: Context) {

    /**
     * Assigned first in init because initScanSettings reads it to check batching support.
     */
    private val mBluetoothAdapter: BluetoothAdapter

    /**
     * Listener calls and additions to mBleDeviceList are posted here so they run on the main
     * thread.
     */
    private lateinit var mMainHandler: Handler

    // Handler on the background scan thread
    private lateinit var mHandler: Handler

    private lateinit var mScanCallback: ScanCallback

    private lateinit var mScanSettings: ScanSettings

    private lateinit var mScanFilterList: ArrayList<ScanFilter>

    private var mBleScanner: BluetoothLeScanner? = null

    private var mListener: BleScanListener? = null

    /**
     * Blocks a second start while one is active; set before the start is posted and cleared in
     * stopScan.
     */
    private var scanning: Boolean = false

    private lateinit var mLeScanCallback: BluetoothAdapter.LeScanCallback

    /**
     * Cleared only when an API 21+ scan starts; the same list object is handed to onScanResults
     * each time.
     */
    private val mBleDeviceList = arrayListOf<BleDevice>()


    fun setListener(listener: BleScanListener) {
        this.mListener = listener
    }


    init {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        initThreads(context)
        initBluetoothCallBack()
        initScanSettings()
        initScanFilters()
    }

    private fun initThreads(ctx: Context) {
        // Scanner start, the timeout and the timeout's stopScan run on this thread; its looper is
        // quit in onDestroy.
        val handlerThread = HandlerThread("ScanThread")
        handlerThread.start()
        mHandler = Handler(handlerThread.looper)
        mMainHandler = Handler(ctx.mainLooper)
    }


    private fun initBluetoothCallBack() {
        mScanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)
                // Results found while no listener is set are dropped, not stored.
                mMainHandler.post {
                    if (result == null) return@post
                    mListener?.let { listener ->
                        val bleDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BleDevice(result.device, result.rssi, result.scanRecord!!.bytes, result.isConnectable, result.scanRecord)
                        } else {
                            BleDevice(result.device, result.rssi, result.scanRecord!!.bytes, scanRecord = result.scanRecord)
                        }
                        Log.i("BleScanner", "Scan result:${bleDevice.device.name}")
                        mBleDeviceList.add(bleDevice)
                        listener.onDeviceFound(bleDevice)
                    }
                }
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                super.onBatchScanResults(results)
                Log.e("BleScanner", "批处理扫描模式扫描结果")
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                when (errorCode) {
                    2 -> Log.e("BleScanner", "扫描太频繁")
                }
            }
        }

        // Used below API 21, where only the adapter's startLeScan exists; it receives raw
        // advertisement bytes instead of a ScanRecord.
        mLeScanCallback = object : BluetoothAdapter.LeScanCallback {
            override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
                mMainHandler.post {
                    if (device == null || scanRecord == null) return@post
                    mListener?.let { listener ->
                        val bleDevice = BleDevice(device, rssi, scanRecord)
                        mBleDeviceList.add(bleDevice)
                        listener.onDeviceFound(bleDevice)
                    }

                }
            }
        }
    }


    private fun initScanFilters() {
        mScanFilterList = arrayListOf()
        val sfBuilder = ScanFilter.Builder()
        // Only the API 21+ scan applies this filter; the legacy scan reports every device.
        val uuid = ParcelUuid.fromString("0000ff21-0000-1000-8000-00805f9b34fb")
        sfBuilder.setServiceUuid(uuid)
        mScanFilterList.add(sfBuilder.build())
    }


    private fun initScanSettings() {
        val ssBuilder = ScanSettings.Builder()
        // The second setScanMode overrides the first, so the scan runs in low-latency mode.
        ssBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ssBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            ssBuilder.setMatchMode(ScanSettings.MATCH_MODE_STICKY)
        }
        if (mBluetoothAdapter.isOffloadedScanBatchingSupported) {
            // A delay of 0 delivers results one by one through onScanResult instead of in batches.
            ssBuilder.setReportDelay(0)
        }
        mScanSettings = ssBuilder.build()
    }


    fun startScan(scanPeriod: Long) {
        // With Bluetooth off no scan starts, but the listener still gets the existing list 2000 ms
        // later.
        if (!mBluetoothAdapter.isEnabled) {
            // 蓝牙是关闭状态
            mMainHandler.postDelayed({
                mListener?.onScanResults(mBleDeviceList)
            }, 2000)
            return
        }


        if (!scanning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanning = true
                mBleDeviceList.clear()
                if (mBleScanner == null)
                    mBleScanner = mBluetoothAdapter.bluetoothLeScanner
                // If the adapter returns no scanner, mBleScanner stays null and nothing starts,
                // though scanning is already true.
                mHandler.post {
                    mBleScanner?.let { it.startScan(mScanFilterList, mScanSettings, mScanCallback) }
                }
            } else {
                scanning = true
                mHandler.post {
                    mBluetoothAdapter.startLeScan(mLeScanCallback)
                }
            }
            // 设定一个最大扫描时长
            mHandler.postDelayed({
                stopScan()
            }, scanPeriod)
        }
    }


    fun stopScan() {
        if (scanning) {
            // Removes the pending timeout, and any start not yet run, from the scan thread queue.
            mHandler.removeCallbacksAndMessages(null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanning = false
                mBleScanner?.stopScan(mScanCallback)
            } else {
                scanning = false
                mBluetoothAdapter.stopLeScan(mLeScanCallback)
            }
        }
        // Posted even when no scan was running, so every call reports the list.
        mMainHandler.post {
            mListener?.onScanResults(mBleDeviceList)
        }

    }

    fun onDestroy() {
        Log.e("BleScanner", "onDestroy")
        stopScan()
        // Drops the result post queued by the stopScan just above if it has not run yet, plus any
        // delayed Bluetooth-off report.
        mMainHandler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
        // After quitting, posts to mHandler are not run, so startScan has no effect afterwards.
        mHandler.looper.quit()
    }
}

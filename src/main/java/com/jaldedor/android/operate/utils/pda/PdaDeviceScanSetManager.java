/*
 * Sets up hardware barcode scanning on a station PDA. The constructor initializes a
 * PdaDeviceScanProxy and broadcasts an enable request. registerScanReceiver then listens for
 * several vendor scan broadcasts, reads each vendor's barcode extra and passes it to one
 * IScanResultListener; it also hands that listener to the proxy. Image broadcasts go instead to
 * PdaScanResultHelper for storage and to an optional ImageResultListener. Call destroy after
 * registerScanReceiver so the receiver is unregistered, the proxy stopped, and the stored scan
 * data and local OCR map cleared.
 */
package com.jaldedor.android.operate.utils.pda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.norbeto.device.scan.ScanManager;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.ocr.local.LocalOcrController;
import com.jaldedor.android.operate.ocr.local.LocalOcrResultUtil;
import com.jaldedor.android.pda.PdaDeviceScanProxy;
import com.jaldedor.android.pda.interfaces.IScanResultListener;

/**
 * 站点扫描设置管理类
 */
public class PdaDeviceScanSetManager {
    private static final String TAG = "PdaDeviceScanSetManager";
    /**
     * Created once in the constructor; it stores image extras from IMAGE_ACTION broadcasts and
     * serves getScanBitmap lookups by barcode.
     */
    private PdaScanResultHelper scanResultHelper;
    /**
     * Stays null until registerScanReceiver runs, which is how destroy knows whether there is
     * anything to unregister.
     */
    private BroadcastReceiver scanReceiver;
    private LocalOcrController localOcrController;
    private PdaDeviceScanProxy scanProxy;
    private ImageResultListener imageResultListener;

    /**
     * May be null when passed in; getContext then falls back to ContextUtil's context and caches
     * it here.
     */
    private Context context;

    private static final String SAVE_IMAGE_ACTION = "com.milavan.scanner.saveimage";
    //扫描结果回调数据action
    private static final String SCAN_RESULT_ACTION = "android.intent.action.SCANRESULT";
    //扫码的同时自带拍照action
    private static final String IMAGE_ACTION = "com.milavan.scanner.image";
    //凯立红外广播action
    private static final String RECEIVE_SCAN_ACTION = "com.android.receive_scan_action";
    //ZDJ红外广播action
    private static final String DISPLAY_SCAN_ACTION = "techain.intent.action.DISPLAY_SCAN_RESULT";
    //C40红外广播
    private static final String AUTO_SCAN_ACTION = "AUTO_SCAN_BROADCAST";
    //SQ42二维模组PDA广播
    private static final String DECODE_DATA_ACTION = "android.intent.ACTION_DECODE_DATA";
    //百世极客广播
    private static final String BEST_SCAN_ACTION = "com.best.android.receivescanaction";

    public PdaDeviceScanSetManager(Context context) {
        this.context = context;
        scanResultHelper = new PdaScanResultHelper(TAG);
        initScanner();
    }

    private Context getContext(){
        if (context == null){
            context = ContextUtil.getContext();
        }
        return context;
    }

    /**
     * The proxy is created and initialized before the enable broadcast, so it already exists when
     * registerScanReceiver passes it the listener.
     */
    private void initScanner() {
        scanProxy = new PdaDeviceScanProxy();
        scanProxy.init(getContext());
        enableScanner();
    }

    private void enableScanner() {
        // Both extras are set to true; the scanner service listening for this action reads them.
        Intent intent = new Intent(SAVE_IMAGE_ACTION);
        intent.putExtra("status", true);
        intent.putExtra("enable", true);
        getContext().sendBroadcast(intent);
        // Trigger mode 0 is set only when the preference marks this device as that vendor's
        // station PDA.
        if (BizPrefUtils.isNorbeToStationPDA()) {
            //开启凯立扫描
            ScanManager.getInstance().setTrigMode(0);
        }

    }

    public void registerScanReceiver(IScanResultListener scanResultListener) {
        // Each vendor puts the barcode under its own extra key ("data", "decode_data",
        // "AUTO_SCAN_BT_DATA", "barcode_string", "value"), so each branch reads its own key and
        // all of them share forwardScanResult. Actions are matched ignoring case.
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (RECEIVE_SCAN_ACTION.equalsIgnoreCase(action)) {
                    //凯立广播
                    String barcode = intent.getStringExtra("data");
                    XNLog.i(TAG, "凯立红外广播识别:" + barcode);
                    forwardScanResult(barcode, scanResultListener);
                } else if (DISPLAY_SCAN_ACTION.equalsIgnoreCase(action)) {
                    //ZDJ广播
                    String barcode = intent.getStringExtra("decode_data");
                    XNLog.i(TAG, "ZDJ红外广播识别:" + barcode);
                    forwardScanResult(barcode, scanResultListener);
                } else if (AUTO_SCAN_ACTION.equalsIgnoreCase(action)) {
                    //C40广播
                    String dataStr = intent.getStringExtra("AUTO_SCAN_BT_DATA");
                    XNLog.i(TAG, "C40红外广播识别:" + dataStr);
                    forwardScanResult(dataStr, scanResultListener);
                }else if (DECODE_DATA_ACTION.equalsIgnoreCase(action)) {
                    //SQ42二维模组广播
                    String dataStr = intent.getStringExtra("barcode_string");
                    XNLog.i(TAG, "SQ42红外广播识别:" + dataStr);
                    forwardScanResult(dataStr, scanResultListener);
                }else if (BEST_SCAN_ACTION.equalsIgnoreCase(action)) {
                    String barcode = intent.getStringExtra("data");
                    XNLog.i(TAG, "百世极客红外广播识别:" + barcode);
                    forwardScanResult(barcode, scanResultListener);
                } else if (SCAN_RESULT_ACTION.equalsIgnoreCase(action)) {
                    String barcode = intent.getStringExtra("value");
                    XNLog.i(TAG, "iData红外广播识别:" + barcode);
                    forwardScanResult(barcode, scanResultListener);
                } else if (IMAGE_ACTION.equalsIgnoreCase(action)) {
                    // Image broadcasts carry no barcode here, so the helper gets null plus the raw
                    // extras, and the scan listener is not called.
                    if (scanResultHelper != null) {
                        scanResultHelper.saveScanResult(null, intent.getExtras());
                    }
                    if (imageResultListener != null){
                        imageResultListener.onImageResult(intent.getExtras());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(RECEIVE_SCAN_ACTION);
        filter.addAction(DISPLAY_SCAN_ACTION);
        filter.addAction(AUTO_SCAN_ACTION);
        filter.addAction(DECODE_DATA_ACTION);
        filter.addAction(BEST_SCAN_ACTION);
        filter.addAction(SCAN_RESULT_ACTION);
        filter.addAction(IMAGE_ACTION);
        // The filter must list every action handled in onReceive, or that branch never runs.
        getContext().registerReceiver(scanReceiver, filter);
        //注册回台厂广播
        if (scanProxy != null) {
            // Devices served by the proxy report through this same listener, so it may receive
            // results from both the broadcast path and the proxy.
            scanProxy.setScanResultListener(scanResultListener);
        }
    }

    private void forwardScanResult(String barcode, IScanResultListener listener) {
        // A missing extra gives null and an empty string gives "", and both are dropped, so the
        // listener only ever sees non-empty barcodes.
        if (listener == null || TextUtils.isEmpty(barcode)) {
            return;
        }
        listener.onScanResult(barcode);
    }

    public void setImageResultListener(ImageResultListener imageResultListener){
        this.imageResultListener = imageResultListener;
    }

    public interface ImageResultListener{
        void onImageResult(Bundle extras);
    }

    public PdaScanResultHelper getScanResultHelper() {
        return scanResultHelper;
    }

    /**
     * Returns null and logs if there is no helper; otherwise the helper looks up the stored image
     * for that barcode.
     */
    public Bitmap getScanBitmap(String barcode){
        if (scanResultHelper != null){
            return scanResultHelper.getLocalBitmap(barcode);
        }
        XNLog.i(TAG, "getStationPdaScanBitmap为空");
        return null;
    }

    public boolean dispatchKeyEvent(int keyCode, KeyEvent event){
        // Returns false when no proxy exists, so the caller's normal key handling goes on.
        return scanProxy != null ? scanProxy.isScanKey(keyCode,event) : false;
    }

    public void stopScanning() {
        if (scanProxy != null) {
            scanProxy.stop();
        }
    }

    public void destroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this check keeps destroy usable before registerScanReceiver.
        if (scanReceiver != null) {
            getContext().unregisterReceiver(scanReceiver);
        }
        if (scanProxy != null) {
            scanProxy.stop();
        }
        if (scanResultHelper != null){
            scanResultHelper.clearScanData();
        }
        // The OCR map is cleared through a static call, so its entries are dropped for every user
        // of LocalOcrResultUtil, not only this manager.
        LocalOcrResultUtil.clearLocalOcrMap();
    }
}

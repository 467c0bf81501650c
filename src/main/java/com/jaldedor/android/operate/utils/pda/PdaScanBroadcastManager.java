/*
 * Gathers barcode scans from several handheld-scanner sources and republishes each as a
 * PdaScanResultEvent on EventBus: broadcast intents (each action keeps its code under its own
 * extra key), the LaserScanner callback, and PdaDeviceScanProxy results. Nearly every route passes
 * its code through normalizeBarcode before posting. The class is a lazy singleton whose
 * constructor runs init, which picks the sources from Build.BRAND and BizPrefUtils and sends a
 * setup broadcast. Callers then use registerScanReceivers to start listening, startScanner,
 * stopScanner and onKeyEvent to drive the proxy, and release to unregister and clear the singleton
 * so the next getInstance runs init again.
 */
package com.jaldedor.android.operate.utils.pda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lorrevan.LaserScanner;
import com.norbeto.device.scan.ScanManager;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.base.AppManager;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.activity.HomeSearchActivity;
import com.jaldedor.android.pda.PdaDeviceScanProxy;
import com.jaldedor.android.pda.interfaces.IScanResultListener;

import org.greenrobot.eventbus.EventBus;

public class PdaScanBroadcastManager implements LaserScanner.ScanResultCallback {
    private static final String logTag = PdaScanBroadcastManager.class.getSimpleName();
    /**
     * Set only in init and never reset, so it stays true after release; read through
     * isInterceptIDataPro.
     */
    private static boolean isIData95Pro = false;

    public static final String BA1_NAV_CUSTOMER_ACTION_SEARCH = "com.navcustom.search.SEARCHACTION";

    /**
     * Created on first getInstance and cleared by release.
     */
    private static PdaScanBroadcastManager instance;
    /**
     * Static and replaced on each registerScanReceivers call; release unregisters only the
     * receiver assigned last.
     */
    private static BroadcastReceiver scanReceiver;
    /**
     * Filled lazily by getContext from ContextUtil and then reused for sending broadcasts and
     * registering the receiver.
     */
    private Context context;
    /**
     * Non-null only when init sees one of the two brands, so every proxy method below does nothing
     * on other devices.
     */
    private PdaDeviceScanProxy deviceScanProxy;

    private static final String ACTION_RECEIVE_SCAN = "com.android.receive_scan_action";
    private static final String ACTION_DISPLAY_SCAN_RESULT = "techain.intent.action.DISPLAY_SCAN_RESULT";
    private static final String ACTION_AUTO_SCAN = "AUTO_SCAN_BROADCAST";
    private static final String ACTION_BEST_RECEIVE_SCAN = "com.best.android.receivescanaction";
    private static final String ACTION_DECODE_DATA = "android.intent.ACTION_DECODE_DATA";
    private static final String ACTION_SCAN_RESULT = "android.intent.action.SCANRESULT";
    private static final String ACTION_MILAVAN_SCANNER_IMAGE = "com.milavan.scanner.image";
    private static final String ACTION_MILAVAN_SCANNER_SAVE_IMAGE = "com.milavan.scanner.saveimage";
    private static final String ACTION_SUNMI_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * Receives each non-null broadcast intent before any action filtering, including intents the
     * receiver later drops.
     */
    private IPdaListener listener;

    public void setListener(IPdaListener listener) {
        this.listener = listener;
    }

    private PdaScanBroadcastManager() {
        init();
    }

    /**
     * Synchronized so that two first calls build only one instance; building it runs init, which
     * sends a broadcast and registers a callback.
     */
    public static synchronized PdaScanBroadcastManager getInstance() {
        if (null == instance) {
            instance = new PdaScanBroadcastManager();
        }
        return instance;
    }

    private Context getContext() {
        if (null == context) {
            context = ContextUtil.getContext();
        }
        return context;
    }

    /**
     * The brand checks ignore case; the LaserScanner step makes this object the callback, so those
     * scans arrive in onScanResult.
     */
    private void init() {
        if ("SUNMI".equalsIgnoreCase(Build.BRAND) || "norbeto".equalsIgnoreCase(Build.BRAND)) {
            deviceScanProxy = new PdaDeviceScanProxy();
        }
        if (BizPrefUtils.isIDataNewPDA()) {
            LaserScanner.getInstance().setScanning(true);
            LaserScanner.getInstance().setResultCallback(this);
        }
        if(BizPrefUtils.isIData95ProPDA()) {
            isIData95Pro = true;
        }
        sendScannerSetup();
    }

    /**
     * Runs on every construction, so each getInstance after release sends this broadcast again.
     */
    private void sendScannerSetup() {
        Intent intent = new Intent(ACTION_MILAVAN_SCANNER_SAVE_IMAGE);
        intent.putExtra("status", true);
        intent.putExtra("enable", true);
        getContext().sendBroadcast(intent);
        if(BizPrefUtils.isNorbeToStationPDA()) {
            ScanManager.getInstance().setTrigMode(0);
        }
    }

    /**
     * True only when the preference flag and the remote switch are both on; only the
     * ACTION_SCAN_RESULT branch consults it.
     */
    public static boolean isInterceptIDataPro() {
        return isIData95Pro && OrangeConfigHelper.isPdaInterceptResultSwitch();
    }

    public void registerScanReceivers() {
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents are dropped before the listener sees them.
                if (null == intent) {
                    return;
                }
                if (null != PdaScanBroadcastManager.this.listener) {
                    PdaScanBroadcastManager.this.listener.onPdaIntent(intent);
                }
                String action = intent.getAction();

                // Every action comparison ignores case; the search action opens a screen instead
                // of posting a scan event.
                if (BA1_NAV_CUSTOMER_ACTION_SEARCH.equalsIgnoreCase(action)) {
                    startHomeSearch(context);
                } else if (ACTION_RECEIVE_SCAN.equalsIgnoreCase(action)) {
                    String data = intent.getStringExtra("data");
                    XNLog.i(logTag, "凯立红外广播识别:" + data);
                    handleScanCode(data);
                } else if (ACTION_DISPLAY_SCAN_RESULT.equalsIgnoreCase(action)) {
                    String data = intent.getStringExtra("decode_data");
                    XNLog.i(logTag, "ZDJ红外广播识别:" + data);
                    handleScanCode(data);
                } else if (ACTION_AUTO_SCAN.equalsIgnoreCase(action)) {
                    String data = intent.getStringExtra("AUTO_SCAN_BT_DATA");
                    XNLog.i(logTag, "C40红外广播识别:" + data);
                    handleScanCode(data);
                } else if (ACTION_DECODE_DATA.equalsIgnoreCase(action)) {
                    String data = intent.getStringExtra("barcode_string");
                    String type = intent.getStringExtra("source");
                    // Intents whose "source" extra is "light" are logged and dropped without
                    // posting an event.
                    if ("light".equals(type)) {
                        XNLog.i(logTag, "无需处理");
                        return;
                    }
                    XNLog.i(logTag, "SQ42红外广播识别:" + data);
                    handleScanCode(data);
                } else if (ACTION_BEST_RECEIVE_SCAN.equalsIgnoreCase(action)) {
                    String data = intent.getStringExtra("data");
                    XNLog.i(logTag, "百世极客红外广播识别:" + data);
                    handleScanCode(data);
                } else if (ACTION_SCAN_RESULT.equalsIgnoreCase(action)) {
                    String data = intent.getStringExtra("value");
                    XNLog.i(logTag, "iData红外广播识别:" + data);
                    // When interception is on, the code is only logged and no event is posted.
                    if (isInterceptIDataPro()) {
                        XNLog.i(logTag, "95Pro系列拦截");
                    } else {
                        handleScanCode(data);
                    }
                } else if (ACTION_MILAVAN_SCANNER_IMAGE.equalsIgnoreCase(action)) {
                    // The relay copy made by relayScanIntent carries this marker, so a copy that
                    // arrives here is not posted a second time.
                    if (intent.getBooleanExtra("_xn_relay", false)) {
                        XNLog.i(logTag, "青禾巴枪红外广播: 已是中继广播，跳过本地处理");
                        return;
                    }
                    String data = intent.getStringExtra("barcode");
                    XNLog.i(logTag, "青禾巴枪红外广播识别:" + data);
                    // Unlike handleScanCode, this branch posts even a null or empty code
                    // (normalizeBarcode turns it into "") and attaches the intent's extras.
                    String barCode = normalizeBarcode(data);
                    EventBus.getDefault().post(new PdaScanResultEvent(barCode, intent.getExtras()));
                    // Relaying follows posting and runs only when the preference check is true.
                    if (BizPrefUtils.isIData95ProPDA()) {
                        relayScanIntent(context, intent);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(ACTION_RECEIVE_SCAN);
        intentFilter.addAction(ACTION_DISPLAY_SCAN_RESULT);
        intentFilter.addAction(ACTION_AUTO_SCAN);
        intentFilter.addAction(ACTION_DECODE_DATA);
        intentFilter.addAction(ACTION_BEST_RECEIVE_SCAN);
        intentFilter.addAction(ACTION_SCAN_RESULT);
        intentFilter.addAction(ACTION_MILAVAN_SCANNER_IMAGE);
        intentFilter.addAction("action.scanner_capture_image");
        intentFilter.addAction(BA1_NAV_CUSTOMER_ACTION_SEARCH);

        // Registered on the cached application context; release must run to unregister it.
        getContext().registerReceiver(scanReceiver, intentFilter);

        // Proxy results take the same handleScanCode path as broadcasts, so they are normalized
        // and posted with a null bundle.
        if (null != deviceScanProxy) {
            deviceScanProxy.setScanResultListener(new IScanResultListener() {
                @Override
                public void onScanResult(String codeString) {
                    handleScanCode(codeString);
                }
            });
        }
    }

    /**
     * Opens the search screen only while the app is in the foreground; FLAG_ACTIVITY_NEW_TASK is
     * needed because a receiver's context is not an Activity.
     */
    private void startHomeSearch(Context context) {
        if (context == null) {
            return;
        }
        if (!AppManager.getInstance().isAppInForeground()) {
            return;
        }
        XNLog.i(logTag, "BA1搜索回调");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, HomeSearchActivity.class); //指定意图要启动的类
        context.startActivity(intent);
    }

    /**
     * Strips newlines, carriage returns and spaces; for example " r02tYT123\n" becomes
     * "r02tYT123", upper-cased "R02TYT123" contains "YT" and starts with "R02T", so "YT123" is
     * returned, while "ab 12" only loses its space and returns "ab12".
     */
    private String normalizeBarcode(String barCode) {
        if (TextUtils.isEmpty(barCode)) return "";

        barCode = barCode.replace("\n", "")
                .replace("\r", "")
                .replace(" ", "");
        String upperCode = barCode.toUpperCase();

        // Only the prefixed codes are returned upper-cased with the prefix removed
        if (upperCode.contains("YT") && (upperCode.startsWith("R02T") || upperCode.startsWith("R02Z"))) {
            barCode = upperCode.substring(4);
        }
        return barCode;
    }

    /**
     * A null or empty code is dropped, so nothing is posted for it.
     */
    private void handleScanCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String barCode = normalizeBarcode(code);
        PdaScanResultEvent event = new PdaScanResultEvent(barCode, null);
        EventBus.getDefault().post(event);
    }

    /**
     * Copies all extras, adds the relay marker and limits delivery to one package; any exception
     * is logged and not rethrown.
     */
    private void relayScanIntent(Context context, Intent intent) {
        try {
            Intent relayIntent = new Intent(ACTION_MILAVAN_SCANNER_IMAGE);
            if (null != intent.getExtras()) {
                relayIntent.putExtras(intent.getExtras());
            }
            relayIntent.putExtra("_xn_relay", true);
            relayIntent.setPackage("com.milavan.station");
            context.sendBroadcast(relayIntent);
            XNLog.i(logTag, "青禾巴枪广播已中继转发给 com.milavan.station");
        } catch (Exception e) {
            XNLog.e(logTag, "中继转发失败: " + e.getMessage());
        }
    }

    /**
     * Returns true only when a proxy exists and the key is its scan key, after toggling scanning,
     * so the caller can consume that key.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (null == deviceScanProxy) {
            return false;
        }
        boolean isScanKey = deviceScanProxy.isScanKey(keyCode, event);
        if (isScanKey) {
            deviceScanProxy.toggleScan();
        }
        return isScanKey;
    }

    /**
     * Separate from registerScanReceivers; the proxy is initialized with the cached context only
     * when it exists.
     */
    public void startScanner() {
        if (null != deviceScanProxy) {
            deviceScanProxy.init(getContext());
        }
    }

    public void stopScanner() {
        if (null != deviceScanProxy) {
            deviceScanProxy.stop();
        }
    }


    @Override
    public void onScanResult(String barCode, long time, byte[] jpegData, Bundle bundle) {
        if (TextUtils.isEmpty(barCode)) {
            return;
        }
        if (null == bundle) {
            bundle = new Bundle();
        }
        barCode = normalizeBarcode(barCode);

        bundle.putString("barcode", barCode);
        bundle.putLong("time", time);
        if (null != jpegData) {
            bundle.putByteArray("jpegData", jpegData);
        }
        PdaScanResultEvent event = new PdaScanResultEvent(barCode, bundle);
        EventBus.getDefault().post(event);
    }

    /**
     * Clears the singleton first, then stops the proxy; unregisterReceiver throws when the
     * receiver is not registered, and that exception is swallowed here.
     */
    public void release() {
        XNLog.i(logTag, "反注册巴枪识别广播");
        instance = null;
        stopScanner();
        try {
            if (null != scanReceiver) {
                getContext().unregisterReceiver(scanReceiver);
            }
        } catch (Exception ex) {
        }
    }
}

/*
 * Drives a hardware barcode scanner taken from the HardwareManager singleton and hands decoded
 * text to an IScanResultListener. init must run first with a non-null Context: it creates the
 * Handler and fetches the scanner, and the other methods skip their scanner work while the scanner
 * is null. startScan opens the scanner and calls scan() half a second later through the Handler.
 * toggleScan switches between starting and closing, and stop removes the listener, closes the
 * scanner and drops pending posts. Run state is read from and written to the static ScannerConfig
 * flags rather than kept in this object.
 */
package com.jaldedor.android.pda.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.IpChange;
import com.evrovel.hardware.HardwareManager;
import com.evrovel.hardware.KEY_CODE;
import com.evrovel.hardware.scanner.EvrovelScanner;
import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.ScannerConfig;
import com.jaldedor.android.pda.PdaDevicesUtils;
import com.jaldedor.android.pda.interfaces.IPdaScanProcessor;
import com.jaldedor.android.pda.interfaces.IScanResultListener;

/**
 * Scanner adapter for Evrovel hardware. Scan state lives in the static ScannerConfig flags, so every
 * user of ScannerConfig shares it.
 */
public final class GeekPdaScanImpl implements IPdaScanProcessor {

    /**
     * Set only by init; it stays null if init got a null Context, and then the scanner calls
     * elsewhere do nothing.
     */
    private EvrovelScanner scanner;
    /**
     * Created in init just before scanner is assigned, so it is non-null whenever scanner is. A
     * no-argument Handler binds to the Looper of the thread that calls init, and the delayed scan
     * runs on that thread.
     */
    private Handler mHandler;

    @Override
    public void init(Context context) {
        // While $ipChange holds an IpChange, the call and its arguments go to ipc$dispatch and the
        // body below is skipped; the same guard opens every method in this class.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e1d6460", new Object[]{this, context});
            return;
        }
        // A null Context leaves both fields unset and ScannerConfig untouched.
        if (context == null) {
            return;
        }
        mHandler = new Handler();
        getHardwareManager().init(context);
        scanner = getHardwareManager().getScanner();
        // Auto scan is switched on unless the device check opts out; init never sets it to false,
        // which only stop does.
        if (!PdaDevicesUtils.isNotAutoScanGeekPda()) {
            ScannerConfig.isAutoScan = true;
            //扫描次数间隔（单位毫秒）
            ScannerConfig.autoScanWaitTime = 500;
        }
    }

    @Override
    public void startScan() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        if (scanner != null) {
            try {
                // If open throws, the catch skips both the flag change and the delayed scan, so
                // isStopScan keeps its previous value.
                scanner.open();
                ScannerConfig.isStopScan = false;
                // The trigger waits 500 ms after open; if stop or toggleScan runs first,
                // removeCallbacksAndMessages cancels it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // The field is read through the static accessor when the delay ends, so
                        // the scanner the instance holds at that moment is used.
                        GeekPdaScanImpl.getScanner(GeekPdaScanImpl.this).scan();
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        ScannerConfig.isAutoScan = false;
        if (scanner != null) {
            // Detaches the callback set by setScanResultListener; results stop reaching the
            // listener until that method is called again.
            scanner.removeScannerListener();
            try {
                scanner.close();
            } catch (Exception ignored) {
            }
        }
        if (mHandler != null) {
            // Passing null removes every pending post, including the delayed scan from startScan.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void toggleScan() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // Only the shared isStopScan flag picks the branch; the scanner itself is not asked
        // whether it is running.
        if (ScannerConfig.isStopScan) {
            startScan();
        } else {
            // The flag is set before closing, so the next toggle takes the start branch even if
            // close throws.
            ScannerConfig.isStopScan = true;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (scanner != null) {
                try {
                    scanner.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public boolean isScanKey(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("f14b42c5", new Object[]{this, keyCode, event});
        }
        // Only the five Evrovel scan key codes count. The KeyEvent is not consulted.
        boolean isScanKey = keyCode == KEY_CODE.SCAN_LEFT_SHANG ||
                keyCode == KEY_CODE.SCAN_LEFT_XIA ||
                keyCode == KEY_CODE.SCAN_RIGHT_SHANG ||
                keyCode == KEY_CODE.SCAN_RIGHT_XIA ||
                keyCode == KEY_CODE.SCAN_SHOOT;
        return isScanKey;

    }

    @Override
    public void setScanResultListener(IScanResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61ddad6e", new Object[]{this, listener});
            return;
        }
        // Before init, or after init with a null Context, the listener is dropped and no callback
        // is registered.
        if (scanner == null) {
            return;
        }
        scanner.setScannerListener(new Scanner.ScannerListener() {
            @Override
            public void getScanData(String data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a09ce00e", new Object[]{this, data});
                    return;
                }
                // Null and empty strings are filtered out. Only getScanData reaches the listener;
                // the other callbacks below do nothing past the guard.
                if (listener != null && !TextUtils.isEmpty(data)) {
                    listener.onScanResult(data);
                }
            }

            @Override
            public void getData(String data, String s) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("58d2fa3b", new Object[]{this, data, s});
                }
            }

            @Override
            public void getWeight(String data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a189b97f", new Object[]{this, data});
                }
            }

            @Override
            public void getVol(String data, String s, String s1) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a6860682", new Object[]{this, data, s, s1});
                }
            }

            @Override
            public void savePicture(byte[] data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67fd9b8f", new Object[]{this, data});
                }
            }
        });
    }

    private HardwareManager getHardwareManager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HardwareManager) ipChange.ipc$dispatch("8674e383", new Object[]{this});
        }
        // Returns the shared instance on each call, so init and the scanner lookup act on the same
        // manager.
        return HardwareManager.getInstance();
    }

    // <editor-fold defaultstate="collapsed" desc="AOP插桩技术">
    public static transient volatile IpChange $ipChange;

    /**
     * Static accessor for the private scanner field, used by the anonymous Runnable in startScan
     * and routed through the same guard.
     */
    public static EvrovelScanner getScanner(GeekPdaScanImpl receiver) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EvrovelScanner) ipChange.ipc$dispatch("5f5d6f71", new Object[]{receiver});
        }
        return receiver.scanner;
    }
    // </editor-fold>
}

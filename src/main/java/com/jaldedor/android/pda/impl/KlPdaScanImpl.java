/*
 * Maps the IPdaScanProcessor calls onto the ScanManager singleton and a DeviceKey, turning scan
 * callbacks into IScanResultListener results. init wires the manager to the scanner of a new
 * PDADevice and to the lazily created DeviceKey. isScanKey later consults that same key object.
 * setScanResultListener keeps at most one observer attached, and stop switches scanning off and
 * detaches it. startScan and stop use scanOn and scanOff, while toggleScan uses isScanning with
 * startScan and stopScan.
 */
package com.jaldedor.android.pda.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.IpChange;
import com.norbeto.device.DeviceKey;
import com.norbeto.device.Devices;
import com.norbeto.device.scan.ScanManager;
import com.norbeto.device.scan.ScanObserver;
import com.norbeto.scanner.jni.PDADevice;
import com.jaldedor.android.pda.interfaces.IPdaScanProcessor;
import com.jaldedor.android.pda.interfaces.IScanResultListener;

import norbeto.android.sdk.PDALog;

/**
 * Scanner adapter over the Norbeto ScanManager singleton. Every call goes to the same shared
 * instance.
 */
public final class KlPdaScanImpl implements IPdaScanProcessor {

    /**
     * When set to an IpChange, each method hands its call and arguments to ipc$dispatch and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the observer attached by the latest setScanResultListener call; stop detaches it but
     * leaves the field set, so later calls pass the same object to detach again.
     */
    private ScanObserver scanObserver;
    /**
     * Created on first use by getDeviceKey and reused afterwards.
     */
    private DeviceKey deviceKey;

    /**
     * Action string read only by sendSettingsBroadcast.
     */
    private static final String SETTINGS_ACTION = "com.android.service_settings";

    @Override
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e1d6460", new Object[]{this, context});
            return;
        }
        // A null Context skips all setup, so this adapter never initialises the manager or sets
        // its trigger mode.
        if (context == null) {
            return;
        }
        PDALog.enable(false);
        PDADevice device = new PDADevice(context);
        // getDeviceKey here creates the key that isScanKey reuses, so key matching uses the
        // instance the manager was initialised with.
        getScanManager().init(device.getScanner(), getDeviceKey());
        getScanManager().setTrigMode(2);
    }

    @Override
    public void startScan() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        getScanManager().scanOn();
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        getScanManager().scanOff();
        // Stays null until a listener has been set, so stop before any setScanResultListener only
        // switches scanning off.
        if (scanObserver != null) {
            getScanManager().detach(scanObserver);
        }
    }

    @Override
    public void setScanResultListener(IScanResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61ddad6e", new Object[]{this, listener});
            return;
        }
        // Each call replaces the previously attached observer, so stop detaches the only one
        // attached.
        if (scanObserver != null) {
            // Detaching the old observer first keeps a single observer attached no matter how many
            // times a listener is set.
            getScanManager().detach(scanObserver);
        }
        // The observer captures the listener, so a null listener yields an observer that drops
        // every result.
        scanObserver = new ScanObserver() {

            @Override
            public void onScan(String result, int scanType) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("134dee16", new Object[]{this, result, scanType});
                    return;
                }
                // Null or empty results are ignored, and scanType is not passed on.
                if (listener != null && !TextUtils.isEmpty(result)) {
                    listener.onScanResult(result);
                }
            }
        };
        getScanManager().attach(scanObserver);
    }

    @Override
    public boolean isScanKey(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("f14b42c5", new Object[]{this, keyCode, event});
        }
        return getDeviceKey().isScanKey(keyCode, event);
    }

    private DeviceKey getDeviceKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeviceKey) ipChange.ipc$dispatch("b42289d9", new Object[]{this});
        }
        // Lazy creation also covers isScanKey calls made before init or after a null-Context init.
        if (deviceKey == null) {
            deviceKey = new Devices.DefaultDeviceKey();
        }
        return deviceKey;
    }

    @Override
    public void toggleScan() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // Branches on the manager's own isScanning state instead of a flag kept in this class.
        if (getScanManager().isScanning()) {
            getScanManager().stopScan();
        } else {
            getScanManager().startScan();
        }
    }

    private ScanManager getScanManager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ScanManager) ipChange.ipc$dispatch("a08cc8b5", new Object[]{this});
        }
        return ScanManager.getInstance();
    }

    private void sendSettingsBroadcast(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9eca0fff", new Object[]{this, context});
            return;
        }
        // A null Context sends nothing.
        if (context == null) {
            return;
        }
        // All extras are constants, so every broadcast carries the same settings; only the Context
        // that sends it varies.
        Intent settingsIntent = new Intent(SETTINGS_ACTION);

        settingsIntent.putExtra("scanner_sound_play", true);
        settingsIntent.putExtra("scanner_vibrate", true);
        settingsIntent.putExtra("scanner_scan_continue", true);

        settingsIntent.putExtra("scanner_interval", 1000);
        settingsIntent.putExtra("scanner_prefix", "");
        settingsIntent.putExtra("scanner_suffix", "enter");

        settingsIntent.putExtra("pda_key_home", "on");
        settingsIntent.putExtra("pda_key_menu", "on");

        context.sendBroadcast(settingsIntent);
    }
}

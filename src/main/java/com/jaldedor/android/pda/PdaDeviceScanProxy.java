/*
 * Chooses a device-specific scan processor once, at construction, and forwards the
 * IPdaScanProcessor calls to it. The first device check wins, so a device that matches both checks
 * gets the first implementation. A device that matches neither leaves scanProcessor null; every
 * call then does nothing and isScanKey returns false. init also starts scanning, so callers need
 * no separate startScan call after it.
 */
package com.jaldedor.android.pda;

import android.content.Context;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.pda.impl.GeekPdaScanImpl;
import com.jaldedor.android.pda.impl.KlPdaScanImpl;
import com.jaldedor.android.pda.interfaces.IPdaScanProcessor;
import com.jaldedor.android.pda.interfaces.IScanResultListener;

public class PdaDeviceScanProxy implements IPdaScanProcessor {


    public static transient volatile IpChange $ipChange;

    /**
     * Null on devices that match neither check; the lifecycle methods guard with a null check,
     * while the key methods use the flags below.
     */
    private IPdaScanProcessor scanProcessor;

    private boolean klDevicePda;

    private boolean geekDevicePda;


    public PdaDeviceScanProxy() {

        // Both flags are read once here and kept, so later calls do not query the device again.
        klDevicePda = PdaDevicesUtils.isKlDevicePda();
        geekDevicePda = PdaDevicesUtils.isGeekDevicePda();

        if (klDevicePda) {
            scanProcessor = new KlPdaScanImpl();
        } else if (geekDevicePda) {
            scanProcessor = new GeekPdaScanImpl();
        }
    }

    @Override
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e1d6460", new Object[]{this,context});
            return;
        }

        if (scanProcessor != null) {
            scanProcessor.init(context);
        }
        // This runs even when there is no processor, in which case startScan returns without doing
        // anything.
        startScan();
    }

    @Override
    public void startScan() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        if (scanProcessor != null) {
            scanProcessor.startScan();
        }
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        if (scanProcessor != null) {
            scanProcessor.stop();
        }
    }

    @Override
    public void setScanResultListener(IScanResultListener simpleScanCallBackListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61ddad6e", new Object[]{this,simpleScanCallBackListener});
            return;
        }

        if (scanProcessor != null) {
            scanProcessor.setScanResultListener(simpleScanCallBackListener);
        }
    }


    @Override
    public boolean isScanKey(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("f14b42c5", new Object[]{this,keyCode,event});
        }

        // The flags are tested instead of the field, and both true branches ask the same
        // processor. A processor exists whenever either flag is true, so this acts like a null
        // check.
        if (klDevicePda) {
            return scanProcessor.isScanKey(keyCode, event);
        } else if (geekDevicePda) {
            return scanProcessor.isScanKey(keyCode, event);
        } else {
            return false;
        }
    }


    @Override
    public void toggleScan() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        // On a device that matches neither check, the toggle is ignored without error.
        if (klDevicePda) {
            scanProcessor.toggleScan();
        } else if (geekDevicePda) {
            scanProcessor.toggleScan();
        }
    }
}

// Stands in for the Evrovel PDA scanner SDK (com.evrovel.hardware.HardwareManager), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.evrovel.hardware;

import android.content.Context;

import com.evrovel.hardware.scanner.EvrovelScanner;

public class HardwareManager {
    private static final HardwareManager INSTANCE = new HardwareManager();
    private final EvrovelScanner scanner = new EvrovelScanner();

    public static HardwareManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public EvrovelScanner getScanner() {
        return scanner;
    }
}

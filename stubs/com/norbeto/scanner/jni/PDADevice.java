// Stands in for the Norbeto PDA scanner SDK (com.norbeto.scanner.jni.PDADevice), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.norbeto.scanner.jni;

import android.content.Context;

public class PDADevice {
    private final Object scanner = new Object();

    public PDADevice(Context context) {
    }

    public Object getScanner() {
        return scanner;
    }
}

// Stands in for the Norbeto PDA scanner SDK (com.norbeto.device.DeviceKey), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.norbeto.device;

import android.view.KeyEvent;

public interface DeviceKey {
    boolean isScanKey(int keyCode, KeyEvent event);
}

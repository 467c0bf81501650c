// Stands in for the Norbeto PDA scanner SDK (com.norbeto.device.Devices), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.norbeto.device;

import android.os.Build;
import android.view.KeyEvent;

public class Devices {
    /** A Norbeto PDA reports its brand. */
    public static boolean isPDA() {
        return "norbeto".equalsIgnoreCase(Build.BRAND);
    }

    /** The side scan keys of Norbeto devices. */
    public static class DefaultDeviceKey implements DeviceKey {
        @Override
        public boolean isScanKey(int keyCode, KeyEvent event) {
            return keyCode == 520 || keyCode == 521 || keyCode == 522 || keyCode == KeyEvent.KEYCODE_F12;
        }
    }
}

// Stands in for the Norbeto PDA scanner SDK (com.norbeto.device.scan.ScanObserver), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.norbeto.device.scan;

public interface ScanObserver {
    void onScan(String result, int scanType);
}

// Stands in for the Evrovel PDA scanner SDK (com.evrovel.hardware.scanner.ScannerConfig), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.evrovel.hardware.scanner;

public class ScannerConfig {
    public static boolean isAutoScan;
    public static int autoScanWaitTime;
    public static boolean isStopScan;
}

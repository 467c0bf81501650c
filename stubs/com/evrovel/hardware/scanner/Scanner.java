// Stands in for the Evrovel PDA scanner SDK (com.evrovel.hardware.scanner.Scanner), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.evrovel.hardware.scanner;

public interface Scanner {
    interface ScannerListener {
        void getScanData(String data);

        void getData(String data, String s);

        void getWeight(String data);

        void getVol(String data, String s, String s1);

        void savePicture(byte[] data);
    }
}

// Stands in for the Evrovel PDA scanner SDK (com.evrovel.hardware.scanner.EvrovelScanner), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.evrovel.hardware.scanner;

public class EvrovelScanner implements Scanner {
    private Scanner.ScannerListener listener;
    private boolean open;

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
    }

    /** No scan engine: a triggered scan yields nothing. */
    public void scan() {
    }

    public void setScannerListener(Scanner.ScannerListener listener) {
        this.listener = listener;
    }

    public void removeScannerListener() {
        listener = null;
    }
}

// Stands in for the Norbeto PDA scanner SDK (com.norbeto.device.scan.ScanManager), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.norbeto.device.scan;

import com.norbeto.device.DeviceKey;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanManager {
    private static final ScanManager INSTANCE = new ScanManager();
    private final List<ScanObserver> observers = new CopyOnWriteArrayList<>();
    private int trigMode;
    private boolean on;
    private boolean scanning;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    public void init(Object scanner, DeviceKey deviceKey) {
    }

    public void setTrigMode(int mode) {
        trigMode = mode;
    }

    public void scanOn() {
        on = true;
    }

    public void scanOff() {
        on = false;
        scanning = false;
    }

    public void attach(ScanObserver observer) {
        observers.add(observer);
    }

    public void detach(ScanObserver observer) {
        observers.remove(observer);
    }

    public boolean isScanning() {
        return scanning;
    }

    /** The laser has no hardware behind it: a scan starts and ends without a result. */
    public void startScan() {
        scanning = on;
    }

    public void stopScan() {
        scanning = false;
    }
}

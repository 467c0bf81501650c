/*
 * Listener contract that receives one scanned RFID string per scan result.
 */
package com.jaldedor.android.common.listener;

public interface PdaScanListener {
    void onScanResult(String rfidNo);
}

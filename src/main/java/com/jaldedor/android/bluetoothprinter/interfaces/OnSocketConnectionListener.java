/*
 * Callback pair notified when a socket connection opens or closes.
 */
package com.jaldedor.android.bluetoothprinter.interfaces;

public interface OnSocketConnectionListener {
    void onConnected();

    void onDisconnected();
}

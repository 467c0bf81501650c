// Stand-in for the Feasycom BLE SDK's central API (scan, connect, send over a GATT link).
package com.feasycom.controler;

public interface FscBleCentralApi {
    boolean initialize();

    void setCallbacks(FscBleCentralCallbacksImp callbacks);

    void startScan(int timeoutMillis);

    void stopScan();

    boolean connect(String address);

    void disconnect();

    boolean isConnected();

    boolean send(byte[] packet);
}

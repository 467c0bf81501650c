// Stand-in for the cabinet IoT SDK's service connection callback (absent from the sources).
package com.milavan.cabinet.iot.service;

public interface ServerConnectionCallback {
    void onServiceConnected(String id);

    void onServiceDisconnected(String id);
}

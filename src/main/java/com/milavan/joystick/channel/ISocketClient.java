package com.milavan.joystick.channel;

import android.net.Network;

/**
 * A link to the vehicle over the local Wi-Fi.
 */
public interface ISocketClient {

    interface SocketCallback {
        void onBindNetwork(Network network);

        void onSocketConnected();

        void onSocketConnectFailed(Exception ex);

        void onSocketBroken(Exception ex);

        void onData(byte[] data);
    }

    void setup(String host, int port, SocketCallback callback);

    void establish();

    void sendData(byte[] data);

    void shutdown();
}

package com.milavan.joystick.channel;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the vehicle's address and the callback; subclasses open the link.
 */
public abstract class AbsSocketClient implements ISocketClient {
    protected String host;
    protected int port;
    protected SocketCallback callback;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setup(String host, int port, SocketCallback callback) {
        this.host = host;
        this.port = port;
        this.callback = callback;
    }
}

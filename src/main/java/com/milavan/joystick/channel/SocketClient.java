/*
 * Opens a TCP connection to host:port through the async library's default server, using the host,
 * port, callback and handler inherited from AbsSocketClient. It binds the new socket to the active
 * Wi-Fi network and reports each stage to the callback. Once connected, incoming buffers are
 * forwarded as byte arrays, and outgoing data is framed with a 4-byte big-endian length. A
 * 5-second handler check aborts a connect that is still pending. A closed socket is reported as
 * broken and its reference is dropped, after which sendData only logs.
 */
package com.milavan.joystick.channel;

import android.net.Network;
import android.util.Log;

import com.async.joystick.AsyncServer;
import com.async.joystick.AsyncSocket;
import com.async.joystick.ByteBufferList;
import com.async.joystick.DataEmitter;
import com.async.joystick.Util;
import com.async.joystick.callback.CompletedCallback;
import com.async.joystick.callback.ConnectCallback;
import com.async.joystick.callback.DataCallback;
import com.async.joystick.callback.SocketCreateCallback;
import com.async.joystick.future.Cancellable;
import com.milavan.joystick.channel.wifi.WifiConnector;
import com.milavan.joystick.log.JoystickLogger;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

public class SocketClient extends AbsSocketClient {
    private AsyncSocket socket;
    /**
     * Holds the pending connect so the socket-created step and the timeout check can cancel it. It
     * is cleared on success.
     */
    private Cancellable connectTask;

    @Override
    public void establish() {
        // 建立socket连接。
        JoystickLogger.w("connecting to socket " + host + ":" + port);
        // Two callbacks are passed. The socket-created one tunes the raw java.net.Socket and binds
        // it to a network; the connect one handles the outcome.
        connectTask = AsyncServer.getDefault().connectSocket(host, port,
                new ConnectCallback() {
                    @Override
                    public void onConnectCompleted(Exception ex, AsyncSocket rawSocket) {
                        JoystickLogger.w("socket connect completed: " + ex);
                        if (ex != null) {
                            JoystickLogger.w("socket connect with exception:" + ex);
                            if (callback != null) {
                                callback.onSocketConnectFailed(ex);
                            }
                        } else {
                            // Keeping the socket and clearing connectTask makes the timeout check
                            // skip this attempt.
                            socket = rawSocket;
                            connectTask = null;
                            if (socket != null) {
                                JoystickLogger.w("socket connected");
                                socket.setDataCallback(new DataCallback() {
                                    @Override
                                    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                                        // Chunks are forwarded as they arrive, with no reassembly
                                        // by frame length here.
                                        onData(bb.getAllByteArray());
                                    }
                                });
                                socket.setClosedCallback(new CompletedCallback() {
                                    @Override
                                    public void onCompleted(Exception ex) {
                                        JoystickLogger.w("socket closed with exception:" + ex);
                                        // A clean close arrives with a null exception and is still
                                        // reported as broken through onBroken.
                                        onBroken(ex);
                                    }
                                });
                                socket.setEndCallback(new CompletedCallback() {
                                    @Override
                                    public void onCompleted(Exception ex) {
                                        // End of stream is only logged; the closed callback does
                                        // the handling.
                                        JoystickLogger.w("socket end with exception:" + ex);
                                    }
                                });
                                if (callback != null) {
                                    callback.onSocketConnected();
                                }
                            }
                        }
                    }
                },
                new SocketCreateCallback() {
                    @Override
                    public void onSocketCreated(Socket createdSocket, int id) {
                        JoystickLogger.w("socket created: " + createdSocket);
                        setupSocket(createdSocket);
                        // The owner hears about the network, including null, before binding is
                        // tried.
                        Network activeNetwork = WifiConnector.getActiveWifiNetwork();
                        if (callback != null) {
                            callback.onBindNetwork(activeNetwork);
                        }
                        if (activeNetwork != null) {
                            try {
                                JoystickLogger.w("bind socket to network: " + activeNetwork);
                                // Binding routes this socket over the Wi-Fi network even when
                                // another network is the default.
                                activeNetwork.bindSocket(createdSocket);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                // A bind failure cancels the pending connect and reports failure
                                // rather than connecting over another network.
                                if (connectTask != null) {
                                    connectTask.cancel();
                                }
                                if (callback != null) {
                                    callback.onSocketConnectFailed(ex);
                                }
                            }
                        } else {
                            // With no Wi-Fi network, the attempt is cancelled instead of
                            // proceeding unbound.
                            if (connectTask != null) {
                                connectTask.cancel();
                            }
                            if (callback != null) {
                                callback.onSocketConnectFailed(new IllegalStateException("active wifi network is null"));
                            }
                            JoystickLogger.e("active wifi network is null, ignore bind socket");
                        }
                    }
                }
        );
        // After 5000 ms, failure is reported only if no socket was assigned and the task is
        // neither done nor cancelled. Success or an earlier cancel makes this a no-op.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JoystickLogger.w("check socket timeout: connect task=" + connectTask);
                if (connectTask != null && socket == null) {
                    if (!connectTask.isDone() && !connectTask.isCancelled()) {
                        JoystickLogger.w("abort connect");
                        connectTask.cancel();
                        callback.onSocketConnectFailed(new IOException("connection timeout"));
                    }
                }
            }
        }, 5000);
    }

    @Override
    public void sendData(final byte[] data) {
        if (socket != null) {
            // Framing example: a 10-byte payload becomes 14 bytes, starting 00 00 00 0A.
            final byte[] wrappedPayload = wrapData(data);
            Util.writeAll(socket, wrappedPayload, new CompletedCallback() {
                @Override
                public void onCompleted(Exception ex) {
                    if (ex != null) {
                        JoystickLogger.w("write with exception:" + ex);
                    } else {
                        Log.i("SocketClient", "data sent: " + data.length + ", " + wrappedPayload.length);
                    }
                }
            });
        } else {
            // Without a connected socket, the data is dropped after logging.
            JoystickLogger.w("send failed, socket is null");
        }
    }

    @Override
    public void shutdown() {
        closeSafely();
    }

    // -------------------  internal functions ---------------------
    private void onData(byte[] data) {
        Log.i("SocketClient", "data received: " + data.length);
        if (callback != null) {
            callback.onData(data);
        }
    }

    private void onBroken(Exception ex) {
        // A null exception is replaced so the callback always gets a non-null one; MessageChannel
        // reads its message.
        if (ex == null) {
            ex = new Exception("connection closed");
            ex.printStackTrace();
        }
        if (callback != null) {
            callback.onSocketBroken(ex);
        }
        // Closing after the report clears the socket reference, so later sends are dropped.
        closeSafely();
    }

    private void setupSocket(Socket socket) {
        try {
            // Sets a 5-second read timeout and disables Nagle. Any failure is swallowed so tuning
            // never stops the connect.
            socket.setSoTimeout(5000);
            if (!socket.getTcpNoDelay()) {
                socket.setTcpNoDelay(true);
            }
        } catch (Throwable se) {
        }
    }

    private byte[] wrapData(byte[] original) {
        // 4-byte length + actual data
        ByteBuffer bb = ByteBuffer.allocate(4 + original.length);
        // ByteBuffer writes big-endian by default, so the length comes first, most significant
        // byte first.
        bb.putInt(original.length);
        bb.put(original);
        return bb.array();
    }

    private void closeSafely() {
        // The null check makes repeated calls harmless. If close throws, the reference is not
        // cleared.
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (Throwable t) {
        }
    }
}

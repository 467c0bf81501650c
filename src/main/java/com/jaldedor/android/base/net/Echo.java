/*
 * Wraps one multicast socket so devices on the local network can send each other short text
 * messages. init() must run once before getInstance() returns non-null.
 * setPreferredNetworkInterface only takes effect if called before init, because the constructor
 * reads it once. send2 queues each datagram onto a dedicated HandlerThread. listen() starts a
 * separate thread that blocks on receive and passes each foreign datagram to the callback until
 * close() or listen(null) clears it.
 */
package com.jaldedor.android.base.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends and receives text messages over a UDP multicast group.
 */
public class Echo {
    private static final String TAG = "Echo";
    private static final String GROUP_ADDRESS = "239.255.255.101";
    private static final int PORT = 37890;
    private static final String ETH_INTERFACE_NAME = "eth0";
    private static final String WIFI_INTERFACE_NAME = "wlan0";
    private static final int BUFFER_SIZE = 4096;

    /**
     * Set once by init under the class lock; null until then.
     */
    private static Echo instance;

    // only one callback is held; the listener thread runs while it is set
    private volatile MessageCallback callback;

    private HandlerThread senderThread;
    private Handler handler;
    private MulticastSocket socket;
    private InetAddress group;
    private String localAddress;

    /**
     * Stays false if any socket setup step threw; send2 and listen then log and return early.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Static so it can be set before the instance exists; read only inside the constructor.
     */
    private static NetworkInterface preferredInterface;

    @FunctionalInterface
    public interface MessageCallback {
        void onMessage(String message);
    }

    private Echo() {
        senderThread = new HandlerThread("thread-echo-sender");
        senderThread.start();
        handler = new Handler(senderThread.getLooper());

        try {
            // Binding to the fixed port makes PORT the source port of every send, which the
            // listener's self-filter checks.
            socket = new MulticastSocket(PORT);
            group = InetAddress.getByName(GROUP_ADDRESS);

            socket.joinGroup(group);
            // Passing true asks the platform to disable looping sent datagrams back locally; it is
            // only a hint, so the listener still filters its own packets.
            socket.setLoopbackMode(true);
            NetworkInterface nif = resolveInterface();
            if (nif != null) {
                socket.setNetworkInterface(nif);
            }
            localAddress = socket.getInterface().getHostAddress();
            initialized.set(true);
        } catch (IOException e) {
            initialized.set(false);
            e.printStackTrace();
            Log.e(TAG, "init failed: " + e.toString());
        }
    }

    /**
     * Synchronized together with getInstance, so a second call is a no-op and the constructor runs
     * at most once. A failed setup still leaves the instance stored, and its methods then return
     * early.
     */
    public static synchronized void init() {
        if (instance != null) {
            return;
        }
        instance = new Echo();
    }

    public synchronized static Echo getInstance() {
        return instance;
    }

    /**
     * 设置一个需要发送组播的网卡, 需在 {@link #init()} 之前调用
     * @param ni
     */
    public static void setPreferredNetworkInterface(NetworkInterface ni) {
        preferredInterface = ni;
    }

    public void send2(final String message) {
        if (!initialized.get()) {
            Log.w(TAG, "send failed: not init");
            return;
        }
        if (socket == null) {
            Log.w(TAG, "send failed: socket is null");
            return;
        }

        if (TextUtils.isEmpty(message)) {
            Log.w(TAG, "send failed: message is empty");
            return;
        }

        // The actual send runs on the sender thread, so callers such as the main thread never do
        // network I/O themselves.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the platform default charset, matching the new String(data) decode on the
                // receiving side.
                byte[] data = message.getBytes();
                DatagramPacket pkt = new DatagramPacket(data, data.length, group, PORT);
                try {
                    socket.send(pkt);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "send failed: " + e.toString());
                }
            }
        });
    }

    public void listen(MessageCallback listener) {
        if (!initialized.get()) {
            Log.w(TAG, "listen failed: not init");
            return;
        }

        // A second non-null listener is dropped while one is active. Passing null clears the
        // callback; the running loop then ends once its blocked receive returns.
        if (callback != null && listener != null) {
            Log.w(TAG, "ignore duplicated callback");
            return;
        }

        callback = listener;

        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramPacket pkt = new DatagramPacket(new byte[BUFFER_SIZE], BUFFER_SIZE);
                while (callback != null) {
                    try {
                        socket.receive(pkt);
                        // skip packets sent by this device
                        if (!TextUtils.isEmpty(localAddress)
                            && localAddress.equals(pkt.getAddress().getHostAddress())
                            && pkt.getPort() == PORT) {
                            continue;
                        }
                        // Copies only the received length, so bytes left in the reused buffer by
                        // an earlier, longer datagram are not included.
                        byte[] data = new byte[pkt.getLength()];
                        System.arraycopy(pkt.getData(), 0, data, 0, data.length);
                        String message = new String(data);
                        callback.onMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.w(TAG, "receive failed: " + e.toString());
                    }
                }
                Log.e(TAG, "quit listener thread");
            }
        }, "thread-echo-listener").start();
    }

    /**
     * 释放所持有的资源
     */
    public void close() {
        // Cleared first so the listener loop stops when socket.close() makes its receive throw.
        callback = null;
        // HandlerThread.quit discards sends that are still queued; later posts are not run.
        senderThread.quit();
        if (socket == null) {
            return;
        }
        try {
            socket.leaveGroup(group);
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket.close();
    }

    /**
     * A preferred interface wins even if it is down. If this returns null, the socket keeps the
     * system default interface.
     */
    private NetworkInterface resolveInterface() {
        if (preferredInterface != null) {
            return preferredInterface;
        }

        return findDefaultInterface();
    }

    /**
     * use wlan0 or eth0 if no interface is preferred
     * @return
     */
    private NetworkInterface findDefaultInterface() {
        // wlan0 is tried before eth0, and each counts only if it is up with a non-loopback IPv4
        // address.
        try {
            if (getInterfaceAddress(WIFI_INTERFACE_NAME) != null) {
                return NetworkInterface.getByName(WIFI_INTERFACE_NAME);
            }
            if (getInterfaceAddress(ETH_INTERFACE_NAME) != null) {
                return NetworkInterface.getByName(ETH_INTERFACE_NAME);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * get the IPv4 address of an interface by name, null for interface is not up or not such interface
     */
    private String getInterfaceAddress(String name) throws SocketException {
        NetworkInterface byName = NetworkInterface.getByName(name);
        if (byName == null || !byName.isUp()) {
            return null;
        }

        Enumeration<InetAddress> addresses = byName.getInetAddresses();
        while (addresses.hasMoreElements()) {
            InetAddress address = addresses.nextElement();
            if (address instanceof Inet4Address
                && !address.isLoopbackAddress()) {
                return address.getHostAddress();
            }
        }

        return null;
    }
}

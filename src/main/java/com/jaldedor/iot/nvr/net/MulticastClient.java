/*
 * Wraps one MulticastSocket bound to a port: sends run on a dedicated HandlerThread, and a
 * separate receive thread hands a copy of each datagram to a callback. The constructor opens the
 * socket, joins the group only when the resolved address is multicast, and picks an outgoing
 * interface: the one NvrDetector supplies, otherwise wlan0, then eth0. send and start log and
 * return if the socket was never created. stop clears the callback, which ends the receive loop,
 * then quits the sender thread, leaves the group and closes the socket.
 */
package com.jaldedor.iot.nvr.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.jaldedor.iot.nvr.NvrDetector;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Sends and receives UDP multicast packets on a group address.
 */
public class MulticastClient {
    private static final String TAG = "detector::net";
    private static final String WLAN_INTERFACE = "wlan0";
    private static final String ETH_INTERFACE = "eth0";

    private MulticastSocket socket;
    private InetAddress group;
    private int port;
    private String tag;
    /**
     * Written by start and stop on the caller's thread and read on every pass of the receive loop,
     * hence volatile; null means no receive thread should run.
     */
    private volatile DataCallback callback;
    private Handler senderHandler;
    private HandlerThread senderThread;
    private boolean dropSelf = true;
    /**
     * Host address of the socket's outgoing interface. If the constructor throws before setting
     * it, it stays null, so the self-drop comparison never matches.
     */
    private String localAddress;


    /**
     * Callback to notify new messages received
     */
    public interface DataCallback {
        /**
         * A packet of data has been received
         *
         * @param message Received message data
         */
        void onData(byte[] message);
    }

    public MulticastClient(String groupAddress, int port, String tag) {
        this.tag = tag;

        senderThread = new HandlerThread("thread-multicast-sender");
        senderThread.start();
        senderHandler = new Handler(senderThread.getLooper());

        try {
            this.port = port;
            // The socket sends from the same port it sends to, so this client's own datagrams come
            // back with that source port, which the receive loop checks.
            this.socket = new MulticastSocket(port);
            // The setting xn.nvr.discovery.host names where probes go; it defaults to this machine.
            this.group = InetAddress.getByName(System.getProperty("xn.nvr.discovery.host", "localhost"));
            if (group.isMulticastAddress()) {
                this.socket.joinGroup(group);
            }

            // The argument asks to disable loopback, so false leaves local loopback on; that is
            // why the receive loop filters out its own datagrams.
            this.socket.setLoopbackMode(false);
            if (NvrDetector.getPreferredNetworkInterface() != null) {
                socket.setNetworkInterface(NvrDetector.getPreferredNetworkInterface());
                Log.w(TAG, "preferred network interface: " + NvrDetector.getPreferredNetworkInterface().toString());
            } else {
                NetworkInterface iface = guessNetworkInterface();
                if (iface != null) {
                    Log.w(TAG, "guess network interface: " + iface.toString());
                    this.socket.setNetworkInterface(iface);
                }
            }

            this.localAddress = socket.getInterface().getHostAddress();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void send(byte[] data) {
        if (socket == null) {
            Log.w(TAG, tag + " socket is not ready");
            return;
        }

        // Posting keeps the caller from blocking and runs sends one at a time. After stop calls
        // quitSafely, new posts are not run.
        senderHandler.post(new Runnable() {
            @Override
            public void run() {
                // The caller's array is used as is, so changing it before this runnable runs
                // changes what is sent.
                DatagramPacket dp = new DatagramPacket(data, data.length, group, port);
                try {
                    socket.send(dp);
                    Log.i(TAG, tag + " send data " + data.length + " bytes.");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Start running the multicast client in a thread.
     *
     * @param messageListener Callback to get notified of received messages
     */
    public void start(DataCallback messageListener) {
        // A non-null callback means a receive thread is already running, so a second call keeps
        // the first listener.
        if (callback != null) {
            Log.w(TAG, tag + " already active");
            return;
        }

        if (socket == null) {
            Log.w(TAG, tag + " socket is not ready");
            return;
        }

        callback = messageListener;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Datagrams longer than 4096 bytes are cut down to this size by receive.
                byte[] buffer = new byte[4096];
                DatagramPacket dp = new DatagramPacket(buffer, buffer.length);

                // stop nulls the callback before closing the socket, so the receive that then
                // fails comes back here and the loop ends.
                while (callback != null) {
                    try {
                        socket.receive(dp);
                        Log.i(TAG, tag + " receive data " + dp.getLength() + " bytes.");

                        // skip packets this client sent itself
                        if (dropSelf && dp.getAddress().getHostAddress().equals(localAddress) && port == dp.getPort()) {
                            Log.i(TAG, "receive self send data, drop it");
                            continue;
                        }

                        // The buffer is overwritten by the next receive, so each listener gets its
                        // own array of exactly the received length; a 120-byte datagram gives a
                        // 120-byte array.
                        byte[] rd = new byte[dp.getLength()];
                        System.arraycopy(dp.getData(), 0, rd, 0, rd.length);
                        callback.onData(rd);
                        Log.i(TAG, "src=" + dp.getAddress().getHostAddress() + ":" + dp.getPort());
                    } catch (IOException e) {
                        // The close is recognised by its message text. Any other IOException is
                        // printed and the loop keeps receiving.
                        if ("Socket closed".equals(e.getMessage())) {
                            Log.w(TAG, tag + " multicast socket closed");
                            continue;
                        }

                        e.printStackTrace();
                    }
                }

                Log.i(TAG, tag + " receive thread exit");
            }
        }).start();

    }

    public void stop() {
        callback = null;
        senderThread.quitSafely();

        if (socket == null) {
            Log.w(TAG, tag + " socket is not ready");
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
     * wlan0 wins over eth0. An interface counts only if it is up and has a non-loopback IPv4
     * address; null leaves the socket's default interface in place.
     */
    private NetworkInterface guessNetworkInterface() {

        try {
            String addr = getIpv4Address(WLAN_INTERFACE);
            if (addr != null) {
                return NetworkInterface.getByName(WLAN_INTERFACE);
            }

            addr = getIpv4Address(ETH_INTERFACE);
            if (addr != null) {
                return NetworkInterface.getByName(ETH_INTERFACE);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first non-loopback IPv4 address of the named interface, or null if the interface
     * is absent, down or has none. The caller uses the result only to test for presence.
     */
    private String getIpv4Address(String name) throws SocketException {
        NetworkInterface iface = NetworkInterface.getByName(name);

        if (iface == null) {
            return null;
        }

        if (!iface.isUp()) {
            return null;
        }

        Enumeration<InetAddress> addresses = iface.getInetAddresses();
        for (; addresses.hasMoreElements(); ) {
            InetAddress address = addresses.nextElement();

            if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                return address.getHostAddress();
            }
        }

        return null;
    }
}

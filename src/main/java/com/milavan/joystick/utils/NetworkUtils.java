/*
 * Looks up Android networks through ConnectivityManager and supplies a SocketFactory whose sockets
 * are pinned to the cellular network. The factory picks the first mobile network once, at
 * construction, and binds each socket it creates to it before any local bind or connect, logging
 * whether binding happened. Without a cellular network, sockets are created unbound and follow the
 * system default route.
 */
package com.milavan.joystick.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.log.JoystickLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    public static Network currentActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork exists from API 23 on; older versions get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return cm.getActiveNetwork();
        }
        return null;
    }

    public static NetworkInfo getNetworkInfo(Context context, Network network) {
        // A null network, as returned by the lookups here on old versions, yields null without
        // calling ConnectivityManager.
        if (network == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(network);
    }

    public static NetworkInfo currentActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gated on API 23 like currentActiveNetwork, so older versions get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return cm.getActiveNetworkInfo();
        }
        return null;
    }

    public static Network getCellularNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        // Returns the first network that reports TYPE_MOBILE, in the order getAllNetworks gives,
        // or null when none does, as with only WiFi up.
        for (Network network : networks) {
            NetworkInfo networkInfo = cm.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.w(TAG, "cellular network: " + networkInfo);
                return network;
            }
        }
        return null;
    }

    /**
     * 将Socket绑定到特定Network上，从而使得相应socket的数据传输走特定的Network。
     * 如果不对Socket绑定特定Network，当App同时存在WiFi和移动网络时，数据将会可能从WiFi被发出，而不是移动网络。
     */
    public static class CellularNetworkSocketFactory extends SocketFactory {
        @Override
        public Socket createSocket() throws IOException {
            // Binding must come before connect so the connection uses the cellular network's
            // route; this socket is left for the caller to connect.
            Socket socket = new Socket();
            bindSocketToNetwork(socket);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            Socket socket = new Socket();
            bindSocketToNetwork(socket);
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            Socket socket = new Socket();
            bindSocketToNetwork(socket);
            // The local address bind happens after network binding and before connect.
            socket.bind(new InetSocketAddress(localHost, localPort));
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket socket = new Socket();
            bindSocketToNetwork(socket);
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            Socket socket = new Socket();
            bindSocketToNetwork(socket);
            socket.bind(new InetSocketAddress(localAddress, localPort));
            socket.connect(new InetSocketAddress(address, port));
            return socket;
        }

        /**
         * Captured once in the constructor, so a cellular network that appears or drops later is
         * not seen by this factory instance.
         */
        private Network cellularNetwork;
        private NetworkInfo celluarNetworkInfo;

        public CellularNetworkSocketFactory(Context context) {
            cellularNetwork = getCellularNetwork(context);
            celluarNetworkInfo = getNetworkInfo(context, cellularNetwork);
        }

        /**
         * Callers can check this to learn whether the factory will actually pin sockets to
         * cellular.
         */
        public boolean isCellularNetworkAvailable() {
            return cellularNetwork != null;
        }

        /**
         * On success this logs the network info and returns; if no network was found or bindSocket
         * throws, the socket stays unbound, the error is printed and a not-available event is
         * logged instead.
         */
        private void bindSocketToNetwork(Socket socket) {
            if (cellularNetwork != null) {
                try {
                    cellularNetwork.bindSocket(socket);
                    JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "bind_socket_to_network", celluarNetworkInfo.toString());
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "bind_socket_to_network", "cellular_network_not_available");
        }
    }
}

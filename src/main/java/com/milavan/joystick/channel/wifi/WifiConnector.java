package com.milavan.joystick.channel.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.milavan.joystick.channel.observer.NObservable;

import java.util.List;

/**
 * The phone's Wi-Fi as the joystick uses it: asks the system for a Wi-Fi network (the vehicle's
 * hotspot), scans for a hotspot, joins and forgets one.
 */
public class WifiConnector {
    private static final WifiConnector INSTANCE = new WifiConnector();
    private static volatile Network activeWifiNetwork;

    public interface WifiConnectCallback {
        void onSuccess(String msg);

        void onFailure(String msg);
    }

    private Context context;
    private final NObservable<WifiConnectObserver> observers = new NObservable<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WifiConnectCallback wifiConnectCallback;
    private ConnectivityManager.NetworkCallback networkCallback;

    public static WifiConnector getInstance() {
        return INSTANCE;
    }

    /**
     * The Wi-Fi network the system granted the last request, or null.
     */
    public static Network getActiveWifiNetwork() {
        return activeWifiNetwork;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private WifiManager wifi() {
        return context == null ? null : (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public String getCurrentSsid() {
        WifiManager wifiManager = wifi();
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        return unquote(info.getSSID());
    }

    /**
     * Asks the system for a Wi-Fi network; false when Wi-Fi is off or there is no context.
     */
    public synchronized boolean requestWifi() {
        WifiManager wifiManager = wifi();
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    activeWifiNetwork = network;
                }

                @Override
                public void onLost(Network network) {
                    if (network.equals(activeWifiNetwork)) {
                        activeWifiNetwork = null;
                    }
                }
            };
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            cm.requestNetwork(request, networkCallback);
        }
        return true;
    }

    public void registerObserver(WifiConnectObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterObserver(WifiConnectObserver observer) {
        observers.unregisterObserver(observer);
    }

    public void scanWifi(Context ctx) {
        WifiManager wifiManager = wifi();
        boolean started = wifiManager != null && wifiManager.startScan();
        for (WifiConnectObserver observer : observers.getObserverList()) {
            observer.onWifiScanResult(started);
        }
    }

    public boolean checkWifiExist(String ssid) {
        WifiManager wifiManager = wifi();
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(unquote(result.SSID))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setWifiConnectCallback(WifiConnectCallback callback) {
        this.wifiConnectCallback = callback;
    }

    /**
     * Adds (or finds) the WPA configuration of the hotspot and enables it; the callback hears
     * whether the system took it.
     */
    public void connectWifi(String ssid, String password) {
        WifiManager wifiManager = wifi();
        WifiConnectCallback callback = wifiConnectCallback;
        if (wifiManager == null) {
            if (callback != null) {
                callback.onFailure("no_wifi_manager");
            }
            return;
        }
        int netId = findNetworkId(wifiManager, ssid);
        if (netId == -1) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            netId = wifiManager.addNetwork(config);
        }
        boolean enabled = netId != -1 && wifiManager.enableNetwork(netId, true);
        if (callback != null) {
            if (enabled) {
                callback.onSuccess("enable_network_success");
            } else {
                callback.onFailure(netId == -1 ? "add_network_failed" : "enable_network_failed");
            }
        }
    }

    public boolean isWifiConnected(String ssid) {
        return !TextUtils.isEmpty(ssid) && ssid.equals(getCurrentSsid());
    }

    public void removeWifiConfig(String ssid, String password) {
        WifiManager wifiManager = wifi();
        if (wifiManager == null) {
            return;
        }
        int netId = findNetworkId(wifiManager, ssid);
        if (netId != -1) {
            wifiManager.removeNetwork(netId);
        }
    }

    public void disconnectWifiDelayed(long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WifiManager wifiManager = wifi();
                if (wifiManager != null) {
                    wifiManager.disconnect();
                }
            }
        }, delayMs);
    }

    /**
     * Gives the requested network back to the system.
     */
    public synchronized void release(Context ctx) {
        if (networkCallback != null && context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            networkCallback = null;
            activeWifiNetwork = null;
        }
    }

    private static int findNetworkId(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (ssid != null && ssid.equals(unquote(config.SSID))) {
                    return config.networkId;
                }
            }
        }
        return -1;
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}

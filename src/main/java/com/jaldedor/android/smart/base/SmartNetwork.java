/*
 * Static helpers report Android network state. init registers one ConnectivityManager callback
 * that passes available, lost and capability-change events to every NetworkStatusObserver in the
 * shared observers list, which registerObserver and unregisterObserver edit. The other methods are
 * stateless queries: active-connection and Wi-Fi checks, the first local IPv4 address, a public
 * address fetched over HTTP, and link speed, signal strength and same-channel access-point counts
 * read from WifiManager. Observers get events only after init has run with a Context. Every method
 * first checks $ipChange and, when it is set, passes its arguments to ipc$dispatch and returns
 * that result instead of running its own body.
 */
package com.jaldedor.android.smart.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.observer.XObservable;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.smart.base.log.SmartLog;
import com.jaldedor.android.smart.base.network.NetworkStatusObserver;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartNetwork {

    /**
     * When non-null, each method forwards its call here with a fixed string key and its arguments
     * in an Object array. Being static and volatile, a value set from any thread is seen by the
     * next call.
     */
    public static transient volatile IpChange $ipChange;

    private static final String LOG_TAG = "SmartNetwork";

    /**
     * One list for the whole process, shared by the callback registered in init and by
     * registerObserver and unregisterObserver.
     */
    private static final XObservable<NetworkStatusObserver> observers = new XObservable<>();


    /**
     * Returns the shared list, raw-typed. The callbacks in init read it through this method, so
     * the $ipChange hook can also replace the list they notify.
     */
    public static XObservable getObservers() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XObservable) ipChange.ipc$dispatch("bd663344", new Object[0]);
        }
        return observers;
    }

    public static void init(@NonNull final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{context});
            return;
        }
        // A default request with no capabilities or transports added. init never unregisters the
        // callback, so each call to init adds another registration, and observers then get each
        // event once per registration.
        NetworkRequest request = new NetworkRequest.Builder().build();
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is unavailable, init does nothing and observers never receive events.
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAvailable(Network network) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("31ffb534", new Object[]{this, network});
                        return;
                    }
                    super.onAvailable(network);
                    SmartLog.d(LOG_TAG, "onAvailable: 网络已连接");

                    // Iterates over a copy of the list, so an observer that registers or
                    // unregisters inside its callback does not change this pass.
                    if (getObservers().hasObservers()) {
                        for (NetworkStatusObserver observer : new ArrayList<NetworkStatusObserver>(getObservers().getObserverList())) {
                            observer.onNetworkAvailable(network);
                        }
                    }
                }


                @Override
                public void onLost(Network network) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7b7b355b", new Object[]{this, network});
                        return;
                    }
                    super.onLost(network);
                    SmartLog.e(LOG_TAG, "onLost: 网络已断开");

                    // Same snapshot iteration as onAvailable, so observers may unregister while
                    // handling the loss.
                    if (getObservers().hasObservers()) {
                        for (NetworkStatusObserver observer : new ArrayList<NetworkStatusObserver>(getObservers().getObserverList())) {
                            observer.onNetworkLost(network);
                        }
                    }
                }


                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("19ee03d0", new Object[]{this, network, networkCapabilities});
                        return;
                    }
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    // Only a validated network gets a transport log line, with Wi-Fi checked
                    // before cellular. The observers below are notified whether or not the network
                    // is validated.
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            SmartLog.d(LOG_TAG, "onCapabilitiesChanged: 网络类型为wifi");
                        }
                        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            SmartLog.d(LOG_TAG, "onCapabilitiesChanged: 手机网络CMWAP");
                        }
                        else {
                            SmartLog.d(LOG_TAG, "onCapabilitiesChanged: 其他网络AUTO");
                        }
                    }

                    if (getObservers().hasObservers()) {
                        for (NetworkStatusObserver observer : new ArrayList<NetworkStatusObserver>(getObservers().getObserverList())) {
                            observer.onCapabilitiesChanged(network, networkCapabilities);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds to the shared list; events reach the observer only once init has registered the
     * callback.
     */
    public static void registerObserver(NetworkStatusObserver observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("142e0d7d", new Object[]{observer});
            return;
        }
        observers.addObserver(observer);
    }

    public static void unregisterObserver(NetworkStatusObserver observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0042c04", new Object[]{observer});
            return;
        }
        observers.removeObserver(observer);
    }

    public static boolean isNetworkAvaiable() {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("6328eec6", new Object[0]);
        } else {
            // Falls back to the Context from ContextUtil. With none available it reports no
            // network rather than throwing.
            Context context = ContextUtil.getContext();
            if (context != null) {
                return isNetworkAvaiable(context);
            }

            return false;
        }
    }

    public static boolean isNetworkAvaiable(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("ee7e5b4a", new Object[]{context});
        } else {
            // Looks only at the single active network. A null manager or no active network gives
            // false; otherwise the network must be both connected and available.
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = null;

            if (manager != null) {
                info = manager.getActiveNetworkInfo();
                if (info == null) {
                    return false;
                }

                return info.isConnected() && info.isAvailable();
            }
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("c843cafb", new Object[]{context});
        } else {
            try {
                // Any exception, including one from a null context or manager, is logged and turns
                // into false.
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo mWiFi = connectivity.getActiveNetworkInfo();
                if (mWiFi == null) {
                    return false;
                }
                if (!mWiFi.isAvailable()) {
                    return false;
                }
                // An available active network of any type other than Wi-Fi, such as cellular,
                // gives false.
                return mWiFi.getType() == ConnectivityManager.TYPE_WIFI;
            } catch (Exception e) {
                SmartLog.e("WiFi", "isWifiConnected error: " + e.getMessage());
                return false;
            }
        }
    }


    /**
     * Closes the argument if it is non-null and swallows any exception from close. This lets
     * finally blocks call it with streams that may never have been opened.
     */
    public static void closeQuietly(Closeable closeable) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e61d37bb", new Object[]{closeable});
        } else {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Walks every network interface and returns the first address, in enumeration order, that is
     * IPv4, not loopback and passes the checks below. Returns an empty string when none qualifies
     * or the interfaces cannot be read.
     */
    public static String getHostIP() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("185ed454", new Object[0]);
        } else {
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface nif = en.nextElement();
                    Enumeration<InetAddress> inet = nif.getInetAddresses();
                    while (inet.hasMoreElements()) {
                        InetAddress ip = inet.nextElement();
                        if ((ip instanceof Inet6Address) || ip.isLoopbackAddress()) {
                            continue;
                        }
                        String hostAddress = ip.getHostAddress();
                        // skip empty, hotspot (eth1 192.168.43.x) and loopback addresses
                        if (TextUtils.isEmpty(hostAddress)
                                || ("eth1".equalsIgnoreCase(nif.getName()) && hostAddress.startsWith("192.168.43"))
                                || "127.0.0.1".equals(hostAddress)) {
                            continue;
                        }
                        return ip.getHostAddress();
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Fetches the public address with a blocking HTTP GET, so it must run off the main thread.
     * There Android throws NetworkOnMainThreadException, an unchecked exception that these catch
     * blocks do not handle.
     */
    public static String getNetworkIP() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("376673a", new Object[0]);
        } else {
            String ip = "";

            // A fixed endpoint whose body wraps a JSON object in surrounding script text; the
            // address is read from its cip field.
            String chinaz = "http://pv.sohu.com/cityjson?ie=utf-8";

            InputStream inputStream = null;
            BufferedReader bReader = null;
            StringBuilder sBuilder = null;
            HttpURLConnection urlConnection = null;
            try {
                java.net.URL url = new java.net.URL(chinaz);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Any status other than 200 skips parsing and returns the empty string that ip
                // still holds.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = urlConnection.getInputStream();
                    bReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                    sBuilder = new StringBuilder();

                    // ip is reused as the line buffer while the body is read.
                    while ((ip = bReader.readLine()) != null) {
                        sBuilder.append(ip + "\n");
                    }
                    inputStream.close();

                    // Takes the text from the first '{' through the first '}', so var x = {"cip":
                    // "A"}; yields {"cip": "A"}. This relies on the object having no nested
                    // braces; a missing or misordered brace skips parsing.
                    int start = sBuilder.indexOf("{");
                    int end = sBuilder.indexOf("}");
                    String json = (start >= 0 && end > start) ? sBuilder.substring(start, end + 1) : null;

                    if (json != null) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // optString gives an empty string when cip is absent.
                            ip = object.optString("cip");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Cleanup runs on every path. closeQuietly ignores the null reader and stream left
                // behind when the status was not 200.
                closeQuietly(bReader);
                closeQuietly(inputStream);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return ip;
        }
    }

    /**
     * Returns WifiInfo.getLinkSpeed, the current link speed, which the platform gives in Mbps.
     * Returns -1 when any step throws, including a null connection info.
     */
    public static int getWifiMCS(Context context){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d9a9cc42", new Object[]{context})).intValue();
        } else {
            int wifiMCS = -1;

            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
                wifiMCS = wifiInfo.getLinkSpeed();
            } catch (Exception e) {
                SmartLog.e("WiFi", "getWifiMCS error: " + e.getMessage());
            }

            return wifiMCS;
        }
    }

    /**
     * Returns the connected network's RSSI in dBm, or -127 if any step throws, so callers can
     * treat -127 as no reading.
     */
    public static int getWifiRssi(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6112e5d2", new Object[]{context})).intValue();
        } else {
            int wifiRssi = -127;
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
                wifiRssi = wifiInfo.getRssi();
            } catch (Exception e) {
                SmartLog.e("WiFi", "getWifiRssi error: " + e.getMessage());
            }

            return wifiRssi;
        }
    }



    /**
     * Counts scan results on the same channel as the current connection. For example, connected at
     * 2437 MHz (channel 6) with results at 2437, 2437 and 5180 gives 2. Null scan results or any
     * exception give 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static int getWifiHomologousAPCount(Context context) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("fdcce211", new Object[]{context})).intValue();
        } else {
            int wifiHomologousAPCount = 0;

            try{
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // An unmapped current frequency gives -1, so scan results are then matched by
                // exact frequency instead.
                int myFrequency = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wm).getFrequency();
                int myWifiChannel = frequencyToChannel(myFrequency);
                List<ScanResult> scanResults = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getScanResults(wm);
                if (scanResults == null) {
                    SmartLog.e("WiFi", "scanResults is null");
                    return wifiHomologousAPCount;
                }

                for (ScanResult scanResult : scanResults) {
                    int apWifiChannel = frequencyToChannel(scanResult.frequency);
                    // With a mapped current channel, results whose frequency maps to -1 never
                    // match. With an unmapped one, only results at the identical frequency count.
                    if(myWifiChannel != -1 ? myWifiChannel == apWifiChannel : scanResult.frequency == myFrequency) ++wifiHomologousAPCount;
                }
            } catch (Exception e) {
                SmartLog.e("WiFi", "getWifiHomologousAPCount error: " + e.getMessage());
                return 0;
            }

            return wifiHomologousAPCount;
        }

    }

    /**
     * Maps an exact centre frequency in MHz to its Wi-Fi channel number, e.g. 2412 gives 1 and
     * 2484 gives 14. Any value not listed, such as 2400, returns -1.
     */
    private static int frequencyToChannel(int freq) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a821938e", new Object[]{new Integer(freq)})).intValue();
        } else {
            int channel = -1;
            // 2.4 GHz channels 1 to 13 sit 5 MHz apart, so channel = (freq - 2407) / 5; for
            // example, 2437 gives 30 / 5 = 6. Channel 14 at 2484 does not follow that step.
            switch (freq) {
                case 2412:
                    channel = 1;
                    break;
                case 2417:
                    channel = 2;
                    break;
                case 2422:
                    channel = 3;
                    break;
                case 2427:
                    channel = 4;
                    break;
                case 2432:
                    channel = 5;
                    break;
                case 2437:
                    channel = 6;
                    break;
                case 2442:
                    channel = 7;
                    break;
                case 2447:
                    channel = 8;
                    break;
                case 2452:
                    channel = 9;
                    break;
                case 2457:
                    channel = 10;
                    break;
                case 2462:
                    channel = 11;
                    break;
                case 2467:
                    channel = 12;
                    break;
                case 2472:
                    channel = 13;
                    break;
                case 2484:
                    channel = 14;
                    break;
                // 5 GHz entries follow channel = (freq - 5000) / 5, e.g. 5180 gives 36 and 5745
                // gives 149.
                case 5180:
                    channel = 36;
                    break;
                case 5200:
                    channel = 40;
                    break;
                case 5220:
                    channel = 44;
                    break;
                case 5240:
                    channel = 48;
                    break;
                case 5260:
                    channel = 52;
                    break;
                case 5280:
                    channel = 56;
                    break;
                case 5300:
                    channel = 60;
                    break;
                case 5320:
                    channel = 64;
                    break;
                case 5745:
                    channel = 149;
                    break;
                case 5765:
                    channel = 153;
                    break;
                case 5785:
                    channel = 157;
                    break;
                case 5805:
                    channel = 161;
                    break;
                case 5825:
                    channel = 165;
                    break;
            }
            return channel;
        }
    }
}

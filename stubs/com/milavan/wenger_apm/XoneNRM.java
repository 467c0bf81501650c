// Stand-in for the Xone network request monitor (NRM): times each request from start to end by
// event id and page, and keeps the finished records in memory (nothing is uploaded). init hands the
// remote configs to the SDK's NRMConfigHelper; startNetworkDiagnostic checks the network against
// the addresses of its DiagnosticConfig (name lookup, reachability, the Mtop gateway, an OSS and a
// CDN file) and reports device info, then the error type and each check's result, on the main thread.
// A request that ends as "NETWORK_RESULT_FAIL" counts as a failure of its event type; when the
// failures of a type within its aggregate cycle reach the config's count (NRMConfigHelper,
// "FAILURE"), the error listener is told "NETWORK_ERROR_<type>" on the main thread, at most once per
// notification interval.
package com.milavan.wenger_apm;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.milavan.wenger_apm.nrm.config.DiagnosticConfig;
import com.milavan.wenger_apm.nrm.config.NRMConfigHelper;
import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;
import com.milavan.wenger_apm.nrm.domain.NetworkInfo;
import com.milavan.wenger_apm.nrm.config.AggregateConfig;
import com.milavan.wenger_apm.nrm.listener.NetworkDiagnosticListener;
import com.milavan.wenger_apm.nrm.listener.NetworkErrorListener;
import com.milavan.wenger_base.network.MTopHelper;
import com.milavan.wenger_base.utils.ScheduleManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XoneNRM {
    private static final int MAX_RECORDS = 200;
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();
    private static final LinkedList<Map<String, Object>> RECORDS = new LinkedList<>();

    public static void start(String eventId, String pageName) {
        STARTS.put(eventId + "|" + pageName, SystemClock.elapsedRealtime());
    }

    public static void end(String eventId, String pageName, String pageFrom, Map<String, Object> extra) {
        Long start = STARTS.remove(eventId + "|" + pageName);
        if (start == null) {
            return;
        }
        Map<String, Object> record = new HashMap<>();
        if (extra != null) {
            record.putAll(extra);
        }
        record.put("eventId", eventId);
        record.put("pageName", pageName);
        record.put("pageFrom", pageFrom);
        record.put("cost", SystemClock.elapsedRealtime() - start);
        if ("NETWORK_RESULT_FAIL".equals(pageFrom)) {
            countFailure(eventId);
        }
        synchronized (RECORDS) {
            RECORDS.addLast(record);
            if (RECORDS.size() > MAX_RECORDS) {
                RECORDS.removeFirst();
            }
        }
    }

    public static List<Map<String, Object>> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    private static final Map<String, LinkedList<Long>> FAILURES = new HashMap<>();
    private static volatile NetworkErrorListener errorListener;
    private static long lastNotified;

    public static void setNetworkErrorListener(NetworkErrorListener listener) {
        errorListener = listener;
    }

    private static void countFailure(String eventId) {
        AggregateConfig aggregate = NRMConfigHelper.getInstance().aggregateConfig(eventId, "FAILURE");
        if (aggregate == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (FAILURES) {
            LinkedList<Long> times = FAILURES.get(eventId);
            if (times == null) {
                FAILURES.put(eventId, times = new LinkedList<>());
            }
            times.addLast(now);
            while (!times.isEmpty() && times.getFirst() < now - aggregate.getCycle() * 1000L) {
                times.removeFirst();
            }
            int interval = NRMConfigHelper.getInstance().getNotificationConfig().getNotificationInterval();
            if (times.size() < aggregate.getCount() || (lastNotified != 0 && now - lastNotified < interval * 1000L)) {
                return;
            }
            times.clear();
            lastNotified = now;
        }
        final String errorType = "NETWORK_ERROR_" + eventId;
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkErrorListener listener = errorListener;
            if (listener != null) {
                listener.onError(errorType);
            }
        });
    }

    public static void init(Application application, String forcedShutdown, String networkConfig,
                            String diagnosticConfig, String notificationConfig) {
        NRMConfigHelper.getInstance().init(forcedShutdown, networkConfig, diagnosticConfig, notificationConfig);
    }

    public static void startNetworkDiagnostic(Context context, final NetworkDiagnosticListener listener) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        ScheduleManager.getInstance().init(app);
        ScheduleManager.getInstance().postTask(() -> {
            final List<NetworkInfo> infos = networkInfo(app);
            main.post(() -> listener.onNetworkInfo(infos));
            final List<NetworkDiagnostic> results = new ArrayList<>();
            final String errorType = diagnose(app, results);
            main.post(() -> listener.onNetworkResult(errorType, results));
        });
    }

    private static boolean isWifi(Context app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        return active != null && active.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static List<NetworkInfo> networkInfo(Context app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        List<NetworkInfo> list = new ArrayList<>();
        list.add(new NetworkInfo("网络类型", active == null || !active.isConnected() ? "无网络"
                : active.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : active.getTypeName()));
        if (isWifi(app)) {
            WifiInfo wifi = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            list.add(new NetworkInfo("信号强度", wifi.getRssi() + "dBm"));
        }
        list.add(new NetworkInfo("设备型号", Build.MODEL));
        list.add(new NetworkInfo("系统版本", "Android " + Build.VERSION.RELEASE));
        String version = "";
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        list.add(new NetworkInfo("App版本", version));
        return list;
    }

    /** Runs every check into results and answers the error type the user should see first. */
    private static String diagnose(Context app, List<NetworkDiagnostic> results) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            return "NETWORK_ERROR_NO_NETWORK";
        }
        DiagnosticConfig config = NRMConfigHelper.getInstance().getDiagnosticConfig();
        NetworkDiagnostic ip = probeReachable(config.getIpDiagnosticAddress());
        NetworkDiagnostic dns = probeDns(config.getDnsDiagnosticAddress());
        NetworkDiagnostic mtop = probeMtop(app, config.getNetworkHTTPHighLatencyThreshold());
        long[] cdnBytes = new long[1];
        NetworkDiagnostic oss = probeHttp("OSS", config.getOssDiagnosticAddress(), config.getNetworkOSSHighLatencyThreshold(), null);
        NetworkDiagnostic cdn = probeHttp("CDN", config.getCdnDiagnosticAddress(), config.getNetworkCDNHighLatencyThreshold(), cdnBytes);
        results.add(ip);
        results.add(dns);
        results.add(mtop);
        results.add(oss);
        results.add(cdn);
        if (!ip.isAvailable()) return "NETWORK_ERROR_NO_CONNECT";
        if (!dns.isAvailable()) return "NETWORK_ERROR_DNS";
        if (!mtop.isAvailable()) return "NETWORK_ERROR_MTOP";
        if (!oss.isAvailable()) return "NETWORK_ERROR_OSS";
        if (!cdn.isAvailable()) return "NETWORK_ERROR_CDN";
        if (isWifi(app)) {
            int rssi = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi();
            if (rssi < config.getNetworkWeakSignalThreshold()) return "NETWORK_ERROR_WEAK_SIGNAL";
        }
        // download speed of the CDN file in KB/s, judged on a file of at least 64 KB
        if (cdnBytes[0] >= 64 * 1024 && cdnBytes[0] * 1000 / 1024 / Math.max(1, cdn.getTakeTime()) < config.getNetworkLowBandWidthThreshold()) {
            return "NETWORK_ERROR_LOW_BANDWIDTH";
        }
        if (mtop.isHighLatency()) return "NETWORK_ERROR_HIGH_LATENCY_MTOP";
        if (oss.isHighLatency()) return "NETWORK_ERROR_HIGH_LATENCY_OSS";
        if (cdn.isHighLatency()) return "NETWORK_ERROR_HIGH_LATENCY_CDN";
        return "NETWORK_SUCCESS";
    }

    private static NetworkDiagnostic begin(String type, String address) {
        NetworkDiagnostic diagnostic = new NetworkDiagnostic();
        diagnostic.setType(type);
        diagnostic.setAddress(address);
        diagnostic.setBeginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return diagnostic;
    }

    private static void fail(NetworkDiagnostic diagnostic, String code, long start) {
        diagnostic.setAvailable(false);
        diagnostic.setErrorCode(code);
        diagnostic.setTakeTime(SystemClock.elapsedRealtime() - start);
    }

    private static NetworkDiagnostic probeReachable(String address) {
        NetworkDiagnostic diagnostic = begin("IP", address);
        long start = SystemClock.elapsedRealtime();
        try {
            boolean reached = InetAddress.getByName(address).isReachable(3000);
            diagnostic.setAvailable(reached);
            diagnostic.setErrorCode(reached ? null : "UNREACHABLE");
        } catch (Exception e) {
            diagnostic.setErrorCode(e.getClass().getSimpleName());
        }
        diagnostic.setTakeTime(SystemClock.elapsedRealtime() - start);
        return diagnostic;
    }

    private static NetworkDiagnostic probeDns(String host) {
        NetworkDiagnostic diagnostic = begin("DNS", host);
        long start = SystemClock.elapsedRealtime();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            StringBuilder context = new StringBuilder();
            for (InetAddress address : addresses) {
                context.append(context.length() == 0 ? "" : ",").append(address.getHostAddress());
            }
            diagnostic.setContext(context.toString());
            diagnostic.setAvailable(true);
            diagnostic.setTakeTime(SystemClock.elapsedRealtime() - start);
        } catch (Exception e) {
            fail(diagnostic, "UNKNOWN_HOST", start);
        }
        return diagnostic;
    }

    private static NetworkDiagnostic probeMtop(Context app, int highLatencyMs) {
        NetworkDiagnostic diagnostic = begin("MTOP", "mtop.common.getTimestamp");
        long start = SystemClock.elapsedRealtime();
        MTopHelper helper = MTopHelper.instance();
        Mtop mtop = helper == null ? null : helper.getMtop();
        if (mtop == null) {
            fail(diagnostic, "MTOP_NOT_INIT", start);
            return diagnostic;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.common.getTimestamp");
        request.setVersion("*");
        MtopResponse response = mtop.build(request, null).syncRequest();
        String code = response.getRetCode();
        diagnostic.setTakeTime(SystemClock.elapsedRealtime() - start);
        if (response.isApiSuccess()) {
            diagnostic.setAvailable(true);
            diagnostic.setHighLatency(diagnostic.getTakeTime() > highLatencyMs);
        } else {
            diagnostic.setErrorCode(code);
        }
        return diagnostic;
    }

    private static NetworkDiagnostic probeHttp(String type, String url, int highLatencyMs, long[] bytes) {
        NetworkDiagnostic diagnostic = begin(type, url);
        long start = SystemClock.elapsedRealtime();
        HttpURLConnection connection = null;
        try {
            int timeout = NRMConfigHelper.getInstance().timeoutThreshold(type);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(Math.min(timeout, 10000));
            connection.setReadTimeout(Math.min(timeout, 10000));
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(diagnostic, "HTTP_" + code, start);
                return diagnostic;
            }
            long total = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    total += n;
                }
            }
            if (bytes != null) {
                bytes[0] = total;
            }
            diagnostic.setAvailable(true);
            diagnostic.setTakeTime(SystemClock.elapsedRealtime() - start);
            diagnostic.setHighLatency(diagnostic.getTakeTime() > highLatencyMs);
        } catch (Exception e) {
            fail(diagnostic, e.getClass().getSimpleName(), start);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return diagnostic;
    }
}

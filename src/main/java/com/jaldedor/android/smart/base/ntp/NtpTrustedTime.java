/*
 * Fetches time from an NTP server and estimates the current time as the last fetched server time
 * plus the time elapsed since. getInstance creates one instance with the default host and timeout
 * and stores the first Context. isSynced looks up the active network and calls refresh, which
 * queries only when that network is connected and, on success, caches the server time, the
 * elapsed-realtime reference and half the round trip. Until a refresh succeeds, the getters return
 * Long.MAX_VALUE, or throw in getLastSyncTime.
 */
package com.jaldedor.android.smart.base.ntp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * {@link TrustedTime} implementation that gets time from an NTP server.
 * 虽然是单例类，但却不保证线程安全，使用需注意
 */
public class NtpTrustedTime implements TrustedTime {
    /**
     * When set, each method hands its arguments to ipc$dispatch and returns that result instead of
     * running its body.
     */
    public static volatile transient IpChange $ipChange;

    private static final String TAG = "NtpTrustedTime";
    private static final boolean DEBUG = false;

    private static NtpTrustedTime instance;
    /**
     * Static Context captured by the first getInstance call and used for every ConnectivityManager
     * lookup.
     */
    private static Context context;
    /**
     * Becomes true on the first successful refresh and is never cleared, so later failures keep
     * the old values.
     */
    private boolean synced;
    private long cachedNtpTime; // UTC,单位ms
    /**
     * Read on the elapsedRealtime clock, since getCurrentTimeMillis subtracts it from
     * SystemClock.elapsedRealtime().
     */
    private long elapsedAtSync;
    private long halfRoundTrip;
    private final String ntpHost;
    private final long timeoutMs;
    private ConnectivityManager connectivityManager;//网络状态管理工具

    /**
     * ntp时间服务器是权威的时钟服务器，系统时钟可能不准确
     * 阿里云 ntp1.aliyun.com
     */
    private NtpTrustedTime(String ntpHost, long timeoutMs) {
        this.ntpHost = ntpHost;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Only the first call's context is kept and later ones are ignored; a null first context makes
     * isSynced and refresh throw NullPointerException.
     */
    public synchronized static NtpTrustedTime getInstance(Context ctx) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (NtpTrustedTime) ipChange$.ipc$dispatch("819a99f", new Object[]{ctx});
        }

        if (instance == null) {
            instance = new NtpTrustedTime(NtpConstant.HOST_NTP_ALIYUN, NtpConstant.NTP_TIMEOUT);
            context = ctx;
        }
        return instance;
    }

    @Override
    @RequiresApi(api = 23)
    public boolean isSynced() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (boolean) ipChange$.ipc$dispatch("56c6c6c", new Object[]{this});
        }

        // Fetched lazily under the instance lock; refresh does the same lookup, so either entry
        // point can be called first.
        synchronized (this) {
            if (connectivityManager == null) {
                connectivityManager = context.getSystemService(ConnectivityManager.class);
            }
        }
        // Each call performs a fresh, blocking NTP request on the currently active network.
        return refresh(connectivityManager == null ? null : connectivityManager.getActiveNetwork());
    }

    /**
     * Refresh the cached NTP time.
     *
     * <p>This fetches the time from the NTP server synchronously.
     *
     * @return {@code true} if data was fetched successfully
     */
    @RequiresApi(api = 23)
    public boolean refresh(Network network) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (boolean) ipChange$.ipc$dispatch("8f74e861", new Object[]{this, network});
        }

        // An empty host fails before touching the network.
        if (TextUtils.isEmpty(ntpHost)) {
            return false;
        }
        NetworkInfo ni;
        synchronized (this) {
            if (connectivityManager == null) {
                connectivityManager = context.getSystemService(ConnectivityManager.class);
            }
        }
        ni = (connectivityManager == null ? null : connectivityManager.getNetworkInfo(network));
        // No request is made unless the given network reports connected; the result is then false
        // and the cache is unchanged.
        if (ni != null && ni.isConnected()) {
            SntpClient client = new SntpClient();
            // timeoutMs is cast to int, 10000 with the default.
            if (client.requestTime(ntpHost, (int) timeoutMs)) {
                synced = true;
                cachedNtpTime = client.getNtpTime();
                elapsedAtSync = client.getNtpTimeReference();
                // Integer halving: an 81 ms round trip stores 40.
                halfRoundTrip = client.getRoundTripTime() / 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isOffsetValid() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (boolean) ipChange$.ipc$dispatch("57a83ed", new Object[]{this});
        }

        return synced;
    }

    @Override
    public long getCurrentTimeMillis() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("5889b5e", new Object[]{this})).longValue();
        }

        if (!synced) {
            return Long.MAX_VALUE;
        }
        // Milliseconds since the sync: elapsedAtSync 5000 and elapsedRealtime 65000 give 60000.
        return SystemClock.elapsedRealtime() - elapsedAtSync;
    }

    @Override
    public long getElapsedRealtime() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("596b2df", new Object[]{this})).longValue();
        }

        if (!synced) {
            return Long.MAX_VALUE;
        }
        // Returns half the last round trip time, not an elapsed clock reading.
        return halfRoundTrip;
    }

    @Override
    public long getLastSyncTime() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("5a4ca60", new Object[]{this})).longValue();
        }

        if (!synced) {
            throw new IllegalStateException("Missing authoritative time source");
        }
        // Server time plus the time elapsed since the sync; synced is true here, so the
        // Long.MAX_VALUE case never enters the sum. With cachedNtpTime T and 60000 ms elapsed, the
        // result is T + 60000.
        return cachedNtpTime + getCurrentTimeMillis();
    }

    public long getCachedNtpTime() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("5b2e1e1", new Object[]{this})).longValue();
        }

        return cachedNtpTime;
    }

    public long getElapsedAtSync() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("5c0f962", new Object[]{this})).longValue();
        }

        return elapsedAtSync;
    }

}

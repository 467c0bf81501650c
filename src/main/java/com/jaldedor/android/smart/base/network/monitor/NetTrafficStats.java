/*
 * Reports network byte counts from Android's TrafficStats: per-app received and sent totals for
 * this app's UID, and device-wide speeds derived from the change between calls. The per-UID
 * getters first take the TrafficStats value and return -1 at once when it is -1. Otherwise a
 * parsed /proc/uid_stat counter replaces that value when the file can be read. The speed getters
 * share mutable baselines on one lazily created instance, so each call advances the baseline that
 * the next call measures from.
 */
package com.jaldedor.android.smart.base.network.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.util.Log;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.smart.base.config.SmartEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;

public class NetTrafficStats {

    private static final String TAG = "NetTrafficStats";

    /**
     * Matches the -1 that TrafficStats returns for an unsupported counter and the -1 that getUid
     * returns when the package lookup fails.
     */
    private final static int INVALID_VALUE = -1;

    private static NetTrafficStats instance;
    /**
     * Totals seen by the previous getRxSpeed and getTxSpeed call; zero means no baseline yet.
     */
    private long lastRxBytes = 0;
    private long lastTxBytes = 0;

    /**
     * Creates the shared instance on first call without locking; all speed baselines live on this
     * one object.
     */
    public static NetTrafficStats getInstant() {
        if (instance == null) {
            instance = new NetTrafficStats();
        }
        return instance;
    }

    //获取总的流量
    public long getTotalBytes() {
        // Example: 300 received and 200 sent give 500; a -1 from either side gives -1 instead of a
        // sum.
        long rcv_bytes = getTcpRcvBytes();
        long snd_bytes = getTcpSndBytes();
        if (rcv_bytes == INVALID_VALUE || snd_bytes == INVALID_VALUE) {
            return INVALID_VALUE;
        }
        return rcv_bytes + snd_bytes;
    }

    //接收到的流量
    public long getTcpRcvBytes() {


        // If the package lookup fails this is -1, which is then passed to TrafficStats and used in
        // the proc path.
        final int uid = getUid();
        long rcv_bytes = 0L;

        rcv_bytes = TrafficStats.getUidRxBytes(uid);

        if (rcv_bytes == INVALID_VALUE) {
            return INVALID_VALUE;
        }
        // Logs the TrafficStats value here and the final value below, so the two lines show
        // whether the proc file replaced it.
        Log.i(TAG, rcv_bytes + "--1");
        RandomAccessFile rafile = null;
        try {
            // A readable proc value replaces the TrafficStats value. A missing file keeps the
            // TrafficStats value.
            final String fullPath = "/proc/uid_stat/" + uid + "/tcp_rcv";
            rafile = new RandomAccessFile(fullPath, "r");
            final String rcvValue = rafile.readLine();
            rcv_bytes = Long.parseLong(rcvValue);
        } catch (FileNotFoundException e) {
            // keeps the TrafficStats value when the kernel has no per-UID proc file
            Log.e(TAG, "FileNotFoundException: " + e.getMessage());
        } catch (IOException e) {
            // keeps the TrafficStats value on a read error
            Log.e(TAG, "IOException: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closes the file on every path; a close failure is only logged and does not change
            // the returned count.
            if (rafile != null) {
                try {
                    rafile.close();
                } catch (IOException e) {
                    Log.w(TAG, "Close RandomAccessFile exception: " + e.getMessage());
                }
            }
        }
        Log.i(TAG, rcv_bytes + "--2");
        return rcv_bytes;
    }

    //发送的流量
    public long getTcpSndBytes() {
        long snd_bytes = 0;
        final int uid = getUid();
        // Same order as the receive path: TrafficStats first, -1 returned early, then the tcp_snd
        // proc file may replace the value.
        snd_bytes = TrafficStats.getUidTxBytes(uid);
        if (snd_bytes == INVALID_VALUE) {
            return INVALID_VALUE;
        }
        RandomAccessFile rafile = null;
        try {
            final String fullPath = "/proc/uid_stat/" + uid + "/tcp_snd";
            rafile = new RandomAccessFile(fullPath, "r");
            final String sndValue = rafile.readLine();
            snd_bytes = Long.parseLong(sndValue);
        } catch (FileNotFoundException e) {
            // keeps the TrafficStats value when the kernel has no per-UID proc file
            Log.e(TAG, "FileNotFoundException: " + e.getMessage());
        } catch (IOException e) {
            // keeps the TrafficStats value on a read error
            Log.e(TAG, "IOException: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (rafile != null) {
                try {
                    rafile.close();
                } catch (IOException e) {
                    Log.w(TAG, "Close RandomAccessFile exception: " + e.getMessage());
                }
            }
        }
        return snd_bytes;

    }


    //接收到的总流量
    public static long getNetworkRxBytes() {
        // Device-wide totals across all UIDs, used by the speed getters rather than the per-app
        // counters.
        return TrafficStats.getTotalRxBytes();
    }

    public static long getNetworkTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    //接收网速 kb/s
    public double getRxSpeed() {
        long newRxBytes = getNetworkRxBytes();
        // The first call only seeds the baseline, so it returns 0.0; the same happens whenever the
        // baseline is still zero.
        if (0 == lastRxBytes) {
            lastRxBytes = newRxBytes;
        }
        // The delta covers whatever time passed since the previous call; example: 1587 new bytes
        // give 1587 / 1024 = 1.5498, rounded half up to 1.5.
        long traffic = newRxBytes - lastRxBytes;
        lastRxBytes = newRxBytes;
        //bytes to kb  保留一位小数
        return new BigDecimal(traffic / 1024d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //发送网速
    public double getTxSpeed() {
        // Mirrors getRxSpeed with its own baseline, so send and receive deltas never mix.
        long newTxBytes = getNetworkTxBytes();
        if (0 == lastTxBytes) {
            lastTxBytes = newTxBytes;
        }
        long traffic = newTxBytes - lastTxBytes;
        lastTxBytes = newTxBytes;
        return new BigDecimal(traffic / 1024d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public int getUid() {
        try {
            // Prefers the context held in SmartEnvironment's config and falls back to ContextUtil
            // when that is null.
            final Context context = SmartEnvironment.xnConfig.context != null ? SmartEnvironment.xnConfig.context : ContextUtil.getContext();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only reached after NameNotFoundException; callers treat -1 as the invalid marker.
        return -1;
    }

}

package com.jaldedor.android.common.data;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;

import java.net.InetAddress;

/**
 * 慢请求后的网络质量探测：对请求连接的地址做几次可达性探测，把结果记到日志。
 */
public class NetworkUtils {

    private static final String TAG = "NetworkQuality";

    private static final int PROBE_COUNT = 3;

    private static final int PROBE_TIMEOUT_MS = 1000;

    public static void getNetworkQuality(final Context context, final String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        AppExecutors.get().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                boolean connected = NetWorkUtils.hasNetWork(context);
                int reached = 0;
                long totalRt = 0;
                for (int i = 0; i < PROBE_COUNT; i++) {
                    long start = System.currentTimeMillis();
                    try {
                        if (InetAddress.getByName(host).isReachable(PROBE_TIMEOUT_MS)) {
                            reached++;
                            totalRt += System.currentTimeMillis() - start;
                        }
                    } catch (Exception ignore) {
                        // 记为不可达
                    }
                }
                long avgRt = reached == 0 ? -1 : totalRt / reached;
                XNLog.i(TAG, "host=" + host + ", connected=" + connected + ", reached=" + reached + "/"
                        + PROBE_COUNT + ", avgRt=" + avgRt + "ms");
            }
        });
    }
}

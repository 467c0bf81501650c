/*
 * Resolves hostnames for OkHttp through the Alibaba HTTPDNS service, falling back to OkHttp's
 * system DNS. lookup first asks the service for an IP without blocking. If the service returns an
 * IP, that IP is turned into InetAddress objects on a new thread, with a 500 ms limit. If it
 * returns null, the system resolver handles the hostname. One lazily created instance holds the
 * service, which is set up once in the constructor with six pre-resolve hosts and expired-IP use
 * enabled.
 */
package com.jaldedor.android.common.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.jaldedor.android.base.util.LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    private static final String TAG = "XN_HttpDNS";
    private static final String ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * Maximum wait in task.get; when it runs out, the TimeoutException is rethrown as an
     * UnknownHostException rather than falling back to system DNS.
     */
    private static final long LOOKUP_TIMEOUT_MS = 500;

    public static final String HOST_BASIC_DAILY = "daliy-gateway.app.example";
    public static final String HOST_BASIC_PRE = "pre-gateway.app.example";
    public static final String HOST_BASIC_ONLINE = "gateway.app.example";

    private static final String HOST_IOT_DAILY = "daily-iot-gateway.app.example";
    private static final String HOST_IOT_PRE = "pre-iot-gateway.app.example";
    private static final String HOST_IOT_ONLINE = "iot-gateway.app.example";
    private static final Dns SYSTEM_DNS = Dns.SYSTEM;

    private static OkHttpDns instance = null;
    private HttpDnsService service;

    /**
     * The service must be obtained before the pre-resolve hosts and expired-IP flag are set on it.
     */
    private OkHttpDns(Context context) {
        service = HttpDns.getService(context,ACCOUNT_ID );
        initPreResolveHosts();
        service.setExpiredIPEnabled(true);
    }

    /**
     * The context is used only on the first call, which builds the instance; later calls ignore
     * the argument and return the same object.
     */
    public static OkHttpDns getInstance(Context mContext){
        if (instance == null) {
            instance = new OkHttpDns(mContext);
        }

        return instance;
    }

    private void initPreResolveHosts() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(HOST_BASIC_DAILY,HOST_BASIC_PRE,
                HOST_BASIC_ONLINE,HOST_IOT_DAILY,HOST_IOT_PRE,HOST_IOT_ONLINE));
        service.setPreResolveHosts(list);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A null hostname fails as UnknownHostException, which is the failure type OkHttp's Dns
        // contract uses.
        if (null == hostname) {
            throw new UnknownHostException("hostname == null");
        }

        // 通过异步接口获取IP
        String ip = getIpByHost(hostname);
        // A non-null value means HTTPDNS already had an address; only null sends the hostname to
        // the system resolver.
        if (null != ip) {
            // 通过HTTPDNS获取IP成功，在限定时间内解析该IP
            try {
                FutureTask task = new FutureTask<List<InetAddress>>(() -> {
                    // ip is an address literal, so getAllByName only parses and checks it rather
                    // than querying DNS.
                    List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
                    LogUtils.e(TAG, "IP from dns server :"+ip+ ",inetAddresses:"+inetAddresses);
                    return inetAddresses;
                });
                new Thread(task).start();
                // Blocks the caller for at most LOOKUP_TIMEOUT_MS while the started thread
                // resolves.
                List<InetAddress> result = (List<InetAddress>) task.get(LOOKUP_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                return result;
            } catch (Exception e) {
                // Any failure here (timeout, interruption, an unparsable ip) ends the lookup with
                // this exception, chained to its cause; the system resolver is not tried.
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                LogUtils.e(TAG, "IP from dns server error happened!");
                throw unknownHostException;
            }

        } else {
            // 如果没有通过HTTPDNS获取到IP，使用默认的DNS解析
            return SYSTEM_DNS.lookup(hostname);
        }

    }

    /**
     * Non-blocking query to the service; its result, possibly null, is returned unchanged to
     * lookup.
     */
    private String getIpByHost(String hostname) {

        String result = service.getIpByHostAsync(hostname);
        TextUtils.isEmpty(result);

        return result;
    }

}

/*
 * Resolves host names for OkHttp by asking an HttpDns service first and falling back to the system
 * resolver. One shared instance, built on the first getInstance call, sets up the service with one
 * host to pre-resolve and allows it to return expired addresses. Each lookup turns the service's
 * address into InetAddress objects on a new thread and waits at most 500 ms for the result.
 */
package com.jaldedor.android.smart.base.data;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.jaldedor.android.base.util.LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    private static final String TAG = "XN_HttpDNS";
    private static final long LOOKUP_TIMEOUT_MS = 500;
    private static final String ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID"; // 阿里云账号ID
    private static OkHttpDns instance = null;
    private HttpDnsService service;
    private static final Dns SYSTEM_DNS = Dns.SYSTEM;
    private static final String PRE_RESOLVE_HOST = "gateway.example"; // 需要预解析的域名

    private OkHttpDns(Context context) {
        // 初始化智能调度服务
        this.service = HttpDns.getService(context, ACCOUNT_ID);

        // 配置预解析域名列表
        configurePreResolveHosts();

        service.setExpiredIPEnabled(true); // 允许使用过期IP
    }

    public static OkHttpDns getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    // 配置预解析域名的独立方法
    private void configurePreResolveHosts() {
        // 添加需要预解析的域名
        ArrayList<String> hosts = new ArrayList<>(Collections.singletonList(PRE_RESOLVE_HOST));
        service.setPreResolveHosts(hosts);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }

        // A null result means the service has no address for this host, which sends the lookup to
        // the system resolver at the end.
        String ip = service.getIpByHostAsync(hostname);
        if (ip != null) {
            try {
                FutureTask<List<InetAddress>> task = new FutureTask<>(
                        () -> resolveAddresses(ip)
                );

                new Thread(task).start();

                // A timeout, interruption or resolution error is wrapped as UnknownHostException
                // with its cause, and the system resolver is not tried in that case.
                return task.get(LOOKUP_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                UnknownHostException exception = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                exception.initCause(e);
                LogUtils.e(TAG,"IP from dns server error happened!");
                throw exception;
            }
        }
        return SYSTEM_DNS.lookup(hostname);
    }

    /**
     * Receives the address string from the service rather than a name, so getAllByName parses it
     * as a literal.
     */
    private static List resolveAddresses(String hostname) throws Exception {
        List inetAddresses = Arrays.asList(InetAddress.getAllByName(hostname));
        LogUtils.e(TAG, "IP from dns server :"+hostname + ",inetAddresses:"+inetAddresses);

        return inetAddresses;
    }

}

/*
 * Holds the single RestClient and moves most calls off the caller's thread. One of the init
 * overloads must run before any other method; it creates a fresh RestClient pointed at the local
 * default host or at the given host. Report and monitor calls are queued on one background thread
 * and sent in submission order. They return at once without a result, while readConfig runs
 * synchronously on the calling thread. Errors, including use before init, are caught and logged
 * rather than thrown.
 */
package com.milavan.wenger_client.client;

import com.milavan.wenger_base.log.WLog;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XoneClient {

    private static final String TAG = "XoneClient";

    private static final XoneClient ourInstance = new XoneClient();

    public static XoneClient getInstance() {
        return ourInstance;
    }

    private RestClient restClient;

    /**
     * A single worker keeps queued requests strictly in order, so one slow request delays all the
     * later ones.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private XoneClient() {
    }

    public void init(String productKey,String productSecret) {
        // Each init builds a new RestClient, so a second call replaces the host and credentials
        // for every later request.
        restClient = new RestClient();
        // The default host is a loopback address with a fixed port and an "/api/" path.
        restClient.initThingServerHost("http://127.0.0.1:9876/api/",productKey,productSecret);
    }

    public void init(String serverHost,String productKey,String productSecret) {
        restClient = new RestClient();
        restClient.initThingServerHost(serverHost,productKey,productSecret);
        WLog.i(TAG,"Xone Server Host: " + serverHost);
    }

    public void reportEvent(final String eventIdentifer, final Map<String,Object> events) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // restClient is read when the task runs; if init has not set it by then, the
                    // call throws and the catch below logs it.
                    restClient.reportEvent(eventIdentifer,events);
                } catch (Exception e) {
                    WLog.e(TAG,"reportEvent e: "+e.getMessage());
                }
            }
        });
    }

    public void reportEvent(final String eventIdentifer, final Object event) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    restClient.reportEvent(eventIdentifer,event);
                } catch (Exception e) {
                    WLog.e(TAG,"reportEvent e: "+e.getMessage());
                }
            }
        });
    }

    public void reportLabel(final Map<String,Object> labels) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    restClient.reportLabel(labels);
                } catch (Exception e) {
                    WLog.e(TAG,"reportLabel e: "+e.getMessage());
                }
            }
        });
    }

    public void reportProperty(final Map<String,Object> propertys) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    restClient.reportProperty(propertys);
                } catch (Exception e) {
                    WLog.e(TAG,"reportProperty e: "+e.getMessage());
                }
            }
        });
    }

    public void reportAppVersion(final String appName,final String appVersion) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    restClient.reportAppVersion(appName,appVersion);
                } catch (Exception e) {
                    WLog.e(TAG,"reportAppVersion e: "+e.getMessage());
                }
            }
        });
    }

    public String readConfig(final String key) {
        // Bypasses the queue, so a config read can reach the server before earlier reports still
        // waiting there, and it blocks the caller for the whole request; an empty string means
        // failure.
        String value = "";
        try {
            value = restClient.getConfig(key);
        } catch (Exception e) {
            WLog.e(TAG,"readConfig e: "+e.getMessage());
        }
        return value;
    }

    public void addMonitorApp(final String appName,final String processName) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    restClient.addMonitorApp(appName,processName);
                } catch (Exception e) {
                    WLog.e(TAG,"addMonitorApp e: "+e.getMessage());
                }
            }
        });
    }
}

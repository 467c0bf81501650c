/*
 * Wraps the static Xone and XoneEdge bridges in a single app-wide object that turns Java objects
 * and maps into JSON strings on the way in and parses JSON back on the way out. The usual order is
 * initXoneAgent, then startXoneAgent; a successful start records the product and device params
 * that addConfigListener needs later. Sub-device setup, online and offline switching, and OTA
 * version reporting each run on their own single-thread executor, so calls of the same kind run in
 * submission order. Most other calls run on the caller's thread, catch every exception, log it,
 * and return a neutral value instead.
 */
package com.milavan.wenger_core.xone;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.xone.edge.EdgeListener;
import com.milavan.wenger_core.xone.edge.XoneEdgeInstallerImpl;
import com.milavan.wenger_core.xone.model.AuthDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xone.ConfigListener;
import xone.Logger;
import xone.ServiceListener;
import xone.StartListener;
import xone.Xone;

import xoneEdge.XoneEdge;

/**
 * Eager singleton: the instance is built when the class loads, and every caller shares the
 * executors, start flag and stored params below.
 */
public class XoneWrapper {
    private static final String TAG = "XoneWrapper";
    /**
     * Each executor has one worker thread, so tasks sent to the same executor never overlap. Tasks
     * on different executors, for example an agent start and a sub-device add, can run at the same
     * time.
     */
    private final ExecutorService mXoneAgentMainExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService mXoneEdgeMainExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService mXoneEdgeManagerExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService mXoneOTAReporterExecutor = Executors.newSingleThreadExecutor();
    /**
     * Keys are productKey + "-" + deviceName. An entry means an installer was already registered
     * for that sub-device, which stops a repeated add from registering a second one.
     */
    private final Map<String, Boolean> mInstallerRegisterRecord = new HashMap<>();

    /**
     * Set only from the start callback, so it stays false while a start is still pending. Two
     * quick calls to startXoneAgent can therefore both pass the check.
     */
    private boolean isStarted = false;
    private static final XoneWrapper ourInstance = new XoneWrapper();

    private Context mContext;

    public static XoneWrapper getInstance() {
        return ourInstance;
    }

    private XoneWrapper() {
    }

    /**
     * The logger is installed before the agent is initialised, so messages produced during init
     * already go through WLog. The boot params go to the bridge as a fastjson string.
     */
    public void initXoneAgent(Context context, XoneBootParams xoneBootParams) {
        mContext = context;
        Xone.initLogImpl(mLogger);
        Xone.initXoneAgent(JSON.toJSONString(xoneBootParams));
    }

    /**
     * Rejects the call only after a start has already succeeded. Otherwise it packs the three
     * credentials into XoneMetaParams and queues the start on the agent executor. The method
     * returns before the outcome is known, and the result comes through the listener.
     */
    public void startXoneAgent(String productKey, String productSecret, String deviceName, XoneStartListener xoneStartListener) {
        if (isStarted) {
            if (xoneStartListener != null) {
                xoneStartListener.onStartFailed("xone agent already start");
            }
        } else {
            XoneMetaParams xoneMetaParams = new XoneMetaParams(productKey, productSecret, deviceName);
            startXoneAgent(xoneMetaParams, xoneStartListener);
        }
    }

    /**
     * This overload is chosen at compile time for Map arguments, and the Object overload below for
     * anything else. Both serialise with fastjson and log failures instead of throwing.
     */
    public void reportEvent(String serviceID, Map<String, Object> eventData) {
        try {
            Xone.reportEvent(serviceID, JSON.toJSONString(eventData));
        } catch (Exception e) {
            WLog.e(TAG, "reportEvent e: " + e.getMessage());
        }
    }

    public void reportEvent(String serviceID, Object eventData) {
        try {
            Xone.reportEvent(serviceID, JSON.toJSONString(eventData));
        } catch (Exception e) {
            WLog.e(TAG, "reportEvent e: " + e.getMessage());
        }
    }

    public void reportLabel(Map<String, Object> labels) {
        try {
            Xone.reportLabel(JSON.toJSONString(labels));
        } catch (Exception e) {
            WLog.e(TAG, "reportLabel e: " + e.getMessage());
        }
    }

    public void reportProperty(Map<String, Object> properties) {
        try {
            Xone.reportProperty(JSON.toJSONString(properties));
        } catch (Exception e) {
            WLog.e(TAG, "reportProperty e: " + e.getMessage());
        }
    }

    public void reportAppVersion(String appName, String version) {
        try {
            Xone.initAppInfo(appName, version);
        } catch (Exception e) {
            WLog.e(TAG, "reportAppVersion e: " + e.getMessage());
        }
    }

    /**
     * The listener turns each incoming JSON request into an instance of clazz, passes it to the
     * typed handler, and serialises the handler's reply. Any exception from parsing, from the
     * handler or from serialising is logged, and "{}" is returned to the bridge instead. The cast
     * to T is unchecked, so a clazz that does not match T is not caught at this line.
     */
    public <T extends Object> void addServiceListener(String serviceIdentifer, final Class clazz, final XoneServiceListener<T> xoneServiceListener) {
        Xone.addServiceListener(serviceIdentifer, new ServiceListener() {
            @Override
            public String serviceHandler(String request) {
                try {
                    WLog.i(TAG, "serviceIdentifer: " + serviceIdentifer + " serviceHandler request: " + request);
                    T t = (T) JSONObject.parseObject(request, clazz);
                    T ack = xoneServiceListener.serviceHandler(t);
                    return JSON.toJSONString(ack);
                } catch (Exception e) {
                    WLog.e(TAG, "serviceHandler error: " + e.getMessage());
                }
                return "{}";
            }
        });
    }

    /**
     * Same parse, handle and serialise path as addServiceListener, with "{}" on failure. The only
     * difference is that it registers through Xone.addSyncServiceListener.
     */
    public <T extends Object> void addSyncServiceListener(String serviceIdentifer, final Class clazz, final XoneServiceListener<T> xoneServiceListener) {
        Xone.addSyncServiceListener(serviceIdentifer, new ServiceListener() {
            @Override
            public String serviceHandler(String request) {
                try {
                    WLog.i(TAG, "serviceIdentifer: " + serviceIdentifer + " serviceHandler request: " + request);
                    T t = (T) JSONObject.parseObject(request, clazz);
                    T ack = xoneServiceListener.serviceHandler(t);
                    return JSON.toJSONString(ack);
                } catch (Exception e) {
                    WLog.e(TAG, "serviceHandler error: " + e.getMessage());
                }
                return "{}";
            }
        });
    }

    /**
     * Needs the product and device params saved by a successful start. Before that, or after a
     * failed start has cleared them, the call only logs an error and registers nothing.
     */
    public void addConfigListener(String configKey, final XoneConfigListener configListener) {
        if (mXoneMetaParams == null) {
            WLog.e(TAG, "addConfigListener error: mXoneMetaParams is null");
            return;
        }
        Xone.addConfigListener(mXoneMetaParams.productKey, mXoneMetaParams.deviceName, configKey, new ConfigListener() {
            @Override
            public void onChanged(String key, String value) {
                try {
                    WLog.i(TAG, "config onChanged key: " + key + " value: " + value);
                    if (configListener != null) {
                        configListener.onChanged(key, value);
                    }
                } catch (Exception e) {
                    WLog.e(TAG, "config onChanged error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike addConfigListener, this does not depend on the agent having started, because no
     * product or device key is passed.
     */
    public void setGlobalConfigListener(final XoneConfigListener configListener) {
        Xone.setGlobalConfigListener(new ConfigListener() {
            @Override
            public void onChanged(String key, String value) {
                try {
                    WLog.i(TAG, "config onChanged key: " + key + " value: " + value);
                    if (configListener != null) {
                        configListener.onChanged(key, value);
                    }
                } catch (Exception e) {
                    WLog.e(TAG, "config onChanged error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns whatever Xone.getConfig returns for the key. It returns "" only when that call
     * throws.
     */
    public String readConfig(String key) {
        try {
            return Xone.getConfig(key);
        } catch (Exception e) {
            WLog.e(TAG, "readConfig e: " + e.getMessage());
        }
        return "";
    }

    public void clearOTADownloadFiles() {
        try {
            Xone.clearOTADownloadFiles();
        } catch (Exception e) {
            WLog.e(TAG, "clearOTADownloadFiles e: " + e.getMessage());
        }
    }

    public void addMonitorApp(String moduleName, String moduleVer) {
        try {
            Xone.addMonitorApp(moduleName, moduleVer);
        } catch (Exception e) {
            WLog.e(TAG, "addMonitorApp e: " + e.getMessage());
        }
    }

    /**
     * Returns false both when the bridge reports no connection and when the query itself throws.
     */
    public boolean isConnected() {
        try {
            return Xone.isConnected();
        } catch (Exception e) {
            WLog.e(TAG, "isConnected e: " + e.getMessage());
        }
        return false;
    }

    /**
     * Runs the start on the agent executor. An exception thrown straight out of the bridge call is
     * turned into onStartFailed with that exception's message, so the caller gets a callback
     * either way.
     */
    private void startXoneAgent(final XoneMetaParams xoneMetaParams,
                                final XoneStartListener xoneStartListener) {
        mXoneAgentMainExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    startXoneAgentSingle(xoneMetaParams, xoneStartListener);
                } catch (Exception e) {
                    WLog.e(TAG, "startXoneAgent e: " + e.getMessage());
                    if (xoneStartListener != null) {
                        xoneStartListener.onStartFailed(e.getMessage());
                    }
                }
            }
        });
    }

    private void startXoneAgentSingle(final XoneMetaParams xoneMetaParams,
                                      final XoneStartListener xoneStartListener) {
        // The callback fixes the order of work on success: first the flag and params, then the
        // installer registration, and only then the caller's onStartSuccess. So by the time the
        // caller hears of success, addConfigListener already works. On failure the stored params
        // are cleared again.
        Xone.startXoneAgent(JSON.toJSONString(xoneMetaParams), new StartListener() {
            @Override
            public void onStartProcess(boolean isSuccess, String errorMsg) {
                if (isSuccess) {
                    isStarted = true;
                    mXoneMetaParams = xoneMetaParams;
                    onStartXoneAgentSuccess(xoneMetaParams);
                    if (xoneStartListener != null) {
                        xoneStartListener.onStartSuccess();
                    }
                } else {
                    isStarted = false;
                    mXoneMetaParams = null;
                    if (xoneStartListener != null) {
                        xoneStartListener.onStartFailed(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Registers an installer for the main device, keyed by the credentials that just started
     * successfully.
     */
    private void onStartXoneAgentSuccess(XoneMetaParams xoneMetaParams) {
        Xone.registerInstaller(xoneMetaParams.productKey, xoneMetaParams.deviceName, new XoneInstallerImpl());
    }

    /**
     * Queued on the edge executor, so sub-devices are added one at a time. A synchronous exception
     * from the bridge reaches the caller as onStartFailed.
     */
    public void addSubDevice(final String productKey, final String productSecret, final String deviceName, final XoneSubDeviceListener subDeviceListener) {
        mXoneEdgeMainExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, "addSubDevice productKey: " + productKey + " deviceName: " + deviceName);
                    addSubDeviceSingle(productKey, productSecret, deviceName, subDeviceListener);
                } catch (Exception e) {
                    WLog.e(TAG, "addSubDevice e: " + e.getMessage());
                    if (subDeviceListener != null) {
                        subDeviceListener.onStartFailed(e.getMessage());
                    }
                }
            }
        });
    }

    private void addSubDeviceSingle(final String productKey, final String productSecret, final String deviceName, final XoneSubDeviceListener subDeviceListener) {
        XoneEdge.addSubDevice(productKey, productSecret, deviceName, new xoneEdge.StartListener() {
            @Override
            public void onStartProcess(boolean success, String errorMsg) {
                // Only a successful add registers an installer. A failure just forwards the
                // bridge's error text.
                if (success) {
                    onAddSubDeviceSuccess(productKey, deviceName);
                    if (subDeviceListener != null) {
                        subDeviceListener.onStartSuccess();
                    }
                } else {
                    if (subDeviceListener != null) {
                        subDeviceListener.onStartFailed(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Registers an installer at most once per productKey/deviceName pair. For example, adding
     * "pk1" / "dev9" twice builds the key "pk1-dev9" both times, and the second add returns early
     * at the record check.
     */
    private void onAddSubDeviceSuccess(String productKey, String deviceName) {
        String key = productKey + "-" + deviceName;
        Boolean bool = mInstallerRegisterRecord.get(key);
        if (bool != null && bool.equals(true)) {
            return;
        }
        mInstallerRegisterRecord.put(key, true);
        Xone.registerInstaller(productKey, deviceName, new XoneEdgeInstallerImpl(productKey, deviceName));
    }

    /**
     * Shares one executor with offlineSubDevice, so online and offline requests for the same
     * device are carried out in the order they were submitted.
     */
    public void onlineSubDevice(final String productKey, final String deviceName) {
        mXoneEdgeManagerExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, "onlineSubDevice productKey: " + productKey + " deviceName: " + deviceName);
                    XoneEdge.onlineSubDevice(productKey, deviceName);
                } catch (Exception e) {
                    WLog.e(TAG, "onlineSubDevice e: " + e.getMessage());
                }
            }
        });
    }

    public void offlineSubDevice(final String productKey, final String deviceName) {
        mXoneEdgeManagerExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, "offlineSubDevice productKey: " + productKey + " deviceName: " + deviceName);
                    XoneEdge.offlineSubDevice(productKey, deviceName);
                } catch (Exception e) {
                    WLog.e(TAG, "offlineSubDevice e: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Parses the bridge's JSON array into AuthDeviceInfo objects. If the query or the parse
     * throws, it returns the empty list created before the try.
     */
    public List<AuthDeviceInfo> getAllSubDevice() {
        List<AuthDeviceInfo> authDeviceInfoList = new ArrayList<>();
        try {
            authDeviceInfoList = JSON.parseArray(XoneEdge.getAllSubDevice(), AuthDeviceInfo.class);
        } catch (Exception e) {
            WLog.e(TAG, "offlineSubDevice e: " + e.getMessage());
        }
        return authDeviceInfoList;
    }

    /**
     * The sub-device report methods mirror the main-device ones, adding the productKey and
     * deviceName that pick the target. Each serialises its payload with fastjson and logs failures
     * instead of throwing.
     */
    public void subDeviceReportEvent(String productKey, String deviceName, String serviceID, Map<String, Object> eventData) {
        try {
            XoneEdge.subDeviceReportEvent(productKey, deviceName, serviceID, JSON.toJSONString(eventData));
        } catch (Exception e) {
            WLog.e(TAG, "subDeviceReportEvent e: " + e.getMessage());
        }
    }

    public void subDeviceReportEvent(String productKey, String deviceName, String serviceID, Object eventData) {
        try {
            XoneEdge.subDeviceReportEvent(productKey, deviceName, serviceID, JSON.toJSONString(eventData));
        } catch (Exception e) {
            WLog.e(TAG, "subDeviceReportEvent e: " + e.getMessage());
        }
    }

    public void subDeviceReportLabel(String productKey, String deviceName, Map<String, Object> labels) {
        try {
            XoneEdge.subDeviceReportLabel(productKey, deviceName, JSON.toJSONString(labels));
        } catch (Exception e) {
            WLog.e(TAG, "subDeviceReportLabel e: " + e.getMessage());
        }
    }

    public void subDeviceReportProperty(String productKey, String deviceName, Map<String, Object> properties) {
        try {
            XoneEdge.subDeviceReportProperty(productKey, deviceName, JSON.toJSONString(properties));
        } catch (Exception e) {
            WLog.e(TAG, "subDeviceReportProperty e: " + e.getMessage());
        }
    }

    public void subDeviceReportAppVersion(String productKey, String deviceName, String appName, String version) {
        try {
            XoneEdge.subDeviceInitAppInfo(productKey, deviceName, appName, version);
        } catch (Exception e) {
            WLog.e(TAG, "reportAppVersion e: " + e.getMessage());
        }
    }

    /**
     * Sends one app version per entry, pausing 1000 ms after each one, including the last. Three
     * entries therefore keep the OTA executor busy for about three seconds, and later calls wait
     * behind them.
     */
    public void subDeviceReportAppVersions(String productKey, String deviceName, Map<String, String> appVersions) {
        mXoneOTAReporterExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, "###reportOTAVersions");
                    for (Map.Entry<String, String> entry : appVersions.entrySet()) {
                        WLog.d(TAG, "appName: " + entry.getKey() + " appVersion: " + entry.getValue());
                        // subDeviceReportAppVersion catches its own exceptions, so one failed
                        // entry does not stop the rest of the loop.
                        subDeviceReportAppVersion(productKey, deviceName, entry.getKey(), entry.getValue());
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    WLog.e(TAG, "offlineSubDevice e: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Same parse, handle and serialise path as addServiceListener, with "{}" on failure, but
     * scoped to one sub-device and answered by an EdgeListener.
     */
    public <T extends Object> void subDeviceAddServiceListener(String productKey, String deviceName, String serviceIdentifer,
                                                               final Class clazz, final EdgeListener<T> listener) {
        XoneEdge.subDeviceAddServiceListener(productKey, deviceName, serviceIdentifer, new xoneEdge.ServiceListener() {
            @Override
            public String serviceHandler(String request) {
                try {
                    WLog.i(TAG, "serviceIdentifer: " + serviceIdentifer + " serviceHandler request: " + request);
                    T t = (T) JSONObject.parseObject(request, clazz);
                    T ack = listener.serviceHandler(t);
                    return JSON.toJSONString(ack);
                } catch (Exception e) {
                    WLog.e(TAG, "serviceHandler error: " + e.getMessage());
                }
                return "{}";
            }
        });
    }

    public void subDeviceSetConfig(String productKey, String deviceName, String key, String value) {
        try {
            XoneEdge.subDeviceSetConfig(productKey, deviceName, key, value);
        } catch (Exception e) {
            WLog.e(TAG, "subDeviceSetConfig e: " + e.getMessage());
        }
    }

    /**
     * Returns "" only when the bridge call throws. Otherwise it passes the bridge's value straight
     * through.
     */
    public String subDeviceGetConfig(String productKey, String deviceName, String key) {
        try {
            return XoneEdge.subDeviceGetConfig(productKey, deviceName, key);
        } catch (Exception e) {
            WLog.e(TAG, "subDeviceGetConfig e: " + e.getMessage());
        }
        return "";
    }

    /**
     * Registers through Xone.addConfigListener, like addConfigListener, but with the caller's own
     * productKey and deviceName. So it does not depend on the stored start params.
     */
    public void subDeviceAddConfigListener(String productKey, String deviceName, String configKey, final XoneConfigListener configListener) {
        Xone.addConfigListener(productKey, deviceName, configKey, new ConfigListener() {
            @Override
            public void onChanged(String key, String value) {
                try {
                    WLog.i(TAG, "config onChanged key: " + key + " value: " + value);
                    if (configListener != null) {
                        configListener.onChanged(key, value);
                    }
                } catch (Exception e) {
                    WLog.e(TAG, "config onChanged error: " + e.getMessage());
                }
            }
        });
    }


    /**
     * Receives the bridge's log lines once initXoneAgent installs it, and routes each level to the
     * matching WLog level under this class's tag.
     */
    private Logger mLogger = new Logger() {
        @Override
        public void error(String s) {
            WLog.e(TAG, s);
        }

        @Override
        public void info(String s) {
            WLog.i(TAG, s);
        }

        @Override
        public void debug(String s) {
            WLog.d(TAG, s);
        }

        @Override
        public void warn(String s) {
            WLog.w(TAG, s);
        }
    };

    /**
     * Set only after a successful start and cleared after a failed one. addConfigListener reads it
     * to decide whether registering is possible.
     */
    private XoneMetaParams mXoneMetaParams = null;
}

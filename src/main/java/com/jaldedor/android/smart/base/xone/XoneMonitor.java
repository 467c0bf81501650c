package com.jaldedor.android.smart.base.xone;

import android.content.Context;

import com.jaldedor.android.smart.base.log.SmartLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Xone device monitor of this app: knows which device the app runs on once init names it, and
 * keeps the properties and app versions reported for it (the latest value per key).
 */
public class XoneMonitor {
    private static volatile XoneMonitor instance;

    private Context context;
    private XoneProductCenter.XoneDevice device;
    private final Map<String, Object> properties = new HashMap<>();
    private final Map<String, String> appVersions = new HashMap<>();

    private XoneMonitor() {
    }

    public static XoneMonitor getInstance() {
        if (instance == null) {
            synchronized (XoneMonitor.class) {
                if (instance == null) {
                    instance = new XoneMonitor();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context, XoneProductCenter.XoneDevice device) {
        this.context = context == null ? null : context.getApplicationContext();
        this.device = device;
        SmartLog.i("XoneMonitor init: " + device);
    }

    public boolean isInitialized() {
        return device != null;
    }

    public XoneProductCenter.XoneDevice getDevice() {
        return device;
    }

    /** Empty until init names the device. */
    public String getAppId() {
        return device == null ? "" : device.getAppId();
    }

    public String getProductType() {
        return device == null ? "" : device.getProductType();
    }

    /** Ignored until init: a device not yet known has nothing to report under. */
    public synchronized void reportProperties(Map<String, Object> props) {
        if (device == null || props == null) {
            return;
        }
        properties.putAll(props);
    }

    public synchronized void reportAppVersion2(String appName, String version) {
        if (device == null || appName == null) {
            return;
        }
        appVersions.put(appName, version);
    }

    public synchronized Map<String, Object> getProperties() {
        return new HashMap<>(properties);
    }

    public synchronized Map<String, String> getAppVersions() {
        return new HashMap<>(appVersions);
    }
}

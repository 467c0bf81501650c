/*
 * Keeps one shared registry of edge installers and routes support checks, version queries and
 * install steps to the matching one. Installers are keyed by product key, device name, app type
 * and app name. Installers must be registered first, because each lookup rebuilds the same
 * hyphen-joined key and finds only an exact match. An unmatched lookup is logged and returns a
 * fallback value, while exceptions thrown by a found installer propagate to the caller.
 */
package com.milavan.wenger_core.xone.edge;

import android.content.Context;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class XoneEdgeInstallerManager {
    private static final String TAG = "Xone|XoneEdgeInstallerManager";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final XoneEdgeInstallerManager ourInstance = new XoneEdgeInstallerManager();

    public static XoneEdgeInstallerManager getInstance() {
        return ourInstance;
    }

    /**
     * Stored by init; a later call to init replaces the earlier context.
     */
    private Context mContext;

    //key: productKey+"-"+deviceName+"-"+appType+"-"+appName
    private final Map<String, EdgeInstaller> appInstaller = new HashMap<>();

    private XoneEdgeInstallerManager() {
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Rejects and logs when StringUtil.isNull flags the product key, device name or app name, or
     * when the installer is null; appType is not checked. A second registration with the same four
     * values replaces the first one.
     */
    public void registerInstaller(String productKey, String deviceName, long appType, String appName, EdgeInstaller installer) {
        if (StringUtil.isNull(productKey)
                || StringUtil.isNull(deviceName)
                || StringUtil.isNull(appName)
                || installer == null) {
            WLog.e(TAG, "registerInstaller error");
            return;
        }
        // Example: productKey "pk", deviceName "d1", appType 2 and appName "shop" give the key
        // "pk-d1-2-shop"; searchInstaller must build it the same way.
        String key = productKey+"-"+deviceName+"-"+appType+"-"+appName;
        appInstaller.put(key, installer);
    }

    /**
     * Returns null instead of throwing when nothing matches, after an info log; each public caller
     * turns that null into its own fallback.
     */
    private EdgeInstaller searchInstaller(String productKey, String deviceName, long appType, String appName) {
        String key = productKey+"-"+deviceName+"-"+appType+"-"+appName;
        EdgeInstaller installer = appInstaller.get(key);
        if (installer != null) {
            return installer;
        }
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " +
                deviceName + "appType: " + appType + " appName: " + appName +
                " not register installer");
        return null;
    }

    /**
     * An unregistered combination reports false. appType only selects the installer and is not
     * passed to it.
     */
    public boolean obtainSupport(String productKey, String deviceName, long appType, String appName,
                                 String version, String contextJson) throws Exception {
        EdgeInstaller installer = searchInstaller(productKey, deviceName, appType, appName);
        if (installer == null) {
            return false;
        }
        boolean result = installer.obtainSupport(productKey, deviceName, appName, version, contextJson);
        WLog.i(TAG, "obtainSupport appType: " + appType + " appName: " + appName
                + " version: " + version + " contextJson: " + contextJson + " support: " + result);
        return result;
    }

    /**
     * Returns "0.0.0", the same text as Installer.NULL_VERSION, when no installer is registered.
     */
    public String obtainVersion(String productKey, String deviceName, long appType, String appName,
                                String contextJson) throws Exception {
        EdgeInstaller installer = searchInstaller(productKey, deviceName, appType, appName);
        if (installer == null) {
            return "0.0.0";
        }
        String version = installer.obtainVersion(productKey, deviceName, appName, contextJson);
        WLog.i(TAG, "obtainVersion productKey: " + productKey + " deviceName: " + deviceName
                + "appType: " + appType + " appName: " + appName + " version: " + version
                + " contextJson: " + contextJson);
        return version;
    }

    /**
     * Action names that executeStep accepts; CHECK is the text "health", not "check".
     */
    public static final String STOP = "stop";
    public static final String INSTALL = "install";
    public static final String START = "start";
    public static final String CHECK = "health";


    /**
     * An actionName other than the four constants leaves result false but is still logged. A null
     * actionName reaches the String switch only when an installer is found, and there it throws
     * NullPointerException.
     */
    public boolean executeStep(String productKey, String deviceName, String actionName, long appType,
                               String appName, String version, String filePath, String contextJson) throws Exception {
        EdgeInstaller installer = searchInstaller(productKey, deviceName, appType, appName);
        if (installer == null) {
            WLog.i(TAG, String.format("executeStep productKey:%s, deviceName:%s, actionName:%s, appType:%s, appName:%s, " +
                            "version:%s, filePath:%s, contextJson:%s installer is NULL.", productKey,
                    deviceName, actionName, appType, appName, version, filePath, contextJson));
            return false;
        }
        boolean result = false;
        switch (actionName) {
            case STOP:
                result = installer.executeStop(productKey, deviceName, appName, version, filePath, contextJson);
                break;
            case INSTALL:
                result = installer.executeInstall(productKey, deviceName, appName, version, filePath, contextJson);
                break;
            case START:
                result = installer.executeStart(productKey, deviceName, appName, version, filePath, contextJson);
                break;
            case CHECK:
                result = installer.executeCheck(productKey, deviceName, appName, version, filePath, contextJson);
                break;
        }
        WLog.i(TAG, String.format("executeStep productKey:%s, deviceName:%s, actionName:%s, appType:%s, appName:%s, " +
                        "version:%s, filePath:%s, contextJson:%s, result:%s", productKey, deviceName,
                actionName, appType, appName, version, filePath, contextJson, result));
        return result;
    }


    /**
     * Static shortcut for getInstance().init(context).
     */
    public static void initInstaller(Context context) {
        XoneEdgeInstallerManager.getInstance().init(context);
    }
}

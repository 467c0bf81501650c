/*
 * Keeps the process-wide network-monitor settings in one eagerly created singleton. The
 * constructor seeds the network, notification and diagnostic settings from each class's default
 * factory. init can later replace any of them with objects parsed from JSON strings by fastjson.
 * The setters ignore null, so a section that is absent or parses to null keeps its previous value.
 * The threshold and aggregate accessors hand lookups to the current NetworkConfig and turn any
 * failure into Integer.MAX_VALUE or null.
 */
package com.milavan.wenger_apm.nrm.config;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;

public class NRMConfigHelper {
    public static final String TAG = "NRM|NRMConfigHelper";
    private static final String NRM_ENABLE_MONITOR_COLUMN_NAME = "enableMonitor";
    private static final String NRM_CONFIG_KEY = "network_monitor_Sample";
    private static final String NRM_ORANGE_FORCED_SHUTDOWN_KEY = "FORCED_SHUTDOWN";

    /**
     * Starts false; only init assigns it, and only to true.
     */
    private Boolean orangeForcedShutdown;
    private NetworkConfig networkConfig;
    private NotificationConfig notificationConfig;
    private DiagnosticConfig diagnosticConfig;

    /**
     * Starts at 512 and changes only through its setter.
     */
    private int maxValidSavedNumber;

    /**
     * Created when the class loads, so getInstance needs no locking and returns the same object
     * every time.
     */
    private static final NRMConfigHelper ourInstance = new NRMConfigHelper();

    public static NRMConfigHelper getInstance() {
        return ourInstance;
    }

    private NRMConfigHelper() {
        // default config
        orangeForcedShutdown = false;
        networkConfig = NetworkConfig.defaultNetworkConfig();
        notificationConfig = NotificationConfig.defaultNotificationConfig();
        diagnosticConfig = DiagnosticConfig.defaultDiagnosticConfig();
        maxValidSavedNumber = 512;
    }

    /**
     * A null or empty argument keeps the current setting for that section. Sections are applied in
     * the order network, diagnostic, notification. An exception at any step is logged and skips
     * the later sections, while sections already applied stay in place.
     */
    public void init(String orangeForcedShutdown, String netConfig, String diagnosticConfig, String notificationConfig) {
        try {
            // Only an exact match sets the flag. Any other value leaves it as it was, including
            // true from an earlier call.
            if (StringUtil.equals(orangeForcedShutdown, NRM_ORANGE_FORCED_SHUTDOWN_KEY)) { // 橙色强制下线
                this.orangeForcedShutdown = true;
            }
            if (!StringUtil.isNull(netConfig)) {
                WLog.i(TAG, "Update NetworkConfig: " + netConfig);
                NetworkConfig newNetworkConfig = JSON.parseObject(netConfig, NetworkConfig.class);
                // Re-serialising the parsed object logs what was actually mapped, so fields that
                // the input left unset show up next to the raw string.
                WLog.i(TAG, "Update NetworkConfig, config: " + JSON.toJSONString(newNetworkConfig));
                setNetworkConfig(newNetworkConfig);
            }
            if (!StringUtil.isNull(diagnosticConfig)) {
                WLog.i(TAG, "Update DiagnosticConfig: " + diagnosticConfig);
                // DiagnosticConfig has only a no-argument constructor, so keys missing from the
                // JSON leave zero or null in place of the defaults.
                DiagnosticConfig newDiagnosticConfig = JSON.parseObject(diagnosticConfig, DiagnosticConfig.class);
                WLog.i(TAG, "Update DiagnosticConfig, config: " + JSON.toJSONString(newDiagnosticConfig));
                setDiagnosticConfig(newDiagnosticConfig);
            }
            if (!StringUtil.isNull(notificationConfig)) {
                WLog.i(TAG, "Update NotificationConfig: " + notificationConfig);
                NotificationConfig newNotificationConfig = JSON.parseObject(notificationConfig, NotificationConfig.class);
                WLog.i(TAG, "Update NotificationConfig, config: " + JSON.toJSONString(newNotificationConfig));
                setNotificationConfig(newNotificationConfig);
            }
        } catch (Exception e) {
            WLog.e(TAG, "init error: " + e.getMessage());
        }
    }

    public Boolean getEnableMonitor() {
        return true;
    }

    public NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    /**
     * A null argument is ignored and the previous config survives; this is how init keeps the old
     * value when a string parses to null.
     */
    public void setNetworkConfig(NetworkConfig networkConfig) {
        if (networkConfig != null) {
            this.networkConfig = networkConfig;
        }
    }

    public DiagnosticConfig getDiagnosticConfig() {
        return diagnosticConfig;
    }

    public void setDiagnosticConfig(DiagnosticConfig diagnoseConfig) {
        if (diagnoseConfig != null) {
            this.diagnosticConfig = diagnoseConfig;
        }
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        if (notificationConfig != null) {
            this.notificationConfig = notificationConfig;
        }
    }

    public int getMaxValidSavedNumber() {
        return maxValidSavedNumber;
    }

    public void setMaxValidSavedNumber(int maxValidSavedNumber) {
        this.maxValidSavedNumber = maxValidSavedNumber;
    }

    /**
     * When no entry matches, the lookup returns null and the dereference throws, so the catch
     * yields Integer.MAX_VALUE, a limit no int exceeds. With the defaults, "MTOP" gives 3000 and
     * "WIFI" gives Integer.MAX_VALUE.
     */
    public int performanceThreshold(String networkType) {
        try {
            ExceptionThresholdConfig exceptionThresholdConfig = networkConfig.getExceptionThresholdConfigByNetworkType(networkType);
            return exceptionThresholdConfig.getPerformanceThreshold();
        } catch (Exception ignored) {
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Uses the same lookup and fallback as performanceThreshold. With the defaults, "OSS" gives
     * 5000 and an unknown type gives Integer.MAX_VALUE.
     */
    public int timeoutThreshold(String networkType) {
        try {
            ExceptionThresholdConfig exceptionThresholdConfig = networkConfig.getExceptionThresholdConfigByNetworkType(networkType);
            return exceptionThresholdConfig.getTimeoutThreshold();
        } catch (Exception ignored) {
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns null both when nothing matches and when the lookup throws, for example on an entry
     * whose aggregate list is null. With the defaults, ("CDN", "TIMEOUT") returns the rule built
     * from 30 and 5.
     */
    public AggregateConfig aggregateConfig(String networkType, String exceptionType) {
        try {
            return networkConfig.getAggregateConfigByNetworkTypeAndExceptionType(networkType, exceptionType);
        } catch (Exception ignored) {
        }
        return null;
    }
}

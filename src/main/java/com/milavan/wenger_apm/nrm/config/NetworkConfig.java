/*
 * Maps each network type to its exception thresholds and per-exception-type aggregation rules,
 * alongside one exceptionValidTime. Both lookups scan the configs list in order and compare
 * strings with StringUtil.equals. defaultNetworkConfig builds three entries, MTOP, OSS and CDN,
 * with identical thresholds and the same three aggregate rules each.
 */
package com.milavan.wenger_apm.nrm.config;

import com.milavan.wenger_base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NetworkConfig {
    /**
     * Set to 120 by defaultNetworkConfig; a bare instance holds zero.
     */
    private int exceptionValidTime;
    /**
     * Both lookups iterate this list directly, so they throw when it is null, as on a bare
     * instance or on JSON without a configs key.
     */
    private List<ExceptionThresholdConfig> configs;
    private static final int DEFAULT_EXCEPTION_VALID_TIME = 120;
    /**
     * Every default network type shares these values: performance 3000 and timeout 5000.
     */
    private static final int DEFAULT_PERFORMANCE_THRESHOLD = 3000;
    private static final int DEFAULT_TIMEOUT_THRESHOLD = 5000;
    /**
     * Every default aggregate rule receives these two values, passed after the exception type in
     * the order cycle, count.
     */
    private static final int DEFAULT_AGGREGATE_CYCLE = 30;
    private static final int DEFAULT_AGGREGATE_COUNT = 5;

    /**
     * Declared explicitly because the two-argument constructor removes Java's implicit one. It
     * leaves exceptionValidTime at zero and configs null.
     */
    public NetworkConfig() {
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in lookups.
     */
    public NetworkConfig(int exceptionValidTime, List<ExceptionThresholdConfig> configs) {
        this.exceptionValidTime = exceptionValidTime;
        this.configs = configs;
    }

    public int getExceptionValidTime() {
        return exceptionValidTime;
    }

    public void setExceptionValidTime(int exceptionValidTime) {
        this.exceptionValidTime = exceptionValidTime;
    }

    public List<ExceptionThresholdConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<ExceptionThresholdConfig> configs) {
        this.configs = configs;
    }

    /**
     * Returns the first entry whose networkType matches, or null when none does, including on an
     * empty list. With duplicate network types, the later entries are never returned here.
     */
    public ExceptionThresholdConfig getExceptionThresholdConfigByNetworkType(String networkType) {
        for (ExceptionThresholdConfig config : configs) {
            if (StringUtil.equals(config.getNetworkType(), networkType)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Unlike the threshold lookup, this keeps scanning after a network-type match that lacks the
     * exception type. For example, with two MTOP entries where only the second has TIMEOUT,
     * ("MTOP", "TIMEOUT") returns the second entry's rule.
     */
    public AggregateConfig getAggregateConfigByNetworkTypeAndExceptionType(String networkType, String exceptionType) {
        for (ExceptionThresholdConfig config : configs) {
            if (StringUtil.equals(config.getNetworkType(), networkType)) {
                // A matched entry with a null aggregate list throws here, before any later entry
                // is checked.
                for (AggregateConfig aggregateConfig : config.getAggregateConfigs()) {
                    if (StringUtil.equals(aggregateConfig.getExceptionType(), exceptionType)) {
                        return aggregateConfig;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds new lists and objects on every call, so no two default configs share entries. The
     * three blocks differ only in network type; adding a type means copying one block and adding
     * the result to configs.
     */
    public static NetworkConfig defaultNetworkConfig() {
        List<ExceptionThresholdConfig> configs = new ArrayList<ExceptionThresholdConfig>();

        ExceptionThresholdConfig mtopExceptionThresholdConfig = new ExceptionThresholdConfig();
        mtopExceptionThresholdConfig.setNetworkType("MTOP");
        mtopExceptionThresholdConfig.setPerformanceThreshold(DEFAULT_PERFORMANCE_THRESHOLD);
        mtopExceptionThresholdConfig.setTimeoutThreshold(DEFAULT_TIMEOUT_THRESHOLD);
        List<AggregateConfig> mtopAggregateConfigs = new ArrayList<AggregateConfig>();
        // Exception types are matched as exact strings, so these names must equal what callers
        // pass to aggregateConfig.
        mtopAggregateConfigs.add(new AggregateConfig("FAILURE", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        mtopAggregateConfigs.add(new AggregateConfig("TIMEOUT", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        mtopAggregateConfigs.add(new AggregateConfig("PERFORMANCE", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        mtopExceptionThresholdConfig.setAggregateConfigs(mtopAggregateConfigs);
        configs.add(mtopExceptionThresholdConfig);

        ExceptionThresholdConfig ossExceptionThresholdConfig = new ExceptionThresholdConfig();
        ossExceptionThresholdConfig.setNetworkType("OSS");
        ossExceptionThresholdConfig.setPerformanceThreshold(DEFAULT_PERFORMANCE_THRESHOLD);
        ossExceptionThresholdConfig.setTimeoutThreshold(DEFAULT_TIMEOUT_THRESHOLD);
        List<AggregateConfig> ossAggregateConfigs = new ArrayList<AggregateConfig>();
        ossAggregateConfigs.add(new AggregateConfig("FAILURE", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        ossAggregateConfigs.add(new AggregateConfig("TIMEOUT", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        ossAggregateConfigs.add(new AggregateConfig("PERFORMANCE", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        ossExceptionThresholdConfig.setAggregateConfigs(ossAggregateConfigs);
        configs.add(ossExceptionThresholdConfig);

        ExceptionThresholdConfig cdnExceptionThresholdConfig = new ExceptionThresholdConfig();
        cdnExceptionThresholdConfig.setNetworkType("CDN");
        cdnExceptionThresholdConfig.setPerformanceThreshold(DEFAULT_PERFORMANCE_THRESHOLD);
        cdnExceptionThresholdConfig.setTimeoutThreshold(DEFAULT_TIMEOUT_THRESHOLD);
        List<AggregateConfig> cdnAggregateConfigs = new ArrayList<AggregateConfig>();
        cdnAggregateConfigs.add(new AggregateConfig("FAILURE", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        cdnAggregateConfigs.add(new AggregateConfig("TIMEOUT", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        cdnAggregateConfigs.add(new AggregateConfig("PERFORMANCE", DEFAULT_AGGREGATE_CYCLE, DEFAULT_AGGREGATE_COUNT));
        cdnExceptionThresholdConfig.setAggregateConfigs(cdnAggregateConfigs);
        configs.add(cdnExceptionThresholdConfig);

        // Passes 120 as exceptionValidTime together with the list of three entries.
        return new NetworkConfig(DEFAULT_EXCEPTION_VALID_TIME, configs);
    }
}

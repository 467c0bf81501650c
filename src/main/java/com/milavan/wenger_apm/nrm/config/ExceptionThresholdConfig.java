/*
 * Per-network-type limits: a performance threshold, a timeout threshold and a list of aggregation
 * rules, found by NetworkConfig through a string match on networkType.
 */
package com.milavan.wenger_apm.nrm.config;

import java.util.List;

public class ExceptionThresholdConfig {
    private String networkType;
    private int performanceThreshold;
    private int timeoutThreshold;
    /**
     * NetworkConfig iterates this list directly, so a null list makes the aggregate lookup throw;
     * NRMConfigHelper catches that and returns null.
     */
    private List<AggregateConfig> aggregateConfigs;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public int getPerformanceThreshold() {
        return performanceThreshold;
    }

    public void setPerformanceThreshold(int performanceThreshold) {
        this.performanceThreshold = performanceThreshold;
    }

    public int getTimeoutThreshold() {
        return timeoutThreshold;
    }

    public void setTimeoutThreshold(int timeoutThreshold) {
        this.timeoutThreshold = timeoutThreshold;
    }

    public List<AggregateConfig> getAggregateConfigs() {
        return aggregateConfigs;
    }

    public void setAggregateConfigs(List<AggregateConfig> aggregateConfigs) {
        this.aggregateConfigs = aggregateConfigs;
    }
}

package com.milavan.wenger_apm.nrm.config;

/**
 * How exceptions of one type are aggregated: at most count exceptions within cycle seconds.
 */
public class AggregateConfig {
    private String exceptionType;
    private int cycle;
    private int count;

    public AggregateConfig() {
    }

    public AggregateConfig(String exceptionType, int cycle, int count) {
        this.exceptionType = exceptionType;
        this.cycle = cycle;
        this.count = count;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

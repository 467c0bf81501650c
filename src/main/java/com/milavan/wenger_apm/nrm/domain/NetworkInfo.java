package com.milavan.wenger_apm.nrm.domain;

/**
 * One line of device and network information shown beside a diagnosis (name and value).
 */
public class NetworkInfo {
    private String name;
    private String value;

    public NetworkInfo() {
    }

    public NetworkInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

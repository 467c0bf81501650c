/*
 * Request body naming an app and its process, sent to add an app to monitoring.
 */
package com.milavan.wenger_client.model;

public class Monitor {
    public String appName;
    public String processName;

    public Monitor(String appName, String processName) {
        this.appName = appName;
        this.processName = processName;
    }
}

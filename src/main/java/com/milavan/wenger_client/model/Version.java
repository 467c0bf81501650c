/*
 * Request body pairing an app name with its version for the version report.
 */
package com.milavan.wenger_client.model;

public class Version {
    public String appName;
    public String version;

    public Version(String appName, String version) {
        this.appName = appName;
        this.version = version;
    }
}

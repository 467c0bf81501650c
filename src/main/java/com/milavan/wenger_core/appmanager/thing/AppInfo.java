/*
 * Plain public-field holder describing one app entry, with numeric appType.
 */
package com.milavan.wenger_core.appmanager.thing;

public class AppInfo {

    public String appId;

    public String appName;

    public String requiredAppVersion;

    public long appType;

    public String extInstallParams;
}

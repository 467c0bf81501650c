/*
 * Plain holder pairing an app id with a long timestamp.
 */
package com.milavan.wenger_core.appmanager.thing;

public class AppIdInfo {
    public String appId;
    public long timeStamp;

    public AppIdInfo(String appId, long timeStamp) {
        this.appId = appId;
        this.timeStamp = timeStamp;
    }
}

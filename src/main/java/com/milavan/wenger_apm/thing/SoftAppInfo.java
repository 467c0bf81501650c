/*
 * Holds a feature label, app info text and a numeric timestamp.
 */
package com.milavan.wenger_apm.thing;

public class SoftAppInfo {

    public String feature;

    public String appInfos;

    public long timeStamp;
}

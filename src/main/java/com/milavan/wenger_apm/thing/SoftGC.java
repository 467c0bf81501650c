/*
 * Holds a feature label, a count, a time interval and a text timestamp.
 */
package com.milavan.wenger_apm.thing;

public class SoftGC {

    public String feature;

    public long count;

    public long timeInterval;

    public String timeStamp;
}

/*
 * Plain holder wrapping a single long timestamp in an object.
 */
package com.milavan.wenger_core.appmanager.thing;

public class TimeStamp {

    public long timeStamp;

    public TimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

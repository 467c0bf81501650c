/*
 * Carries two ints, tempType and tempStatus, set once in the constructor and exposed only through
 * getters, with no setters to change them.
 */
package com.jaldedor.android.common.event;

public class RefreshSMSTempEvent {

    private int tempType;

    private int tempStatus;

    public RefreshSMSTempEvent(int tempType, int tempStatus) {
        this.tempType = tempType;
        this.tempStatus = tempStatus;
    }

    public int getTempType() {
        return tempType;
    }

    public int getTempStatus() {
        return tempStatus;
    }
}

package com.jaldedor.android.operate.model;

import java.io.Serializable;

/**
 * A reason offered when a parcel is marked as picked up by the station itself.
 */
public class SelfMentionReasonModel implements Serializable {
    private String selfhelpReason;
    private String selfhelpType;

    public String getSelfhelpReason() {
        return selfhelpReason;
    }

    public void setSelfhelpReason(String selfhelpReason) {
        this.selfhelpReason = selfhelpReason;
    }

    public String getSelfhelpType() {
        return selfhelpType;
    }

    public void setSelfhelpType(String selfhelpType) {
        this.selfhelpType = selfhelpType;
    }
}

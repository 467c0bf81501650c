/*
 * Serializable holder for one recordUrl string. Each accessor defers to the static IpChange
 * dispatcher when one is set.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MessageAliCallRecordModel implements Serializable {

    public static transient volatile IpChange $ipChange;

    private String recordUrl;

    public String getRecordUrl() {
        // Read once into a local, so the null check and the call see the same dispatcher.
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("f9168351", new Object[]{this});
        }
        return this.recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("abf7a2ad", new Object[]{this, recordUrl});
            return;
        }
        this.recordUrl = recordUrl;
    }
}

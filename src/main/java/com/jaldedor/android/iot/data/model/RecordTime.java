/*
 * A Serializable pair of start and end time strings, used as the element type of
 * RecordTimeModel.records. No parsing or ordering check is done, so an end before the start is
 * stored as given. Only the two instance fields are serialized; $ipChange is static and not part
 * of the serialized form.
 */
package com.jaldedor.android.iot.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class RecordTime implements Serializable {
    public static transient volatile IpChange $ipChange;
    private String endTime;
    private String startTime;

    public void setStartTime(String startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("41bede", new Object[]{this, startTime});
        } else {
            this.startTime = startTime;
        }
    }

    public String getStartTime() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.startTime : ipChange.ipc$dispatch("7fef9d00", new Object[]{this}));
    }

    public void setEndTime(String endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f7fb2597", new Object[]{this, endTime});
        } else {
            this.endTime = endTime;
        }
    }

    public String getEndTime() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.endTime : ipChange.ipc$dispatch("c5b56827", new Object[]{this}));
    }
}

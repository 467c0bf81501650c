/*
 * Describes a time range with start and end strings, a status string, an isExists flag and a list
 * of RecordTime entries, on top of BaseModel. Each accessor forwards to ipc$dispatch when the
 * static $ipChange hook is set, and ipc$super always throws.
 */
package com.jaldedor.android.iot.data.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.ArrayList;

@Keep
public class RecordTimeModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    private String endTime;
    /**
     * A primitive, so it reads false until setIsExists is called.
     */
    private boolean isExists;
    /**
     * Public as well as reachable through getRecords, so callers can change it without the setter.
     * It is null until assigned.
     */
    public ArrayList<RecordTime> records;
    private String startTime;
    private String status;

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

    public void setIsExists(boolean isExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The flag is boxed for the Object array that ipc$dispatch takes. The early return
            // leaves the field untouched on that path.
            ipChange.ipc$dispatch("7636e385", new Object[]{this, new Boolean(isExists)});
            return;
        }
        this.isExists = isExists;
    }

    public boolean getIsExists() {
        IpChange ipChange = $ipChange;
        // Both paths are unboxed at the end: the field through Boolean.valueOf, the dispatch
        // result through a cast to Boolean.
        return ((Boolean) (ipChange == null || !(ipChange instanceof IpChange) ? Boolean.valueOf(this.isExists) : ipChange.ipc$dispatch("ee8f7a27", new Object[]{this}))).booleanValue();
    }

    public void setRecords(ArrayList<RecordTime> records) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("414c803", new Object[]{this, records});
        } else {
            // Stores the caller's list itself, so later changes to that list show through
            // getRecords.
            this.records = records;
        }
    }

    /**
     * Returns the stored reference, which may be null; edits to the returned list change this
     * model.
     */
    public ArrayList<RecordTime> getRecords() {
        IpChange ipChange = $ipChange;
        return (ArrayList) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.records : ipChange.ipc$dispatch("8469d4ed", new Object[]{this}));
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.status : ipChange.ipc$dispatch("71829d11", new Object[]{this}));
    }

    /**
     * Always throws an InstantReloadException naming the requested name, its hash code and this
     * class's path.
     */
    public static Object ipc$super(RecordTimeModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/iot/data/model/RecordTimeModel"));
    }
}

/*
 * Two flags report whether a device log and a dot log exist, each false until set. Getters and
 * setters forward to $ipChange when it holds an IpChange and otherwise use the field. @Keep asks
 * shrinking tools to keep the class so its members stay available by name.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class DeviceLogExistConditionModel {
    public static transient volatile IpChange $ipChange;

    private boolean existsDeviceLog;
    private boolean existsDotLog;

    public boolean isExistsDeviceLog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boxed Boolean from the dispatcher is unboxed, so a null result throws
            // NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("653eaa13", new Object[]{this})).booleanValue();
        }
        return existsDeviceLog;
    }

    public void setExistsDeviceLog(boolean existsDeviceLog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boolean.valueOf boxes the flag for the Object[] argument array; the field stays
            // unchanged in this branch.
            ipChange.ipc$dispatch("89612ddd", new Object[]{this, Boolean.valueOf(existsDeviceLog)});
        } else {
            this.existsDeviceLog = existsDeviceLog;
        }
    }

    public boolean isExistsDotLog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a618ef0c", new Object[]{this})).booleanValue();
        }
        return existsDotLog;
    }

    public void setExistsDotLog(boolean existsDotLog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8a14c94", new Object[]{this, Boolean.valueOf(existsDotLog)});
        } else {
            this.existsDotLog = existsDotLog;
        }
    }
}

/*
 * A serializable employee entry made of an id and a display name, both strings and null until set.
 * Each accessor checks the static $ipChange once and forwards to ipc$dispatch when it holds an
 * IpChange; otherwise it uses the field directly.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class EmployeeItemModel implements Serializable {
    /**
     * Java serialization does not write static fields, so a deserialized instance sees the same
     * dispatcher as every other instance.
     */
    public static transient volatile IpChange $ipChange;

    private String employeeId;
    private String employeeName;

    /**
     * Returns the stored reference with no default, so a caller must handle null before using the
     * id.
     */
    public String getEmployeeId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("445f3bfa", new Object[]{this});
        }
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("be71cabc", new Object[]{this, employeeId});
        } else {
            this.employeeId = employeeId;
        }
    }

    public String getEmployeeName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9a5db58a", new Object[]{this});
        }
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41f7702c", new Object[]{this, employeeName});
        } else {
            this.employeeName = employeeName;
        }
    }
}

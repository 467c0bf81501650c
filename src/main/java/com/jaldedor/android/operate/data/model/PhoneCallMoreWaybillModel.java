/*
 * Describes a waybill with a union code, a status of unconstrained type and two lists of slave
 * waybills: one of numbers and one of Long ids. Nothing here ties the two lists together, and
 * their lengths and order are not checked against each other. The lists are stored and returned as
 * the same references, so a caller that mutates a returned list changes the model. Each accessor
 * checks the static $ipChange first and hands off to ipc$dispatch when it is set.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class PhoneCallMoreWaybillModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    private String waybillNo;
    private String unionCode;
    /**
     * Typed Object, so this class defines and checks no status values.
     */
    private Object status;
    /**
     * Null until set; no empty list is put in its place.
     */
    private List<String> slaveWaybillNos;
    private List<Long> slaveWaybillIds;

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return this.unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
        } else {
            this.unionCode = unionCode;
        }
    }

    public Object getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("7ebfbfa3", new Object[]{this});
        }
        return this.status;
    }

    public void setStatus(Object status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("10f9b897", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    public List<String> getSlaveWaybillNos() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The raw List cast is unchecked. Element types are not verified, so a wrong element
            // shows up only when it is read as a String.
            return (List) ipChange.ipc$dispatch("d3dc7543", new Object[]{this});
        }
        return this.slaveWaybillNos;
    }

    public void setSlaveWaybillNos(List<String> slaveWaybillNos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("124ba0e9", new Object[]{this, slaveWaybillNos});
        } else {
            this.slaveWaybillNos = slaveWaybillNos;
        }
    }

    public List<Long> getSlaveWaybillIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // This cast is unchecked in the same way, and unboxing a null element into a long
            // throws NullPointerException.
            return (List) ipChange.ipc$dispatch("a8ad439d", new Object[]{this});
        }
        return this.slaveWaybillIds;
    }

    public void setSlaveWaybillIds(List<Long> slaveWaybillIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d7949dcf", new Object[]{this, slaveWaybillIds});
        } else {
            this.slaveWaybillIds = slaveWaybillIds;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Shares its dispatch key with getWaybillNo in MoveBoundModel, but forwards through
            // this class's own $ipChange.
            return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return this.waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    /**
     * Always throws InstantReloadException with the name, its hash code and this class's path.
     */
    public static Object ipc$super(PhoneCallMoreWaybillModel model, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/PhoneCallMoreWaybillModel"));
    }
}

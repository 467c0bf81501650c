/*
 * Describes one delivery package on top of BaseModel: a customer code, a waybill id and number, a
 * pickup code and a list of WaybillTagsModel tags. Each getter and setter reads the static
 * $ipChange once. When it holds an IpChange, the call and its arguments go to ipc$dispatch instead
 * of the field. With no dispatcher, the field is read or written directly. ipc$super resolves no
 * superclass method and ends in InstantReloadException.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class DeliveryHomePackagesModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * All string fields are null until set, and no format is checked on any of them.
     */
    private String customerCode;
    private String waybillId;
    private String waybillNo;
    private String pickupCode;
    /**
     * Holds whatever list reference the setter receives, with no copy made. Changes made through
     * the caller's list therefore show up in getTagVOList. The field is null until set.
     */
    private List<WaybillTagsModel> tagVOList;

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The local copy of $ipChange means a concurrent change cannot split the instanceof
            // test from the dispatch.
            return (String) ipChange.ipc$dispatch("70d0f038", new Object[]{this});
        }
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
        } else {
            this.customerCode = customerCode;
        }
    }

    public String getWaybillId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bef2055e", new Object[]{this});
        }
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a18c6240", new Object[]{this, waybillId});
        } else {
            this.waybillId = waybillId;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getPickupCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8763dda", new Object[]{this});
        }
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
        } else {
            this.pickupCode = pickupCode;
        }
    }

    public List<WaybillTagsModel> getTagVOList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The result is cast to a raw List, so the element type is not checked here. A wrong
            // element only fails where it is read as a WaybillTagsModel.
            return (List) ipChange.ipc$dispatch("7d3142a5", new Object[]{this});
        }
        return tagVOList;
    }

    public void setTagVOList(List<WaybillTagsModel> tagVOList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // In the dispatched branch the field is left unchanged, so any store must happen
            // inside the dispatcher.
            ipChange.ipc$dispatch("65f426c7", new Object[]{this, tagVOList});
        } else {
            this.tagVOList = tagVOList;
        }
    }

    // Instant-reload super dispatch; no super methods are routed, so every lookup fails.
    public static Object ipc$super(DeliveryHomePackagesModel instance, String methodName, Object... args)
            throws InstantReloadException {
        // The hash is unused; a null methodName makes this throw NullPointerException instead of
        // InstantReloadException.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/model/DeliveryHomePackagesModel"));
    }
}

/*
 * Holds an id, a waybill number and a pickup string, read and written only through plain
 * accessors. The id is a boxed Long, so it can be null, where a primitive field would default to
 * 0. Each accessor checks the static $ipChange before anything else, and if it is present, returns
 * the result of ipc$dispatch instead.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class MoveBoundModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * A fresh instance returns null here, so a caller that unboxes getId() into a long must handle
     * null first.
     */
    private Long id;
    private String waybillNo;
    private String pickup;

    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The hook's result is cast straight to Long, so any other type fails with
            // ClassCastException.
            return (Long) ipChange.ipc$dispatch("b70436fd", new Object[]{this});
        }
        return this.id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4d8d5363", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return this.waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatch keys of the waybillNo accessors match those in
            // PhoneCallMoreWaybillModel, but each class forwards through its own static $ipChange.
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getPickup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("49fa3cc7", new Object[]{this});
        }
        return this.pickup;
    }

    public void setPickup(String pickup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("94f7498f", new Object[]{this, pickup});
        } else {
            this.pickup = pickup;
        }
    }

    /**
     * Always throws InstantReloadException with the name, its hash code and this class's path.
     */
    public static Object ipc$super(MoveBoundModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/MoveBoundModel"));
    }
}

/*
 * Wraps a single BatchMessageWaybillModel in a BaseModel subclass kept by @Keep. Its getter and
 * setter defer to the static $ipChange hook when it is set.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

@Keep
public class BatchMessageModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    private BatchMessageWaybillModel waybillDetail;

    public BatchMessageWaybillModel getWaybillDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result is cast straight to BatchMessageWaybillModel, so any other type
            // throws ClassCastException here.
            return (BatchMessageWaybillModel) ipChange.ipc$dispatch("5d89bf31", new Object[]{this});
        }
        return waybillDetail;
    }

    public void setWaybillDetail(BatchMessageWaybillModel waybillDetail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("42c5c59d", new Object[]{this, waybillDetail});
        } else {
            this.waybillDetail = waybillDetail;
        }
    }

    /**
     * Always throws InstantReloadException carrying the method name, its hash code and this
     * class's path; it never calls into BaseModel.
     */
    public static Object ipc$super(BatchMessageModel model, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/model/BatchMessageModel"));
    }
}

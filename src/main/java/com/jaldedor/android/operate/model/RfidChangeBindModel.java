/*
 * Pairs a success flag with a waybillId. Each getter and setter defers to the static $ipChange
 * when it is non-null and otherwise reads or writes its field.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.IpChange;

public class RfidChangeBindModel {
    public transient static volatile IpChange $ipChange;

    /**
     * Defaults to false, so a model whose flag was never set reports false from isSuccess.
     */
    private boolean success;

    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("6049a784",
                    new Object[]{this});
        }

        return success;
    }

    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d88968c",
                    new Object[]{this, new Boolean(success)});
            return;
        }

        this.success = success;
    }

    /**
     * Null until setWaybillId is called; the setter stores any value, including null, unchanged.
     */
    private String waybillId;

    public String getWaybillId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bef2055e",
                    new Object[]{this});
        }

        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a18c6240",
                    new Object[]{this, waybillId});
            return;
        }

        this.waybillId = waybillId;
    }
}

/*
 * Pairs a waybill number with a label string and derives a yes/no answer from that label.
 * Accessors use the fields directly unless the static $ipChange hook is set, in which case they
 * forward to its ipc$dispatch. @Keep keeps the class through code shrinking.
 */
package com.jaldedor.android.operate.data.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class TaoTeTagModel {
    public static transient volatile IpChange $ipChange;
    private String taotePopUserLabel;
    private String waybillNo;

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.waybillNo : (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.waybillNo = waybillNo;
        } else {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        }
    }

    public String getTaotePopUserLabel() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.taotePopUserLabel : (String) ipChange.ipc$dispatch("38369704", new Object[]{this});
    }

    public void setTaotePopUserLabel(String taotePopUserLabel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.taotePopUserLabel = taotePopUserLabel;
        } else {
            ipChange.ipc$dispatch("cc1b515a", new Object[]{this, taotePopUserLabel});
        }
    }

    public boolean isNewTTUser() {
        IpChange ipChange = $ipChange;
        // True only when the label equals the exact string "1". A null label gives false without
        // throwing, because the literal is the receiver of equals; " 1" or "01" also give false.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "1".equals(this.taotePopUserLabel) : ((Boolean) ipChange.ipc$dispatch("ff64fa0c", new Object[]{this})).booleanValue();
    }
}

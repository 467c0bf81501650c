/*
 * Holds one parcel item together with a list position, a type code, a count and two flags, checked
 * and sent. Only the item is set at construction, and it has no setter. The other values start at
 * 0 or false until their setters run. Every accessor routes through ipc$dispatch when the static
 * $ipChange field holds an instance, and otherwise reads or writes the field directly.
 */
package com.jaldedor.android.common.event;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;

public class DetailSendSMSEvent {
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed at construction. It is null if the caller passes null, since the constructor does not
     * check it.
     */
    private ParcelOperateItemModel item;
    /**
     * Unset until setPosition runs, so a read before that returns 0, which cannot be told apart
     * from a real position 0.
     */
    private int position;
    private int type;
    private int count;
    private boolean checked;

    public boolean isSent() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        // Reads the sent field declared further down; Java lets methods use a field wherever it is
        // declared in the class body.
        return isSwitch ? ((Boolean) ipChange.ipc$dispatch("vV.()Z", new Object[]{this})).booleanValue() : sent;
    }

    public DetailSendSMSEvent(ParcelOperateItemModel item) {
        this.item = item;
    }

    public void setSent(boolean sent) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("O1.(Z)V", new Object[]{this, Boolean.valueOf(sent)});
        } else {
            this.sent = sent;
        }
    }

    /**
     * Defaults to false, so a new event reads as not sent until setSent(true) is called.
     */
    private boolean sent;

    public ParcelOperateItemModel getItem() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        return isSwitch ? (ParcelOperateItemModel) ipChange.ipc$dispatch("go.()Lcom/jaldedor/android/common/net/model/ParcelOperateItemModel;", new Object[]{this}) : item;
    }

    public void setPosition(int position) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("go.(I)V", new Object[]{this, Integer.valueOf(position)});
        } else {
            this.position = position;
        }
    }

    public int getPosition() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        // The dispatcher returns a boxed value, so the result is cast to Number and unboxed; a
        // null return here would throw NullPointerException.
        return isSwitch ? ((Number) ipChange.ipc$dispatch("O1.()I", new Object[]{this})).intValue() : position;
    }

    public void setType(int type) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("O1.(I)V", new Object[]{this, Integer.valueOf(type)});
        } else {
            this.type = type;
        }
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        return isSwitch ? ((Number) ipChange.ipc$dispatch("VU.()I", new Object[]{this})).intValue() : type;
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        return isSwitch ? ((Number) ipChange.ipc$dispatch("VN.()I", new Object[]{this})).intValue() : count;
    }

    public void setCount(int count) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("VU.(I)V", new Object[]{this, Integer.valueOf(count)});
        } else {
            this.count = count;
        }
    }

    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        return isSwitch ? ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue() : checked;
    }

    public void setChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("go.(Z)V", new Object[]{this, Boolean.valueOf(checked)});
        } else {
            this.checked = checked;
        }
    }
}

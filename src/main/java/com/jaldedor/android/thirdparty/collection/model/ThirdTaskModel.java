/*
 * Holds one third-party task record of the kind listed in ThirdTaskResultModel and converts it
 * into a TaskInfo. All fields are set through plain setters, and checked starts false. toTaskInfo
 * copies six fields and the checked flag into a new TaskInfo. It maps systemType onto the TaskInfo
 * app mark and leaves receiverName out. @Keep stops code shrinking from removing or renaming the
 * class and its members.
 */
package com.jaldedor.android.thirdparty.collection.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class ThirdTaskModel {

    /**
     * When non-null, each accessor and toTaskInfo hand the call to this hook with a method key and
     * an array of this plus arguments, and return its result without touching the fields.
     */
    public transient static volatile IpChange $ipChange;

    private String cpCode;
    private String waybillNo;
    /**
     * Becomes the app mark of the TaskInfo built by toTaskInfo, the same kind of value TaskStat
     * compares against TaskAppType marks.
     */
    private String systemType;
    /**
     * Stored and returned here only; toTaskInfo does not copy it.
     */
    private String receiverName;
    private String receiverPhone;
    private String pickupCode;
    private String imageUrl;
    /**
     * Carried unchanged into TaskInfo by toTaskInfo.
     */
    private boolean checked = false;

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }
        return cpCode;
    }

    /**
     * Setters store the value as given, null included; no field is checked or trimmed.
     */
    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
            return;
        }
        this.cpCode = cpCode;
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
            return;
        }
        this.waybillNo = waybillNo;
    }

    public String getSystemType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("dd4db65a", new Object[]{this});
        }
        return systemType;
    }

    public void setSystemType(String systemType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43529c5c", new Object[]{this, systemType});
            return;
        }
        this.systemType = systemType;
    }

    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
            return;
        }
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }

    public String getPickupCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8763dda", new Object[]{this});
        }
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
            return;
        }
        this.pickupCode = pickupCode;
    }

    public String getImageUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("75cd89af", new Object[]{this});
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cec106a7", new Object[]{this, imageUrl});
            return;
        }
        this.imageUrl = imageUrl;
    }

    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook result is cast to Boolean and unboxed, so a hook that returns null makes
            // this call throw.
            return ((Boolean)ipChange.ipc$dispatch("f77ac528", new Object[]{this})).booleanValue();
        }
        return checked;
    }

    public void setChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc7b2d68", new Object[]{this, checked});
            return;
        }
        this.checked = checked;
    }

    /**
     * 转换为 TaskInfo 实体对象
     */
    public TaskInfo toTaskInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // When the hook is set, no TaskInfo is built here and the hook's return value is cast
            // to TaskInfo.
            return (TaskInfo)ipChange.ipc$dispatch("1ca8c65", new Object[]{this});
        }
        // A new TaskInfo is made on each call, so later setter calls on this model don't change
        // results already returned; the strings are shared references.
        TaskInfo info = new TaskInfo();
        // The field names differ between the two models here: systemType feeds appMark.
        info.setAppMark(systemType);
        info.setCpCode(cpCode);
        info.setImageUrl(imageUrl);
        info.setWaybillNo(waybillNo);
        info.setReceiverPhone(receiverPhone);
        info.setPickupCode(pickupCode);
        info.setChecked(checked);
        return info;
    }
}

/*
 * Describes one postman entry: code, name, phone, remark, an integer status, a string status with
 * a second status text, a code, a price, a warehouse value, a selection flag and the list of
 * CooperateCpModel entries linked to the postman. CooperateCpListModel holds lists of these
 * entries. Every accessor copies the static $ipChange hook into a local and, if it is set, hands
 * the call to ipc$dispatch with this instance first and any primitive argument boxed, skipping the
 * field. Unlike CooperateCpModel, getCpCode here returns the code exactly as stored.
 */
package com.jaldedor.android.operate.collection.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class CooperatePostmanModel extends BaseModel {
    /**
     * Same hook pattern as the other models. Dispatch keys for same-named accessors, such as
     * getCpCode, match those in CooperateCpModel and CooperateCpListModel, so the instance passed
     * as the first argument is the only thing in such a call that differs between classes.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 取件员code
     */
    private String acceptCode;

    /**
     * 取件员姓名
     */
    private String acceptName;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 备注
     */
    private String remark;

    /**
     * A primitive int, so it reads as 0 until it is set. Its accessors use the same dispatch keys
     * as the ones in CooperateCpModel.
     */
    private int remarkAmountStatus;

    /**
     * 配合集合
     */
    private List<CooperateCpModel> cooperationList;

    /**
     * Kept as a raw string. This class never derives statusTrans from it; the two are set
     * independently.
     */
    private String status;

    private String statusTrans;

    /**
     * 快递公司code
     */
    private String cpCode;

    /**
     * 配合价格
     */
    private String price;

    /**
     * 欠运费仓库
     */
    private String arrearsWarehouse;

    /**
     * 当前选中的取件员
     */
    private boolean isSelected;

    public String getAcceptCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("eb048ce", new Object[]{this});
        }
        return acceptCode;
    }

    public void setAcceptCode(String acceptCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e425868", new Object[]{this, acceptCode});
        }else {
            this.acceptCode = acceptCode;
        }
    }

    public String getAcceptName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("906c2af0", new Object[]{this});
        }
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f402ba86", new Object[]{this, acceptName});
        }else {
            this.acceptName = acceptName;
        }
    }

    public String getPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("d1ec4e41", new Object[]{this});
        }
        return phone;
    }

    public void setPhone(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18760fbd", new Object[]{this, phone});
        }else {
            this.phone = phone;
        }
    }

    public String getRemark() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("87d90e43", new Object[]{this});
        }
        return remark;
    }

    public void setRemark(String remark) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12f2a793", new Object[]{this, remark});
        }else {
            this.remark = remark;
        }
    }

    public int getRemarkAmountStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Unboxed through Number, so a hook returning null would throw NullPointerException.
            return ((Number)ipChange.ipc$dispatch("dc22287a", new Object[]{this})).intValue();
        }
        return remarkAmountStatus;
    }

    public void setRemarkAmountStatus(int remarkAmountStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("be5340d0", new Object[]{this, Integer.valueOf(remarkAmountStatus)});
        }else {
            this.remarkAmountStatus = remarkAmountStatus;
        }
    }

    public List<CooperateCpModel> getCooperationList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Returns the stored reference itself, so changes a caller makes to the list appear in
            // this object.
            return (List<CooperateCpModel>)ipChange.ipc$dispatch("cf715e7d", new Object[]{this});
        }
        return cooperationList;
    }

    public void setCooperationList(List<CooperateCpModel> cooperationList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8953deef", new Object[]{this, cooperationList});
        }else {
            // Keeps the caller's list reference without copying it, and stores null as is; later
            // changes to that list are visible through getCooperationList.
            this.cooperationList = cooperationList;
        }
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }
        return status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
        }else {
            this.status = status;
        }
    }

    public String getStatusTrans() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("ea483259", new Object[]{this});
        }
        return statusTrans;
    }

    public void setStatusTrans(String statusTrans) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("767547a5", new Object[]{this, statusTrans});
        }else {
            this.statusTrans = statusTrans;
        }
    }

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }
        // Returned unchanged, whereas CooperateCpModel.getCpCode upper-cases its code. A
        // comparison between codes from the two classes must account for that difference.
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
        }else {
            this.cpCode = cpCode;
        }
    }

    public String getPrice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("e3a46146", new Object[]{this});
        }
        return price;
    }

    public void setPrice(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dc05d58", new Object[]{this, price});
        }else {
            this.price = price;
        }
    }

    public String getArrearsWarehouse() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("f0c68bbe", new Object[]{this});
        }
        return arrearsWarehouse;
    }

    public void setArrearsWarehouse(String arrearsWarehouse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("644d7a78", new Object[]{this, arrearsWarehouse});
        }else {
            this.arrearsWarehouse = arrearsWarehouse;
        }
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook result is cast to Boolean and unboxed; a null result would throw
            // NullPointerException.
            return (Boolean)ipChange.ipc$dispatch("69f9a3f0", new Object[]{this});
        }
        return isSelected;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed with Boolean.valueOf to fit the Object argument array.
            ipChange.ipc$dispatch("a4325830", new Object[]{this, Boolean.valueOf(selected)});
        }else {
            isSelected = selected;
        }
    }

    /**
     * Always throws, listing the key, its hash code and this class path, so no key is resolved
     * here.
     */
    public static Object ipc$super(CooperatePostmanModel model, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/collection/model/CooperatePostmanModel"));
    }
}

/*
 * Holds one delivery record as plain fields that callers set and read through getter and setter
 * pairs. Every accessor first reads the shared static $ipChange hook. When a hook is installed,
 * the call is handed to it with a fixed string key and an argument array of this object plus any
 * new value, and the hook's return value becomes the result, so the field itself is neither read
 * nor written. When no hook is installed, the accessor reads or assigns its own field directly. No
 * method checks its input, so null is stored and returned as given.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;

import java.util.List;

public class DeliveryHomeModel extends BaseModel {

    /**
     * One value here is shared by every instance, so setting it redirects the accessors of all
     * instances at once. It is volatile so a value set on one thread is seen by calls on others.
     * Each accessor copies it into a local first, so its null check and its dispatch act on the
     * same object even if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;

    private String receiverPhone;
    private String unionCode;
    private String waybillId;
    private String waybillNo;
    private String customerCode;
    private String customerName;

    private String operateTime;

    /**
     * Holds whatever list reference was last passed to setTagVOList. Nothing copies it, so changes
     * a caller makes to that list show up through getTagVOList, and the field stays null until
     * set.
     */
    private List<WaybillTagsModel> tagVOList;

    /** 批次号码 */
    private String batchNo;
    private String deliveryMan;

    private String relationTag;
    private String userId;
    private String receiverName;

    /**
     * Example: with no hook installed, after setReceiverPhone(p) this returns p itself. With a
     * hook installed it returns the hook's result cast to String, and a result of another type
     * fails with ClassCastException at that cast.
     */
    public String getReceiverPhone() {
        IpChange change = $ipChange;
        // The instanceof test passes whenever the local is non-null, since the field is declared
        // as IpChange, so the branch is taken exactly when a hook is installed.
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9642e190", new Object[]{this});
        }
        return receiverPhone;
    }

    /**
     * When a hook handles the call, the argument goes only to the hook and receiverPhone keeps its
     * old value; the early return is what skips the assignment below.
     */
    public void setReceiverPhone(String receiverPhone) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }

    public String getUnionCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
            return;
        }
        this.unionCode = unionCode;
    }

    public String getWaybillId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("bef2055e", new Object[]{this});
        }
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a18c6240", new Object[]{this, waybillId});
            return;
        }
        this.waybillId = waybillId;
    }

    public String getWaybillNo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
            return;
        }
        this.waybillNo = waybillNo;
    }

    public String getCustomerCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("70d0f038", new Object[]{this});
        }
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
            return;
        }
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f28cd25a", new Object[]{this});
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("efabed5c", new Object[]{this, customerName});
            return;
        }
        this.customerName = customerName;
    }

    public String getOperateTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("6b439c9e", new Object[]{this});
        }
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("14e72600", new Object[]{this, operateTime});
            return;
        }
        this.operateTime = operateTime;
    }

    /**
     * The hook's result is cast to the raw List type, so its element type is not checked here; an
     * element that is not a WaybillTagsModel only fails later, where a caller reads it as one.
     */
    public List<WaybillTagsModel> getTagVOList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("7d3142a5", new Object[]{this});
        }
        return tagVOList;
    }

    public void setTagVOList(List<WaybillTagsModel> tagVOList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("65f426c7", new Object[]{this, tagVOList});
            return;
        }
        this.tagVOList = tagVOList;
    }

    public String getBatchNo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("2fc459b4", new Object[]{this});
        }
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cfca65aa", new Object[]{this, batchNo});
            return;
        }
        this.batchNo = batchNo;
    }

    public String getDeliveryMan() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("84b8a569", new Object[]{this});
        }
        return deliveryMan;
    }

    public void setDeliveryMan(String deliveryMan) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2a133695", new Object[]{this, deliveryMan});
            return;
        }
        this.deliveryMan = deliveryMan;
    }

    public String getRelationTag() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("3342b931", new Object[]{this});
        }
        return relationTag;
    }

    public void setRelationTag(String relationTag) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4ccb9bcd", new Object[]{this, relationTag});
            return;
        }
        this.relationTag = relationTag;
    }

    public String getUserId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("58ad3b3d", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(String userId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5ca419d9", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public String getReceiverName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        return receiverName;
    }

    /**
     * Like every setter here, the value is assigned without any check, so passing null clears
     * receiverName, and getReceiverName then returns null when no hook is installed.
     */
    public void setReceiverName(String receiverName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
            return;
        }
        this.receiverName = receiverName;
    }

    /**
     * Always throws: there is no branch that returns, so the declared Object result is never
     * produced, and the model and os arguments are not read. The message embeds the given string,
     * its hash code and this class's slash-separated path. For s = "foo" it reads "String switch
     * could not find 'foo' with hashcode 101574 in " followed by that path.
     */
    public static Object ipc$super(DeliveryHomeModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/DeliveryHomeModel"));
    }
}

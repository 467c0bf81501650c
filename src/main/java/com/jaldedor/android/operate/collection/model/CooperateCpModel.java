/*
 * Describes one cooperation entry: a code, a valid time, a price, a postman's id and name, an
 * integer status and a warehouse value; these entries sit in
 * CooperatePostmanModel.cooperationList. Each getter and setter reads the static $ipChange hook
 * into a local and, when it is non-null, passes the call and its arguments to ipc$dispatch instead
 * of reading or writing the field. getCpCode is the only accessor that alters a value: it returns
 * the stored code in upper case, while setCpCode stores exactly what it is given.
 */
package com.jaldedor.android.operate.collection.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class CooperateCpModel extends BaseModel {
    /**
     * Static hook consulted by every accessor. For a null value instanceof is false, which selects
     * the plain field access.
     */
    public static transient volatile IpChange $ipChange;
    private String cpCode;

    private String validTime;

    private String price;

    private String postmanId;

    private String postmanName;

    /**
     * A primitive int, so it reads as 0 until it is set.
     */
    private int remarkAmountStatus;

    /**
     * 欠运费仓库
     */
    private String arrearsWarehouse;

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

    public int getRemarkAmountStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook returns an Object, which is cast to Number and unboxed; a null return would
            // throw NullPointerException here.
            return ((Number)ipChange.ipc$dispatch("dc22287a", new Object[]{this})).intValue();
        }
        return remarkAmountStatus;
    }

    public void setRemarkAmountStatus(int remarkAmountStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed with Integer.valueOf because the dispatch arguments travel in an
            // Object array.
            ipChange.ipc$dispatch("be5340d0", new Object[]{this, Integer.valueOf(remarkAmountStatus)});
        }else {
            this.remarkAmountStatus = remarkAmountStatus;
        }
    }

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }
        // TextUtils.isEmpty is true for both null and the empty string, so those two values come
        // back unchanged and toUpperCase is never called on null.
        if(!TextUtils.isEmpty(cpCode))
        {
            // Converts with the default locale, so "abc" becomes "ABC". The field itself is not
            // modified, so every call converts again.
            return cpCode.toUpperCase();
        }
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
        }else {
            // Stored as given, so the upper-casing happens only when the code is read through
            // getCpCode.
            this.cpCode = cpCode;
        }
    }

    public String getValidTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a89432a6", new Object[]{this});
        }
        return validTime;
    }

    public void setValidTime(String validTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ec2fddf8", new Object[]{this, validTime});
        }else {
            this.validTime = validTime;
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

    public String getPostmanId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("b0b9ef9a", new Object[]{this});
        }
        return postmanId;
    }

    public void setPostmanId(String postmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8c1bf84", new Object[]{this, postmanId});
        }else {
            this.postmanId = postmanId;
        }
    }

    public String getPostmanName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("5ada012a", new Object[]{this});
        }
        return postmanName;
    }

    public void setPostmanName(String postmanName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("181d52f4", new Object[]{this, postmanName});
        }else {
            this.postmanName = postmanName;
        }
    }

    /**
     * Always throws InstantReloadException naming the key, its hash code and this class path.
     */
    public static Object ipc$super(CooperateCpModel model, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/collection/model/CooperateCpModel"));
    }
}

/*
 * Holds the string fields of one waybill entry: id, union code, customer name and code, waybill
 * number, receiver phone and batch number. Each getter and setter checks the static $ipChange
 * hook; if it is set, the call and its arguments go to ipc$dispatch, and otherwise the private
 * field is read or written. @Keep stops the class and its members from being removed or renamed
 * when the app is shrunk.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class BatchMessageWaybillModel {

    /**
     * Static and shared by every instance, so setting it reroutes all accessors at once.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Every field starts null and the setters accept null or empty strings unchecked, so any
     * getter may return null.
     */
    private String id;
    private String unionCode;
    private String customerName;
    private String customerCode;
    private String waybillNo;
    private String receiverPhone;
    private String batchNo;

    public String getCustomerName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The forwarded result is cast to String, and a non-String value from the hook throws
            // ClassCastException.
            return (String) ipChange.ipc$dispatch("f28cd25a", new Object[]{this});
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("efabed5c", new Object[]{this, customerName});
        } else {
            this.customerName = customerName;
        }
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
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

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("81e05888", new Object[]{this});
        }
        return id;
    }

    /**
     * The id is kept as a String, so two ids compare by their text and not by numeric value.
     */
    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return receiverPhone;
    }

    /**
     * Stored exactly as given, with no formatting or masking of the phone number.
     */
    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
        } else {
            this.receiverPhone = receiverPhone;
        }
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
        } else {
            this.unionCode = unionCode;
        }
    }

    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2fc459b4", new Object[]{this});
        }
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        // Uses the same dispatch key as BatchNoModel.setBatchNo; because this is passed as the
        // first array element, the hook can still tell the two classes apart.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfca65aa", new Object[]{this, batchNo});
        } else {
            this.batchNo = batchNo;
        }
    }
}

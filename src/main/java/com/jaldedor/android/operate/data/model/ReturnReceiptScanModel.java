/*
 * Holds one return-receipt scan record as seven strings: waybill number, customer code, batch
 * number, log id, reject reason, and the code and name of the reject site. It extends BaseModel
 * and adds only getter and setter pairs. Each accessor checks the static $ipChange hook. With no
 * hook, the method reads or assigns the field itself. With a hook, the call goes to ipc$dispatch
 * with this and the new value, and the method does not touch the field. ipc$super rejects every
 * name by throwing InstantReloadException.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class ReturnReceiptScanModel extends BaseModel {
    /**
     * Each accessor copies this volatile static to a local once, so its null check and the
     * dispatch both use the same hook, even if another thread replaces the hook in between.
     */
    public static transient volatile IpChange $ipChange;
    private String batchNo;
    private String customerCode;
    private String logId;
    /**
     * The reject reason and the reject site code and name are separate fields. Nothing here keeps
     * them consistent, so a code can be set without a name.
     */
    private String rejectReason;
    private String rejectSiteCode;
    private String rejectSiteName;
    private String waybillNo;

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.customerCode : (String) ipChange.ipc$dispatch("70d0f038", new Object[]{this});
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Without a hook, the setter assigns the value as given; null and empty strings are
            // stored without checks.
            this.customerCode = customerCode;
        } else {
            ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.waybillNo : (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.waybillNo = waybillNo;
        } else {
            // On the hook branch this method never writes waybillNo itself; whatever happens to
            // the field then depends on the hook.
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        }
    }

    public String getRejectReason() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.rejectReason : (String) ipChange.ipc$dispatch("2c934b60", new Object[]{this});
    }

    public void setRejectReason(String rejectReason) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rejectReason = rejectReason;
        } else {
            ipChange.ipc$dispatch("f6749516", new Object[]{this, rejectReason});
        }
    }

    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.batchNo : (String) ipChange.ipc$dispatch("2fc459b4", new Object[]{this});
    }

    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.batchNo = batchNo;
        } else {
            ipChange.ipc$dispatch("cfca65aa", new Object[]{this, batchNo});
        }
    }

    public String getLogId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.logId : (String) ipChange.ipc$dispatch("481bc4d0", new Object[]{this});
    }

    public void setLogId(String logId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.logId = logId;
        } else {
            ipChange.ipc$dispatch("68356b0e", new Object[]{this, logId});
        }
    }

    public String getRejectSiteCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.rejectSiteCode : (String) ipChange.ipc$dispatch("608a5310", new Object[]{this});
    }

    public void setRejectSiteCode(String rejectSiteCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rejectSiteCode = rejectSiteCode;
        } else {
            ipChange.ipc$dispatch("c18c3066", new Object[]{this, rejectSiteCode});
        }
    }

    public String getRejectSiteName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.rejectSiteName : (String) ipChange.ipc$dispatch("e2463532", new Object[]{this});
    }

    public void setRejectSiteName(String rejectSiteName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rejectSiteName = rejectSiteName;
        } else {
            ipChange.ipc$dispatch("774c9284", new Object[]{this, rejectSiteName});
        }
    }

    // Instant-reload super dispatch; no super calls are routed, so every name is rejected.
    public static Object ipc$super(ReturnReceiptScanModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // The message carries the rejected name, its hash code and this class's internal path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/data/model/ReturnReceiptScanModel"));
    }
}

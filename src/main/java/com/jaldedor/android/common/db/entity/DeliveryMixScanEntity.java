/*
 * Holds one mixed-delivery scan record as a plain mutable object. It also includes a greenDAO
 * converter that stores the record's extension object as a JSON text column. Plain fields carry
 * waybill, station, batch, receiver and status data. Distribution, mobile source, phone tail and
 * match values live inside a DeliveryMixExt held in mixExt, which the ext setters create on first
 * use. Every accessor above the nested converter class first checks the shared static $ipChange
 * and, when it is set, hands the call to its ipc$dispatch instead of touching fields; the
 * accessors below the converter never check it. On save the converter turns the extension into
 * JSON, and on load it rebuilds an extension from the stored text.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.DeliveryMixExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Instances are built either through the full constructor or empty and then filled by setters. No
 * method validates its input, so any field may be null, false or zero until it is set.
 */
public class DeliveryMixScanEntity {


    /**
     * Every guarded method reads this into a local once at its top, so swapping the value mid-call
     * does not change the branch that call takes. Being volatile, a write from another thread is
     * seen by the next read. While it is null, each guarded method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The constructor leaves this null and fills the separate id field instead; only getRecordId
     * and setRecordId touch it.
     */
    private Long recordId;
    //运单
    private String waybillNo;
    /**
     * scanCode, scanTime and courierName are not set by the constructor and stay null until their
     * setters run. scanTime is kept as text, so any ordering or parsing of it happens outside this
     * class.
     */
    private String scanCode;
    private String scanTime;
    private String courierName;
    /**
     * stationCode and stationName are stored independently; nothing here keeps them consistent
     * with each other.
     */
    private String stationCode;
    private String stationName;

    private String orderType;

    /**
     * Read through both isUploaded and isSynced, which return this same field; setUploaded is its
     * only writer.
     */
    private boolean uploaded;

    /**
     * Read through both isValid and isValidRecord; setValid is its only writer.
     */
    private boolean valid;

    //集包号
    private String batchNo;

    /**
     * The constructor fills batchNo but leaves batchName null, so the pair can disagree until
     * setBatchName runs.
     */
    private String batchName;

    //分拣流向
    private int sortCode;

    //揽件包裹号
    private String packageNo;

    /**
     * Distinct from the tag field: getTagNo and setTagNo touch only this one, while getTag and
     * getTagJson both read tag.
     */
    private String tagNo;

    private String remark;

    /**
     * Shared by two accessor pairs, isDeleted/setDeleted and isDeletedFlag/setDeletedFlag, so a
     * write through either pair is seen by both.
     */
    private boolean deleted;

    /**
     * Null until it is set through the constructor, setExt, setMixExt or one of the ext setters. The ext
     * getters fall back to a default instead of failing while it is null.
     */
    private DeliveryMixExt mixExt;
    /**
     * Fields from here to userId are the ones the full constructor fills; apart from batchNo and
     * waybillNo, they are reached through the unguarded accessors near the end of the class.
     */
    private String customerCode;
    private String customerName;
    private boolean deleteWaybillSwitch;
    /**
     * Written together with mixExt, always with the same object, by the constructor and setExt.
     * setMixExt and the ext setters update only mixExt.
     */
    private DeliveryMixExt ext;
    /**
     * Independent of recordId: the constructor and setId write it, and getId returns it.
     */
    private Long id;
    private boolean isNewReceiver;
    private String logId;
    private String operationUnionCode;
    private String pickupCode;
    private String receiverName;
    private String receiverPhone;
    private String rfid;
    /**
     * Like sortCode, this is 0 after the no-argument constructor, since an int field has no null
     * state.
     */
    private int startCode;
    /**
     * Also exposed as getTagJson and setTagJson, so both names read and write this one string.
     */
    private String tag;
    private boolean updateCustomerCode;
    private String userId;


    /**
     * Fills only the identity, customer, receiver and pickup fields, plus waybillNo, batchNo and
     * the extension. recordId, the scan, station and status fields and the others keep their Java
     * defaults (null, false or 0). Passing a null ext leaves the extension to be created by the
     * first ext setter or by getDistribution.
     */
    public DeliveryMixScanEntity(Long id, String logId, String waybillNo, String customerCode, String customerName, String receiverName, String receiverPhone, String tag, boolean updateCustomerCode, boolean deleteWaybillSwitch, String operationUnionCode, String pickupCode, int startCode, String batchNo, String userId, String rfid, boolean isNewReceiver, DeliveryMixExt ext) {
        this.id = id;
        this.logId = logId;
        this.waybillNo = waybillNo;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.tag = tag;
        this.updateCustomerCode = updateCustomerCode;
        this.deleteWaybillSwitch = deleteWaybillSwitch;
        this.operationUnionCode = operationUnionCode;
        this.pickupCode = pickupCode;
        this.startCode = startCode;
        this.batchNo = batchNo;
        this.userId = userId;
        this.rfid = rfid;
        this.isNewReceiver = isNewReceiver;
        this.ext = ext;
        // Sharing one reference means values written later through the ext setters land on the
        // very object the caller passed in.
        this.mixExt = ext;
    }

    /**
     * Leaves every field at its Java default, mixExt included, so the ext getters take their
     * fallback paths until an extension is set.
     */
    public DeliveryMixScanEntity() {
    }

    /**
     * Shows the guard used by each accessor down to setDeletedFlag. With $ipChange set, the call
     * returns whatever ipc$dispatch returns for this method's key and an array holding this, cast
     * to the return type, and the field is not read.
     */
    public Long getRecordId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("c9b62fad", new Object[]{this});
        }
        return recordId;
    }

    /**
     * Setters invert the guard. With no $ipChange the field is written. Otherwise ipc$dispatch
     * receives an array of this followed by the argument, and this method leaves the field
     * unchanged.
     */
    public void setRecordId(Long recordId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.recordId = recordId;
        } else {
            ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, recordId});
        }
    }

    public String getCourierName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return courierName;
    }

    public void setCourierName(String courierName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.courierName = courierName;
        } else {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, courierName});
        }
    }

    public String getScanTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.scanTime = scanTime;
        } else {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, scanTime});
        }
    }

    public String getScanCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.scanCode = scanCode;
        } else {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, scanCode});
        }
    }

    public String getOrderType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return orderType;
    }

    public void setOrderType(String orderType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.orderType = orderType;
        } else {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, orderType});
        }
    }

    public String getTagNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("50938a53", new Object[]{this});
        }
        return tagNo;
    }

    public void setTagNo(String tagNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tagNo = tagNo;
        } else {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, tagNo});
        }
    }

    public String getStationCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.stationCode = stationCode;
        } else {
            ipChange.ipc$dispatch("669e4a77", new Object[]{this, stationCode});
        }
    }

    public String getStationName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("5d9eff91", new Object[]{this});
        }
        return stationName;
    }

    public void setStationName(String stationName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.stationName = stationName;
        } else {
            ipChange.ipc$dispatch("b0cfe3b8", new Object[]{this, stationName});
        }
    }

    /**
     * Dispatch results for boolean accessors are cast to Boolean and unboxed. A null result throws
     * NullPointerException, and a non-Boolean result throws ClassCastException.
     */
    public boolean isUploaded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("5dd2874", new Object[]{this})).booleanValue();
        }
        return uploaded;
    }

    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("5eb3ff5", new Object[]{this})).booleanValue();
        }
        return valid;
    }

    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f1302f6e", new Object[]{this});
        }
        return batchNo;
    }

    /**
     * Only batchNo changes here; batchName is neither cleared nor derived from it.
     */
    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.batchNo = batchNo;
        } else {
            ipChange.ipc$dispatch("fb017cf9", new Object[]{this, batchNo});
        }
    }

    public String getBatchName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("77b5ea0d", new Object[]{this});
        }
        return batchName;
    }

    public void setBatchName(String batchName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.batchName = batchName;
        } else {
            ipChange.ipc$dispatch("4533163a", new Object[]{this, batchName});
        }
    }

    /**
     * On the dispatch path the result is cast to Number and narrowed with intValue, so the handler
     * may return any Number subtype. For example, a Long 7 becomes int 7. A null result throws.
     */
    public int getSortCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("6158667", new Object[]{this})).intValue();
        }
        return sortCode;
    }

    /**
     * The int is boxed into a new Integer because the argument array holds objects.
     */
    public void setSortCode(int sortCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.sortCode = sortCode;
        } else {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(sortCode)});
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("84c15f4b", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.waybillNo = waybillNo;
        } else {
            ipChange.ipc$dispatch("8f64af7b", new Object[]{this, waybillNo});
        }
    }

    public String getPackageNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b4719ea", new Object[]{this});
        }
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.packageNo = packageNo;
        } else {
            ipChange.ipc$dispatch("d99648bc", new Object[]{this, packageNo});
        }
    }

    /**
     * Reads uploaded, the same field as isUploaded, but under its own dispatch key.
     */
    public boolean isSynced() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("63fccfb", new Object[]{this})).booleanValue();
        }
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.uploaded = uploaded;
        } else {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(uploaded)});
        }
    }

    /**
     * Reads valid, the same field as isValid, under its own dispatch key.
     */
    public boolean isValidRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("64de47c", new Object[]{this})).booleanValue();
        }
        return valid;
    }

    public void setValid(boolean valid) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.valid = valid;
        } else {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(valid)});
        }
    }

    public String getRemark() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9ed849c7", new Object[]{this});
        }
        return remark;
    }

    public void setRemark(String remark) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.remark = remark;
        } else {
            ipChange.ipc$dispatch("23c7e1fd", new Object[]{this, remark});
        }
    }

    public boolean isDeleted() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("66a137e", new Object[]{this})).booleanValue();
        }
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.deleted = deleted;
        } else {
            ipChange.ipc$dispatch("ab8b84aa", new Object[]{this, new Boolean(deleted)});
        }
    }

    /**
     * Returns the held reference itself, possibly null; unlike the ext getters below, it never
     * creates an extension.
     */
    public DeliveryMixExt getMixExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DeliveryMixExt) ipChange.ipc$dispatch("d3b0094b", new Object[]{this});
        }
        return mixExt;
    }

    /**
     * Replaces only mixExt. Passing null makes the string ext getters return an empty string, and
     * the next ext setter then creates a fresh extension, so values stored earlier are no longer
     * reachable from this record.
     */
    public void setMixExt(DeliveryMixExt deliveryMixExt) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mixExt = deliveryMixExt;
        } else {
            ipChange.ipc$dispatch("b45844f8", new Object[]{this, deliveryMixExt});
        }
    }

    /**
     * Creating the extension on first use lets a record built empty store this value. Later ext
     * setters write into that same object, so fields set in any order accumulate on one extension.
     */
    public void setDistribution(int distribution) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setDistribution(distribution);
            return;
        }
        ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, new Integer(distribution)});
    }

    /**
     * Unlike the string getters, this one creates an extension when none exists, so even a read
     * can change the record's state.
     */
    public int getDistribution() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("686426f", new Object[]{this})).intValue();
        }
        if (this.mixExt == null) {
            // The new object is stored in the field, not just used locally. Later ext setters
            // therefore write into it, and getMixExt stops returning null.
            this.mixExt = new DeliveryMixExt();
        }
        return this.mixExt.getDistribution();
    }

    public void setMobileSrc(String mobileSrc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setMobileSrc(mobileSrc);
            return;
        }
        ipChange.ipc$dispatch("6df97b3e", new Object[]{this, mobileSrc});
    }

    /**
     * The empty string comes back only when mixExt is null. With an extension present, its value
     * is passed through unchanged, so an empty result can come from either case.
     */
    public String getMobileSrc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b8ef3443", new Object[]{this});
        }
        DeliveryMixExt deliveryMixExt = this.mixExt;
        if (deliveryMixExt != null) {
            return deliveryMixExt.getMobileSrc();
        }
        return "";
    }

    public void setMobileSrcTag(String mobileSrcTag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setMobileSrcTag(mobileSrcTag);
            return;
        }
        ipChange.ipc$dispatch("b82b147f", new Object[]{this, mobileSrcTag});
    }

    public String getMobileSrcTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("3f74eee2", new Object[]{this});
        }
        DeliveryMixExt deliveryMixExt = this.mixExt;
        if (deliveryMixExt != null) {
            return deliveryMixExt.getMobileSrcTag();
        }
        return "";
    }

    public void setPhoneTailNum(String phoneTailNum) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setPhoneTailNum(phoneTailNum);
            return;
        }
        ipChange.ipc$dispatch("25cadc0", new Object[]{this, phoneTailNum});
    }

    public String getPhoneTailNum() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("c5faa981", new Object[]{this});
        }
        DeliveryMixExt deliveryMixExt = this.mixExt;
        if (deliveryMixExt != null) {
            return deliveryMixExt.getPhoneTailNum();
        }
        return "";
    }

    /**
     * The match getters and setters follow the same two rules as the mobile ones. Reads never
     * create an extension and yield an empty string without one; writes create the extension
     * first.
     */
    public String getMatchUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("4c806420", new Object[]{this});
        }
        DeliveryMixExt deliveryMixExt = this.mixExt;
        if (deliveryMixExt != null) {
            return deliveryMixExt.getMatchUnionCode();
        }
        return "";
    }

    public void setMatchUnionCode(String matchUnionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setMatchUnionCode(matchUnionCode);
            return;
        }
        ipChange.ipc$dispatch("4c8e4701", new Object[]{this, matchUnionCode});
    }

    public String getMatchUnionName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d3061ebf", new Object[]{this});
        }
        DeliveryMixExt deliveryMixExt = this.mixExt;
        if (deliveryMixExt != null) {
            return deliveryMixExt.getMatchUnionName();
        }
        return "";
    }

    public void setMatchUnionName(String matchUnionName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setMatchUnionName(matchUnionName);
            return;
        }
        ipChange.ipc$dispatch("96bfe042", new Object[]{this, matchUnionName});
    }

    public String getMatchDepartId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("df3f9158", new Object[]{this});
        }
        DeliveryMixExt deliveryMixExt = this.mixExt;
        if (deliveryMixExt != null) {
            return deliveryMixExt.getMatchDepartId();
        }
        return "";
    }

    public void setMatchDepartId(String matchDepartId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setMatchDepartId(matchDepartId);
            return;
        }
        ipChange.ipc$dispatch("e0f17983", new Object[]{this, matchDepartId});
    }

    public String getMatchPostmanId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("65c54bf7", new Object[]{this});
        }
        DeliveryMixExt deliveryMixExt = this.mixExt;
        if (deliveryMixExt != null) {
            return deliveryMixExt.getMatchPostmanId();
        }
        return "";
    }

    public void setMatchPostmanId(String matchPostmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setMatchPostmanId(matchPostmanId);
            return;
        }
        ipChange.ipc$dispatch("2b2312c4", new Object[]{this, matchPostmanId});
    }

    public String getMatchPostmanName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ec4b0696", new Object[]{this});
        }
        DeliveryMixExt deliveryMixExt = this.mixExt;
        if (deliveryMixExt != null) {
            return deliveryMixExt.getMatchPostmanName();
        }
        return "";
    }

    public void setMatchPostmanName(String matchPostmanName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mixExt == null) {
                this.mixExt = new DeliveryMixExt();
            }
            this.mixExt.setMatchPostmanName(matchPostmanName);
            return;
        }
        ipChange.ipc$dispatch("7554ac05", new Object[]{this, matchPostmanName});
    }

    /**
     * A second reader for the deleted flag. It carries its own dispatch key, but on the local path
     * it returns the same value as isDeleted.
     */
    public boolean isDeletedFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("3d3c2cf", new Object[]{this})).booleanValue();
        }
        return deleted;
    }

    /**
     * Writes the same field as setDeleted, so the last call through either pair wins.
     */
    public void setDeletedFlag(boolean deleted) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.deleted = deleted;
        } else {
            ipChange.ipc$dispatch("ad405d49", new Object[]{this, new Boolean(deleted)});
        }
    }

    /**
     * Maps the extension to a nullable text column and back for greenDAO. Because the raw
     * PropertyConverter type is used, both directions cast their argument, so a value of any other
     * type throws ClassCastException.
     */
    public static class ExtJsonConverter implements PropertyConverter {
        public static transient volatile IpChange $ipChange;

        @Override // org.greenrobot.greendao.converter.PropertyConverter
        public Object convertToDatabaseValue(Object entityProperty) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return toJsonString((DeliveryMixExt) entityProperty);
            }
            return ipChange.ipc$dispatch("7f3abc27", new Object[]{this, entityProperty});
        }

        @Override // org.greenrobot.greendao.converter.PropertyConverter
        public Object convertToEntityProperty(Object databaseValue) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return parseExt((String) databaseValue);
            }
            return ipChange.ipc$dispatch("ac4a6029", new Object[]{this, databaseValue});
        }

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so parseJson runs only
         * on text of at least one character. How malformed JSON is handled is up to
         * DeliveryMixExt.parseJson.
         */
        public DeliveryMixExt parseExt(String json) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (DeliveryMixExt) ipChange.ipc$dispatch("6e1c9634", new Object[]{this, json});
            }
            DeliveryMixExt deliveryMixExt = new DeliveryMixExt();
            if (!TextUtils.isEmpty(json)) {
                deliveryMixExt.parseJson(json);
            }
            return deliveryMixExt;
        }

        /**
         * Delegates to the extension's own serializer and passes null straight through, keeping
         * the column null for records without an extension.
         */
        public String toJsonString(DeliveryMixExt deliveryMixExt) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("fd453ea8", new Object[]{this, deliveryMixExt});
            } else if (deliveryMixExt != null) {
                return deliveryMixExt.toJsonString();
            } else {
                return null;
            }
        }
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * isDeleteWaybillSwitch, further down, returns this same field under the is-prefixed name.
     */
    public boolean getDeleteWaybillSwitch() {
        return deleteWaybillSwitch;
    }

    /**
     * Returns mixExt rather than the ext field, so it reflects setMixExt and extensions created by
     * the ext setters, as well as setExt.
     */
    public DeliveryMixExt getExt() {
        return mixExt;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsNewReceiver() {
        return isNewReceiver;
    }

    public String getLogId() {
        return logId;
    }

    public String getOperationUnionCode() {
        return operationUnionCode;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getRfid() {
        return rfid;
    }

    public int getStartCode() {
        return startCode;
    }

    public String getTag() {
        return tag;
    }

    /**
     * isUpdateCustomerCode, further down, returns this same field under the is-prefixed name.
     */
    public boolean getUpdateCustomerCode() {
        return updateCustomerCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeleteWaybillSwitch(boolean deleteWaybillSwitch) {
        this.deleteWaybillSwitch = deleteWaybillSwitch;
    }

    /**
     * Writes both references so getExt and getMixExt agree afterwards. Passing null clears the
     * extension for every ext getter.
     */
    public void setExt(DeliveryMixExt ext) {
        this.ext = ext;
        this.mixExt = ext;
    }

    /**
     * Does not touch recordId; the two identifiers are set and read independently.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsNewReceiver(boolean isNewReceiver) {
        this.isNewReceiver = isNewReceiver;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setOperationUnionCode(String operationUnionCode) {
        this.operationUnionCode = operationUnionCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public void setStartCode(int startCode) {
        this.startCode = startCode;
    }

    /**
     * setTagJson writes this same field, so the last call through either name wins.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdateCustomerCode(boolean updateCustomerCode) {
        this.updateCustomerCode = updateCustomerCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // Names the callers use for the same columns.
    public boolean isUpdateCustomerCode() {
        return updateCustomerCode;
    }

    public boolean isDeleteWaybillSwitch() {
        return deleteWaybillSwitch;
    }

    /**
     * Returns tag exactly as stored, with no parsing or validation.
     */
    public String getTagJson() {
        return tag;
    }

    /**
     * Stores the text as given without checking its content; getTag returns it unchanged.
     */
    public void setTagJson(String tagJson) {
        this.tag = tagJson;
    }

    /** Not a column: kept while the record is in memory. */
    private transient String cornetNum;

    /**
     * Returns null until setCornetNum runs on this instance. Because the field is transient, the
     * value is also left out of Java serialization of the record.
     */
    public String getCornetNum() {
        return cornetNum;
    }

    /**
     * Changes only this in-memory object, so the value has to be set again on any newly loaded
     * instance.
     */
    public void setCornetNum(String cornetNum) {
        this.cornetNum = cornetNum;
    }
}

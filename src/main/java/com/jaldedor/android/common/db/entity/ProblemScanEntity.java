/*
 * Carries one scan record as plain fields plus a TransitScanExt object. A nested greenDAO
 * PropertyConverter stores that object as JSON text and rebuilds it on load. Many fields can be
 * reached under more than one accessor name, so a write through either name lands in the same
 * field. The methods from getProblemNote through setUrgentValue, and the converter's methods,
 * first check a static IpChange field. When that field is set, they hand the call to its
 * ipc$dispatch instead of running their own bodies. The accessors after the converter have no such
 * check.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.TransitScanExt;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProblemScanEntity {

    /**
     * Shared by every instance. While it holds an IpChange, each guarded method returns whatever
     * ipc$dispatch returns for its key and arguments, and that method neither reads nor writes any
     * field. While it is null, the methods fall through to plain field access. Being volatile, a
     * value stored on one thread is seen by the next call on another.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Not set by the parameterised constructor; only setProblemNote writes it.
     */
    private String problemNote;

    private Long id;

    private String waybillNo;

    private String scanTime;

    private String scanCode;

    private String problemDesc;

    private String problemName;

    private String problemType;

    private String siteName;

    private String siteCode;

    private String remark;

    private String imageUrl;

    /**
     * Written by setSigned, setUpdateCustomerCode and the constructor's updateCustomerCode
     * argument. Read by isSigned, checkSigned and isUpdateCustomerCode, which all return this same
     * value.
     */
    private boolean signed;

    /**
     * Written by setHandled, setDeleteWaybillSwitch and the constructor's deleteWaybillSwitch
     * argument. Read by isHandled, checkHandled and isDeleteWaybillSwitch.
     */
    private boolean handled;

    /**
     * Also holds the exception reason: the constructor's exceptionReason argument and
     * setExceptionReason write here, and getExceptionReason reads it. getCustomerPhone and
     * getExceptionReason therefore agree whenever no dispatcher is installed.
     */
    private String customerPhone;

    /**
     * Also written from issueWaybillUrl by the constructor and setIssueWaybillUrl, and read by
     * getIssueWaybillUrl.
     */
    private String customerAddr;

    /**
     * Also written from issueDescription by the constructor and setIssueDescription, and read by
     * getIssueDescription.
     */
    private String courier;

    /**
     * Also written from issueReason by the constructor and setIssueReason, and read by
     * getIssueReason.
     */
    private String courierPhone;

    /**
     * Four setters write this flag: setUrgent, setUrgentValue, setIsNeedDes and setNeedDes, plus
     * the constructor's isNeedDes argument. isUrgent, checkUrgent and isNeedDes all read it.
     */
    private boolean urgent;

    private String orderNo;

    private String orderType;

    private String customerName;

    private String orderStatus;

    /**
     * Stays null after the no-argument constructor or a null constructor argument. The ext-backed
     * setters create it before writing. getDistribution also creates it on read, while the other
     * ext-backed getters return a fallback instead.
     */
    private TransitScanExt ext;
    private String abnormalVersion;
    /**
     * Also exposed as getAddressInfoJson and setAddressInfoJson, with no parsing on either path.
     */
    private String addressInfo;
    private String batchNo;
    private String customerCode;
    /**
     * Also read and written as the reason-model JSON; no conversion happens between the two names.
     */
    private String exceptionCode;
    /**
     * Also exposed as the attributes JSON through getAttributesJson and setAttributesJson.
     */
    private String inputInfo;
    private String logId;
    /**
     * Also read and written as the receiver phone.
     */
    private String phone;
    private String tag;
    private String targetStationCode;
    private String targetStationName;
    /**
     * Also written by setUserKey, so the user key and the user id are one value.
     */
    private String userId;
    private String xpCode;

    /**
     * Assigns every argument to a field, with several landing under other names.
     * updateCustomerCode goes to signed, deleteWaybillSwitch to handled and exceptionReason to
     * customerPhone. issueWaybillUrl goes to customerAddr, issueDescription to courier,
     * issueReason to courierPhone and isNeedDes to urgent. For example, passing exceptionReason
     * "X" makes both getExceptionReason and getCustomerPhone return "X". The ext argument is
     * stored as given, so a null stays null. Fields with no parameter, such as scanTime, siteCode,
     * remark and the three order fields, remain null.
     */
    public ProblemScanEntity(Long id, String customerName, String customerCode, String waybillNo, String tag, String userId, String phone, String logId, String batchNo, String targetStationName, String targetStationCode, boolean updateCustomerCode, boolean deleteWaybillSwitch, String exceptionReason, String issueWaybillUrl, String issueDescription, String issueReason, String xpCode, String exceptionCode, String addressInfo, String inputInfo, String abnormalVersion, boolean isNeedDes, TransitScanExt ext) {
        this.id = id;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.waybillNo = waybillNo;
        this.tag = tag;
        this.userId = userId;
        this.phone = phone;
        this.logId = logId;
        this.batchNo = batchNo;
        this.targetStationName = targetStationName;
        this.targetStationCode = targetStationCode;
        this.signed = updateCustomerCode;
        this.handled = deleteWaybillSwitch;
        this.customerPhone = exceptionReason;
        this.customerAddr = issueWaybillUrl;
        this.courier = issueDescription;
        this.courierPhone = issueReason;
        this.xpCode = xpCode;
        this.exceptionCode = exceptionCode;
        this.addressInfo = addressInfo;
        this.inputInfo = inputInfo;
        this.abnormalVersion = abnormalVersion;
        this.urgent = isNeedDes;
        this.ext = ext;
    }

    /**
     * Leaves every reference field null and every flag false, including ext. The first ext-backed
     * setter or getDistribution call then creates the TransitScanExt.
     */
    public ProblemScanEntity() {
    }

    public String getProblemNote() {
        IpChange ipChange = $ipChange;
        // The static field is read once into a local, so the check and the dispatch use the same
        // object even if another thread replaces it in between. instanceof is false for null, so a
        // null field falls through to the field read below.
        if (ipChange != null && ipChange instanceof IpChange) {
            // Passes this as the only array element and casts the dispatcher's return to String; a
            // result of another type raises ClassCastException here.
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return problemNote;
    }

    public void setProblemNote(String problemNote) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Setters take exactly one branch. When dispatched, this method does not assign the
            // field, so callers cannot assume the new value was stored.
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, problemNote});
        } else {
            this.problemNote = problemNote;
        }
    }

    public String getOrderStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return orderStatus;
    }

    public String getOrderType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return orderType;
    }

    public String getOrderNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return orderNo;
    }

    public String getCustomerName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return customerName;
    }

    public void setOrderStatus(String orderStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, orderStatus});
        } else {
            this.orderStatus = orderStatus;
        }
    }

    public void setCustomerName(String customerName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, customerName});
        } else {
            this.customerName = customerName;
        }
    }

    public void setOrderType(String orderType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, orderType});
        } else {
            this.orderType = orderType;
        }
    }

    public void setOrderNo(String orderNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, orderNo});
        } else {
            this.orderNo = orderNo;
        }
    }

    public boolean isUrgent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatcher returns an Object, so it is cast to Boolean and unboxed; a null
            // return would throw NullPointerException at booleanValue.
            return ((Boolean) ipChange.ipc$dispatch("5b2e1f1", new Object[]{this})).booleanValue();
        }
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // A primitive cannot go into the Object array, so the flag is boxed before dispatch.
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(urgent)});
        } else {
            this.urgent = urgent;
        }
    }

    /**
     * Returns the same signed field as checkSigned and isUpdateCustomerCode; only the dispatch key
     * differs.
     */
    public boolean isSigned() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5c0f972", new Object[]{this})).booleanValue();
        }
        return signed;
    }

    public boolean isHandled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5cf10f3", new Object[]{this})).booleanValue();
        }
        return handled;
    }

    public void setCustomerPhone(String customerPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("669e4a77", new Object[]{this, customerPhone});
        } else {
            this.customerPhone = customerPhone;
        }
    }

    public void setCustomerAddr(String customerAddr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0cfe3b8", new Object[]{this, customerAddr});
        } else {
            this.customerAddr = customerAddr;
        }
    }

    public void setCourier(String courier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb017cf9", new Object[]{this, courier});
        } else {
            this.courier = courier;
        }
    }

    public void setCourierPhone(String courierPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4533163a", new Object[]{this, courierPhone});
        } else {
            this.courierPhone = courierPhone;
        }
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Returns the boxed id, which is null until setId or the constructor supplies one.
            return (Long) ipChange.ipc$dispatch("6c4e2a5", new Object[]{this});
        }
        return id;
    }

    public String getRemark() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6aaa74cf", new Object[]{this});
        }
        return remark;
    }

    public void setRemark(String remark) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f64af7b", new Object[]{this, remark});
        } else {
            this.remark = remark;
        }
    }

    public String getImageUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f1302f6e", new Object[]{this});
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d99648bc", new Object[]{this, imageUrl});
        } else {
            this.imageUrl = imageUrl;
        }
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("77b5ea0d", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23c7e1fd", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getScanTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fe3ba4ac", new Object[]{this});
        }
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6df97b3e", new Object[]{this, scanTime});
        } else {
            this.scanTime = scanTime;
        }
    }

    public String getScanCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("84c15f4b", new Object[]{this});
        }
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b82b147f", new Object[]{this, scanCode});
        } else {
            this.scanCode = scanCode;
        }
    }

    public String getProblemDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b4719ea", new Object[]{this});
        }
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("25cadc0", new Object[]{this, problemDesc});
        } else {
            this.problemDesc = problemDesc;
        }
    }

    public String getProblemName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("91ccd489", new Object[]{this});
        }
        return problemName;
    }

    public void setProblemName(String problemName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4c8e4701", new Object[]{this, problemName});
        } else {
            this.problemName = problemName;
        }
    }

    public String getProblemType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("18528f28", new Object[]{this});
        }
        return problemType;
    }

    public void setProblemType(String problemType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96bfe042", new Object[]{this, problemType});
        } else {
            this.problemType = problemType;
        }
    }

    public String getSiteName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9ed849c7", new Object[]{this});
        }
        return siteName;
    }

    public void setSiteName(String siteName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e0f17983", new Object[]{this, siteName});
        } else {
            this.siteName = siteName;
        }
    }

    public String getSiteCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("255e0466", new Object[]{this});
        }
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b2312c4", new Object[]{this, siteCode});
        } else {
            this.siteCode = siteCode;
        }
    }

    public boolean checkSigned() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6782aff", new Object[]{this})).booleanValue();
        }
        return signed;
    }

    public void setSigned(boolean signed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(signed)});
        } else {
            this.signed = signed;
        }
    }

    public boolean checkHandled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6864280", new Object[]{this})).booleanValue();
        }
        return handled;
    }

    public void setHandled(boolean handled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b84aa", new Object[]{this, new Boolean(handled)});
        } else {
            this.handled = handled;
        }
    }

    public TransitScanExt getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TransitScanExt) ipChange.ipc$dispatch("29b1bd31", new Object[]{this});
        }
        return ext;
    }

    public void setExt(TransitScanExt ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("683fb820", new Object[]{this, ext});
        } else {
            this.ext = ext;
        }
    }

    /**
     * Stores the value on the extension object rather than on a field of this class, creating an
     * empty TransitScanExt first when none exists. For example, setRfid("R1") on an entity from
     * the no-argument constructor leaves ext non-null. A later save through the converter then
     * writes JSON text instead of null.
     */
    public void setRfid(String rfid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7554ac05", new Object[]{this, rfid});
            return;
        }
        if (ext == null) ext = new TransitScanExt();
        ext.setRfid(rfid);
    }

    public String getRfid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3f74eee2", new Object[]{this});
        }
        // Returns null rather than creating ext, so this read never allocates the extension
        // object.
        return ext != null ? ext.getRfid() : null;
    }

    public void setDistribution(int distribution) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(distribution)});
            return;
        }
        if (ext == null) ext = new TransitScanExt();
        ext.setDistribution(distribution);
    }

    public int getDistribution() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6b088f2", new Object[]{this})).intValue();
        }
        // Unlike the other ext-backed getters, this one creates an empty TransitScanExt when none
        // exists. A plain read can therefore turn a null ext into a non-null one and change what
        // the converter later stores.
        if (ext == null) ext = new TransitScanExt();
        return ext.getDistribution();
    }

    public void setMobileSrc(String mobileSrc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf864546", new Object[]{this, mobileSrc});
            return;
        }
        if (ext == null) ext = new TransitScanExt();
        ext.setMobileSrc(mobileSrc);
    }

    public String getMobileSrc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4c806420", new Object[]{this});
        }
        // Falls back to an empty string, not null as getRfid, getCountryName, getNodeCode and
        // getDescRemind do; callers checking for null see the difference.
        return ext != null ? ext.getMobileSrc() : "";
    }

    public void setNewReceiver(boolean newReceiver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad405d49", new Object[]{this, new Boolean(newReceiver)});
            return;
        }
        if (ext == null) ext = new TransitScanExt();
        ext.setNewReceiver(newReceiver);
    }

    public void setCountryName(String countryName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b7de87", new Object[]{this, countryName});
            return;
        }
        if (ext == null) ext = new TransitScanExt();
        ext.setCountryName(countryName);
    }

    public String getCountryName() {
        IpChange ipChange = $ipChange;
        // Without a dispatcher, yields ext's country name, or null when there is no ext; otherwise
        // yields the dispatcher's String result. The conditional tests the same things in the same
        // order as the if-based getters.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.ext != null ? this.ext.getCountryName() : null : (String) ipChange.ipc$dispatch("d3061ebf", new Object[]{this});
    }

    public void setNodeCode(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53e977c8", new Object[]{this, nodeCode});
            return;
        }
        if (ext == null) ext = new TransitScanExt();
        ext.setNodeCode(nodeCode);
    }

    public String getNodeCode() {
        IpChange ipChange = $ipChange;
        // Same shape as getCountryName: null when ext is absent, and ext is not created on read.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.ext != null ? this.ext.getNodeCode() : null : (String) ipChange.ipc$dispatch("df3f9158", new Object[]{this});
    }

    public void setDescRemind(String descRemind) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e1b1109", new Object[]{this, descRemind});
            return;
        }
        if (ext == null) ext = new TransitScanExt();
        ext.setDescRemind(descRemind);
    }

    public String getDescRemind() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.ext != null ? this.ext.getDescRemind() : null : (String) ipChange.ipc$dispatch("65c54bf7", new Object[]{this});
    }

    public boolean isNewReceiver() {
        IpChange ipChange = $ipChange;
        // Short-circuits to false when ext is null, so an entity on which setNewReceiver was never
        // called reads as false.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.ext != null && this.ext.isNewReceiver() : ((Boolean) ipChange.ipc$dispatch("3c5ab4e", new Object[]{this})).booleanValue();
    }

    public String getCustomerPhone() {
        IpChange ipChange = $ipChange;
        // Reads the same field as getExceptionReason, which skips the dispatch check.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.customerPhone : (String) ipChange.ipc$dispatch("72d0c135", new Object[]{this});
    }

    public String getCustomerAddr() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.customerAddr : (String) ipChange.ipc$dispatch("f9567bd4", new Object[]{this});
    }

    public String getCourier() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.courier : (String) ipChange.ipc$dispatch("7fdc3673", new Object[]{this});
    }

    public String getCourierPhone() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.courierPhone : (String) ipChange.ipc$dispatch("661f112", new Object[]{this});
    }

    public boolean checkUrgent() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.urgent : ((Boolean) ipChange.ipc$dispatch("40c20d3", new Object[]{this})).booleanValue();
    }

    public void setUrgentValue(boolean urgent) {
        IpChange ipChange = $ipChange;
        // The condition is the negation of the one in the other setters. The effect matches
        // setUrgent: the field is written only when no dispatcher is set.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.urgent = urgent;
        } else {
            ipChange.ipc$dispatch("aef535e8", new Object[]{this, new Boolean(urgent)});
        }
    }

    /**
     * Lets greenDAO store a TransitScanExt property as a string column. convertToDatabaseValue
     * goes through toJson, and convertToEntityProperty goes through fromJson. It has its own
     * static IpChange field, separate from the outer class's, so the two classes are dispatched
     * independently.
     */
    public static class ExtJsonConverter implements PropertyConverter {

        public static transient volatile IpChange $ipChange;

        @Override
        public Object convertToDatabaseValue(Object entityProperty) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("7f3abc27", new Object[]{this, entityProperty});
            }
            // The cast expects the ext property; any other type raises ClassCastException. A null
            // property passes the cast, and toJson returns null for it.
            return toJson((TransitScanExt) entityProperty);
        }

        @Override
        public Object convertToEntityProperty(Object databaseValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("ac4a6029", new Object[]{this, databaseValue});
            }
            // Casts the stored value to String, so the column must hold text. A null column value
            // reaches fromJson and comes back as an empty TransitScanExt, not null.
            return fromJson((String) databaseValue);
        }

        public TransitScanExt fromJson(String json) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (TransitScanExt) ipChange.ipc$dispatch("b816b35c", new Object[]{this, json});
            }
            // Always returns a new object. For null or empty text, which TextUtils.isEmpty both
            // covers, it is returned unfilled; otherwise parseJson fills it. A row saved with a
            // null ext therefore loads back with an empty, non-null ext.
            TransitScanExt value = new TransitScanExt();
            if (!TextUtils.isEmpty(json)) value.parseJson(json);
            return value;
        }

        public String toJson(TransitScanExt value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("f39d8080", new Object[]{this, value});
            }
            // A null ext maps to a null column value; otherwise the text comes from toJsonString.
            return value != null ? value.toJsonString() : null;
        }
    }

    /**
     * These plain accessors, from here to the end, never consult $ipChange. An installed
     * dispatcher does not affect them, even where they read the same fields as guarded methods,
     * such as getExceptionReason versus getCustomerPhone.
     */
    public String getAbnormalVersion() {
        return abnormalVersion;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public String getInputInfo() {
        return inputInfo;
    }

    public String getLogId() {
        return logId;
    }

    public String getPhone() {
        return phone;
    }

    public String getTag() {
        return tag;
    }

    public String getTargetStationCode() {
        return targetStationCode;
    }

    public String getTargetStationName() {
        return targetStationName;
    }

    public String getUserId() {
        return userId;
    }

    public String getXpCode() {
        return xpCode;
    }

    public void setAbnormalVersion(String abnormalVersion) {
        this.abnormalVersion = abnormalVersion;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Writes the handled flag, the same one setHandled writes, so isHandled and checkHandled see
     * this value.
     */
    public void setDeleteWaybillSwitch(boolean deleteWaybillSwitch) {
        this.handled = deleteWaybillSwitch;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    /**
     * Writes customerPhone. After setExceptionReason("E1"), getCustomerPhone returns "E1" as long
     * as no dispatcher is installed.
     */
    public void setExceptionReason(String exceptionReason) {
        this.customerPhone = exceptionReason;
    }

    public void setInputInfo(String inputInfo) {
        this.inputInfo = inputInfo;
    }

    /**
     * One of four setters of urgent; whichever is called last decides the value.
     */
    public void setIsNeedDes(boolean isNeedDes) {
        this.urgent = isNeedDes;
    }

    /**
     * Writes courier, so getCourier and getIssueDescription both return this text.
     */
    public void setIssueDescription(String issueDescription) {
        this.courier = issueDescription;
    }

    /**
     * Writes courierPhone, overwriting whatever setCourierPhone stored.
     */
    public void setIssueReason(String issueReason) {
        this.courierPhone = issueReason;
    }

    /**
     * Writes customerAddr, overwriting whatever setCustomerAddr stored.
     */
    public void setIssueWaybillUrl(String issueWaybillUrl) {
        this.customerAddr = issueWaybillUrl;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTargetStationCode(String targetStationCode) {
        this.targetStationCode = targetStationCode;
    }

    public void setTargetStationName(String targetStationName) {
        this.targetStationName = targetStationName;
    }

    /**
     * Writes signed; a later setSigned overwrites it, and the reverse also holds.
     */
    public void setUpdateCustomerCode(boolean updateCustomerCode) {
        this.signed = updateCustomerCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXpCode(String xpCode) {
        this.xpCode = xpCode;
    }

    // Names the callers use for the same columns.
    public String getExceptionReason() {
        return customerPhone;
    }

    /**
     * Reads customerAddr, the field that both setCustomerAddr and setIssueWaybillUrl write.
     */
    public String getIssueWaybillUrl() {
        return customerAddr;
    }

    public String getIssueDescription() {
        return courier;
    }

    public String getIssueReason() {
        return courierPhone;
    }

    /**
     * Returns signed directly, without the dispatch check that isSigned and checkSigned perform.
     */
    public boolean isUpdateCustomerCode() {
        return signed;
    }

    public boolean isDeleteWaybillSwitch() {
        return handled;
    }

    /**
     * Same urgent field as isUrgent and checkUrgent, read without the dispatch check.
     */
    public boolean isNeedDes() {
        return urgent;
    }

    public void setNeedDes(boolean needDes) {
        this.urgent = needDes;
    }

    /**
     * Reads phone, the same field getPhone returns; setPhone and setReceiverPhone overwrite each
     * other.
     */
    public String getReceiverPhone() {
        return phone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.phone = receiverPhone;
    }

    /** All queries filter on the user key, kept in the user id column. */
    public void setUserKey(String userKey) {
        // Writes the same field as setUserId, so getUserId returns the key; whichever of the two
        // setters runs last wins.
        this.userId = userKey;
    }

    /** The problem's attribute list as JSON, kept in the input info column. */
    public String getAttributesJson() {
        // Returns the raw text held in inputInfo without parsing it; getInputInfo returns the same
        // string.
        return inputInfo;
    }

    public void setAttributesJson(String json) {
        this.inputInfo = json;
    }

    /**
     * Same string as getAddressInfo; nothing here checks that it is valid JSON.
     */
    public String getAddressInfoJson() {
        return addressInfo;
    }

    public void setAddressInfoJson(String json) {
        this.addressInfo = json;
    }

    /** The chosen problem type and reason as JSON, kept in the exception code column. */
    public String getReasonModelJson() {
        // No conversion happens: setExceptionCode and setReasonModelJson overwrite each other, so
        // storing a code after the JSON replaces the JSON.
        return exceptionCode;
    }

    public void setReasonModelJson(String json) {
        this.exceptionCode = json;
    }
}

/*
 * Holds one waybill record for an operations list: identifiers, status, payment fields, receiver
 * details kept in both masked and real form, and a list of display tags. Every accessor first
 * reads the static $ipChange; when one is installed it forwards the call to ipc$dispatch with an
 * identifier string and the arguments and returns that result, and otherwise it runs its own body.
 * The receiver name, phone and address getters choose between masked and real values using
 * needShowEye, encryptFlag, addressSmallEyes and addressEncryptFlag. getTags and getReceiverName
 * change fields when read, so the same object returns stable results only after the first read.
 */
package com.jaldedor.android.operate.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A per-record model; apart from getTags, getReceiverName and insertTaoTeTag, reads and writes
 * touch only this instance's own fields.
 */
public class BillModel extends BaseModel {
    /**
     * Shared by every instance; a null value fails the instanceof checks, so each method then runs
     * its local body, and volatile makes a newly assigned value visible to all threads.
     */
    public static transient volatile IpChange $ipChange;
    private String id;
    public boolean isChecked;//运营专用属性
    private List<TagsModel> tags;
    private String customerCode;//客户编码
    private String waybillNo;//运单号
    private String upCpCode;//快递公司编号
    private String collectionApp;
    private String status;
    public String statusDesc;
    private boolean collectionPointOperated;
    public int smsStatus;
    private String isCod;
    private String codAmount;
    private String isFreight;
    private String freightAmount;
    private String receiverName;
    private String receiverPhone;
    private String receiverDetailAddress;
    private String cornetNum;
    private String version;
    private String unionCode;
    private String pickupCode;
    private String customerName;
    private String detainedDesc;
    private String rfid;
    /**
     * Default "0" keeps needShowEye false until "1" is set, so the display getters return masked
     * values.
     */
    private String maskedReceiverInfo = "0";
    /**
     * Starts true, so the name, phone and address getters return masked values until
     * setEncryptFlag(false) is called.
     */
    private boolean encryptFlag = true;//是否脱敏，true为脱敏
    /**
     * Starts true and is read only on the addressSmallEyes == 1 path of getReceiverDetailAddress.
     */
    private boolean addressEncryptFlag = true;
    public List<BillModel> associationWaybill;
    public boolean associationWaybillShow;
    public String associationWaybillDesc;
    /**
     * Unmasked counterparts of the receiver fields; the display getters return them only when the
     * eye and flag checks allow it.
     */
    private String realReceiverName;
    private String realReceiverPhone;
    private String realReceiverDetailAddress;
    /**
     * Defaults to true, so a record that never gets this value reports that it can send a message.
     */
    private boolean canSendMessage = true;
    /**
     * Reached through setDistribution and getDistribution, which drop the "is" from the name.
     */
    private int isDistribution;
    private String interceptStatus;
    private String receiverLabels;//备注字段
    private boolean isHaveLabels;//是否展示备注
    private String weChatUser;//微信用户
    private boolean canCallFinderPerson;
    /**
     * Boxed, with no default, so it stays null until populated, and getCanCallPickupPerson can
     * return null.
     */
    private Boolean canCallPickupPerson;
    private String realNameFinderMobile;
    private String realNamePickupMobile;
    public String practiceOperatorTime;//操作时效
    /**
     * A value of exactly 1 forces needShowEye to false and makes isPhoneRiskControl true; any
     * other value leaves the decision to maskedReceiverInfo.
     */
    private int phoneRiskControl;//phoneRiskControl 1不展示小眼睛
    /**
     * Only the value 1 switches getReceiverDetailAddress to its address-specific rule; the default
     * 0 keeps the phone-style rule.
     */
    private int addressSmallEyes;  //是否展示收件地址小眼睛  1：展示
    /**
     * Also set to true by getTags when it turns receiverLabels into a tag, so readers see the flag
     * only after getTags has run.
     */
    public void setHaveLabels(boolean isHaveLabels) {
        IpChange ipChange = $ipChange;
        // The primitive argument is boxed into the Object array because ipc$dispatch takes only
        // objects.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c49c6744", new Object[]{this, new Boolean(isHaveLabels)});
        } else {
            this.isHaveLabels = isHaveLabels;
        }
    }

    public boolean isHaveLabels() {
        IpChange ipChange = $ipChange;
        // The dispatch result is cast to Boolean and unboxed, so a dispatcher returning null or a
        // non-Boolean would throw here.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("2801505c", new Object[]{this})).booleanValue() : this.isHaveLabels;
    }

    public String getReceiverLabels() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a8005db5", new Object[]{this}) : this.receiverLabels;
    }

    public void setReceiverLabels(String receiverLabels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68d77a61", new Object[]{this, receiverLabels});
        } else {
            this.receiverLabels = receiverLabels;
        }
    }

    public void setWeChatUser(String weChatUser) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("58e39484", new Object[]{this, weChatUser});
        } else {
            this.weChatUser = weChatUser;
        }
    }

    public String getWeChatUser() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("83291932", new Object[]{this}) : this.weChatUser;
    }

    /**
     * True only when weChatUser is exactly "0"; null, "1" or any other text gives false, e.g. "0"
     * gives true and "1" gives false.
     */
    public boolean isWeChatUser() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f198d806", new Object[]{this})).booleanValue();
        }
        if ("0".equals(weChatUser)) {
            return true;
        }
        return false;
    }

    public boolean isCanCallFinderPerson() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("737fd40a", new Object[]{this})).booleanValue() : this.canCallFinderPerson;
    }

    public void setCanCallFinderPerson(boolean canCallFinderPerson) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38b0e6c6", new Object[]{this, new Boolean(canCallFinderPerson)});
        } else {
            this.canCallFinderPerson = canCallFinderPerson;
        }
    }

    public String getRealNameFinderMobile() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f39d4c92", new Object[]{this}) : this.realNameFinderMobile;
    }

    public void setRealNameFinderMobile(String realNameFinderMobile) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6455ee24", new Object[]{this, realNameFinderMobile});
        } else {
            this.realNameFinderMobile = realNameFinderMobile;
        }
    }

    /**
     * Returns the boxed field as is, so callers unboxing it must handle the null case.
     */
    public Boolean getCanCallPickupPerson() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch("ba7b64ad", new Object[]{this}) : this.canCallPickupPerson;
    }

    public String getRealNamePickupMobile() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("b01ef47c", new Object[]{this}) : this.realNamePickupMobile;
    }

    public String getCollectionApp() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("b2f6122c", new Object[]{this}) : this.collectionApp;
    }

    public void setCollectionApp(String collectionApp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e06c1532", new Object[]{this, collectionApp});
        } else {
            this.collectionApp = collectionApp;
        }
    }

    public boolean isCanSendMessage() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("3fc5ad44", new Object[]{this})).booleanValue() : this.canSendMessage;
    }

    public void setCanSendMessage(boolean canSendMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc41835c", new Object[]{this, new Boolean(canSendMessage)});
        } else {
            this.canSendMessage = canSendMessage;
        }
    }

    public boolean isCollectionPointOperated() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("98959f13", new Object[]{this})).booleanValue() : this.collectionPointOperated;
    }

    public void setCollectionPointOperated(boolean collectionPointOperated) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("54e20dd", new Object[]{this, new Boolean(collectionPointOperated)});
        } else {
            this.collectionPointOperated = collectionPointOperated;
        }
    }

    public void setDistribution(int isDistribution) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("67de3716", new Object[]{this, new Integer(isDistribution)});
        } else {
            this.isDistribution = isDistribution;
        }
    }

    /**
     * The dispatched value is read as a Number and narrowed with intValue, so any numeric box type
     * is accepted.
     */
    public int getDistribution() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("78235874", new Object[]{this})).intValue() : this.isDistribution;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("81e05888", new Object[]{this}) : this.id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    /**
     * Returns the tag list, first moving any pending receiverLabels text into a new leading tag;
     * the move happens once because the labels field is cleared afterwards.
     */
    public List<TagsModel> getTags() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("248771f1", new Object[]{this});
        }
        // With null or empty labels the list is returned untouched, which can be null if nothing
        // was ever set or inserted.
        if (TextUtils.isEmpty(this.receiverLabels)) {
            return this.tags;
        } else if (this.tags == null) {
            this.tags = new ArrayList<>();
        }
        TagsModel tagsModel = new TagsModel();
        tagsModel.setName(this.receiverLabels);
        // Marks the record as carrying labels, the only place in this class besides the setter
        // where the flag becomes true.
        setHaveLabels(true);
        tagsModel.setBgColor("#E9FAF6");
        tagsModel.setFontColor("#2AD3A9");
        // Built from the raw waybillNo and receiverPhone fields rather than the masked/real
        // getters; e.g. "123" and "138****0000" give "customerCenter&123&138****0000", and a null
        // field becomes the text "null".
        tagsModel.setType("customerCenter&" + this.waybillNo + "&" + this.receiverPhone);
        // Clearing the labels makes the next getTags call take the empty branch, so repeated reads
        // do not add the same tag again.
        this.receiverLabels = "";
        // Index 0 puts the label tag ahead of server tags and ahead of any tag already appended by
        // insertTaoTeTag.
        tags.add(0, tagsModel);
        return this.tags;
    }

    /**
     * Replaces the list but leaves receiverLabels as it is, so a label not yet converted is
     * prepended to the new list on the next getTags.
     */
    public void setTags(List<TagsModel> tags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6edab93", new Object[]{this, tags});
        } else {
            this.tags = tags;
        }
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("70d0f038", new Object[]{this}) : this.customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
        } else {
            this.customerCode = customerCode;
        }
    }

    public String getInterceptStatus() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("cecc989b", new Object[]{this}) : this.interceptStatus;
    }

    public void setInterceptStatus(String interceptStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c4ee4fa3", new Object[]{this, interceptStatus});
        } else {
            this.interceptStatus = interceptStatus;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this}) : this.waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getUpCpCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("de8317ee", new Object[]{this}) : this.upCpCode;
    }

    public void setUpCpCode(String upCpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7cbd4048", new Object[]{this, upCpCode});
        } else {
            this.upCpCode = upCpCode;
        }
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("71829d11", new Object[]{this}) : this.status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    /**
     * Reads the public statusDesc field, which callers may also assign directly since this class
     * has no setter for it.
     */
    public String getStatusDesc() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("70dea700", new Object[]{this}) : this.statusDesc;
    }

    /**
     * The cash-on-delivery flag is kept as text; no parsing or validation happens in this class.
     */
    public String getIsCod() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("e675a7c1", new Object[]{this}) : this.isCod;
    }

    public void setIsCod(String isCod) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9517e63d", new Object[]{this, isCod});
        } else {
            this.isCod = isCod;
        }
    }

    /**
     * Amounts are stored as strings and returned unchanged, with no numeric conversion or rounding
     * here.
     */
    public String getCodAmount() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("60c561ff", new Object[]{this}) : this.codAmount;
    }

    public void setCodAmount(String codAmount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a2499bf", new Object[]{this, codAmount});
        } else {
            this.codAmount = codAmount;
        }
    }

    public String getIsFreight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("1cea82d6", new Object[]{this}) : this.isFreight;
    }

    public void setIsFreight(String isFreight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a393c8", new Object[]{this, isFreight});
        } else {
            this.isFreight = isFreight;
        }
    }

    public String getFreightAmount() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("fd910e54", new Object[]{this}) : this.freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9309e0a", new Object[]{this, freightAmount});
        } else {
            this.freightAmount = freightAmount;
        }
    }

    /**
     * Returns a display name of at most four characters plus "...", choosing the real name only
     * when unmasking is allowed.
     */
    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        // The real name is used only when the eye applies, encryptFlag is false and a real name
        // exists; otherwise the masked name is used.
        if (needShowEye() && !this.encryptFlag && !TextUtils.isEmpty(this.realReceiverName)) {
            // Length counts UTF-16 units, so a six-character name becomes its first four
            // characters plus "...", while four or fewer are returned whole; the real-name field
            // itself is not modified.
            if (this.realReceiverName.length() > 4) {
                return this.realReceiverName.substring(0, 4) + "...";
            }
            return this.realReceiverName;
        }
        // 脱敏姓名截断后直接写回字段
        if (!TextUtils.isEmpty(this.receiverName) && this.receiverName.length() > 4) {
            // Repeated calls are stable: "abcdef" becomes "abcd...", and on the next read that
            // 7-length value is cut again to "abcd...", giving the same text.
            this.receiverName = this.receiverName.substring(0, 4) + "...";
        }
        return this.receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
        } else {
            this.receiverName = receiverName;
        }
    }

    /**
     * Returns the masked phone unless unmasking is allowed, in which case it returns the real
     * phone.
     */
    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        // The masked phone is returned when the eye does not apply, when encryptFlag is still
        // true, or when the masked phone itself is empty; the emptiness test looks at the masked
        // value, not the real one.
        if (!needShowEye() || this.encryptFlag || TextUtils.isEmpty(this.receiverPhone)) {
            return this.receiverPhone;
        }
        return this.realReceiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
        } else {
            this.receiverPhone = receiverPhone;
        }
    }

    /**
     * Chooses between the masked and real address under one of two rules, selected by
     * addressSmallEyes.
     */
    public String getReceiverDetailAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b96c56bb", new Object[]{this});
        }
        // 地址 会和客户换行，没有脱敏的地址显示真实地址
        if (isAddressSmallEyesEnabled()){
            // On this path the phone-level eye and encryptFlag are ignored; the real address is
            // returned only when addressEncryptFlag is false and a real address exists.
            if (this.addressEncryptFlag || TextUtils.isEmpty(this.realReceiverDetailAddress)) {
                return this.receiverDetailAddress;
            } else
                return this.realReceiverDetailAddress;
        } else {
            // Without the address-specific setting the address follows the same test as the phone:
            // the eye must apply, encryptFlag must be false and the masked address must be
            // non-empty.
            if (!needShowEye() || this.encryptFlag || TextUtils.isEmpty(this.receiverDetailAddress)) {
                return this.receiverDetailAddress;
            } else
                return this.realReceiverDetailAddress;
        }
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca79ae83", new Object[]{this, receiverDetailAddress});
        } else {
            this.receiverDetailAddress = receiverDetailAddress;
        }
    }

    public String getCornetNum() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("1b10f5a0", new Object[]{this}) : this.cornetNum;
    }

    public void setCornetNum(String cornetNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c94b7a3e", new Object[]{this, cornetNum});
        } else {
            this.cornetNum = cornetNum;
        }
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("2a8fef97", new Object[]{this}) : this.version;
    }

    public void setVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e718c27", new Object[]{this, version});
        } else {
            this.version = version;
        }
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this}) : this.unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
        } else {
            this.unionCode = unionCode;
        }
    }

    public String getPickupCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("8763dda", new Object[]{this}) : this.pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
        } else {
            this.pickupCode = pickupCode;
        }
    }

    public String getCustomerName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f28cd25a", new Object[]{this}) : this.customerName;
    }

    public void setCustomerName(String customerName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("efabed5c", new Object[]{this, customerName});
        } else {
            this.customerName = customerName;
        }
    }

    public String getDetainedDesc() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("4ac91840", new Object[]{this}) : this.detainedDesc;
    }

    public void setDetainedDesc(String detainedDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ef86436", new Object[]{this, detainedDesc});
        } else {
            this.detainedDesc = detainedDesc;
        }
    }

    public String getRfid() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("c986c554", new Object[]{this}) : this.rfid;
    }

    public void setRfid(String rfid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fbd125a2", new Object[]{this, rfid});
        } else {
            this.rfid = rfid;
        }
    }

    /**
     * Only the exact text "1" makes needShowEye true, and even then only if phoneRiskControl is
     * not 1.
     */
    public void setMaskedReceiverInfo(String maskedReceiverInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b3d96a7b", new Object[]{this, maskedReceiverInfo});
        } else {
            this.maskedReceiverInfo = maskedReceiverInfo;
        }
    }

    public String getMaskedReceiverInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("7e73dc5b", new Object[]{this}) : this.maskedReceiverInfo;
    }

    /**
     * Decides whether unmasking is possible for the name, for the phone, and for the address on
     * its default path.
     */
    public boolean needShowEye() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("15f6a09", new Object[]{this})).booleanValue();
        }
        // Risk control wins over the mask setting, e.g. phoneRiskControl 1 with maskedReceiverInfo
        // "1" still gives false.
        if (this.phoneRiskControl == 1) {
            return false;
        }
        // Compared with the literal first, so a null maskedReceiverInfo gives false instead of
        // throwing; e.g. phoneRiskControl 0 with "1" gives true.
        return "1".equals(this.maskedReceiverInfo);
    }

    public int getPhoneRiskControl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("3a129630", new Object[]{this})).intValue() : this.phoneRiskControl;
    }

    public void setPhoneRiskControl(int phoneRiskControl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d85356da", new Object[]{this, new Integer(phoneRiskControl)});
        } else {
            this.phoneRiskControl = phoneRiskControl;
        }
    }

    public int getAddressSmallEyes() {
        IpChange ipChange=$ipChange;
        return ipChange instanceof IpChange?((Number)ipChange.ipc$dispatch("a4f39ee5",new Object[]{this})).intValue():this.addressSmallEyes;
    }

    public void setAddressSmallEyes(int addressSmallEyes){
        IpChange ipChange=$ipChange;
        if (ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c99364c5",new Object[]{this,new Integer(addressSmallEyes)});
        }else {
            this.addressSmallEyes=addressSmallEyes;
        }
    }

    /**
     * Uses the same equality to 1 that needShowEye checks first, so a true result here always
     * means needShowEye returns false.
     */
    public boolean isPhoneRiskControl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6d9be215", new Object[]{this})).booleanValue();
        }
        return this.phoneRiskControl == 1;
    }

    /**
     * Only exactly 1 enables the address-specific rule; 0, 2 or any other value keep the default
     * rule.
     */
    public boolean isAddressSmallEyesEnabled(){
        IpChange ipChange=$ipChange;
        if (ipChange instanceof IpChange){
            return ((Boolean) ipChange.ipc$dispatch("8c69140d", new Object[]{this})).booleanValue();
        }
        return  this.addressSmallEyes==1;
    }

    /**
     * Controls unmasking of name and phone, and of the address when addressSmallEyes is not 1.
     */
    public void setEncryptFlag(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9644ede", new Object[]{this, new Boolean(flag)});
        } else {
            this.encryptFlag = flag;
        }
    }

    public boolean isEncryptFlag() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("2ca0c0f2", new Object[]{this})).booleanValue() : this.encryptFlag;
    }

    /**
     * Has an effect only when addressSmallEyes is 1; otherwise getReceiverDetailAddress never
     * reads it.
     */
    public void setAddressEncryptFlag(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da6d17ae", new Object[]{this, new Boolean(flag)});
        } else {
            this.addressEncryptFlag = flag;
        }
    }

    public boolean isAddressEncryptFlag() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("b688a2b2", new Object[]{this})).booleanValue() : this.addressEncryptFlag;
    }

    /**
     * Returns the stored real name in full, without the four-character truncation applied by
     * getReceiverName.
     */
    public String getRealReceiverName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("48baca6b", new Object[]{this}) : this.realReceiverName;
    }

    public void setRealReceiverName(String realReceiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae1116b", new Object[]{this, realReceiverName});
        } else {
            this.realReceiverName = realReceiverName;
        }
    }

    public String getRealReceiverPhone() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("9b57e4ce", new Object[]{this}) : this.realReceiverPhone;
    }

    public void setRealReceiverPhone(String realReceiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cd23bcd0", new Object[]{this, realReceiverPhone});
        } else {
            this.realReceiverPhone = realReceiverPhone;
        }
    }

    public String getRealReceiverDetailAddress() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("8f613bf9", new Object[]{this}) : this.realReceiverDetailAddress;
    }

    public void setRealReceiverDetailAddress(String realReceiverDetailAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("557a9705", new Object[]{this, realReceiverDetailAddress});
        } else {
            this.realReceiverDetailAddress = realReceiverDetailAddress;
        }
    }

    /**
     * Appends a fixed tag named "T" with type "JTJ" to the end of the list, creating the list
     * first if it is null.
     */
    public void insertTaoTeTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ef51f47", new Object[]{this});
            return;
        }
        // Works on the field directly rather than through getTags, so pending receiverLabels are
        // not converted here.
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        }
        TagsModel tagsModel = new TagsModel();
        tagsModel.setBgColor("#EAFAFF");
        tagsModel.setFontColor("#00C6FF");
        tagsModel.setName("T");
        tagsModel.setType("JTJ");
        // No duplicate check is made, so each call appends one more identical tag.
        tags.add(tagsModel);
    }

    /**
     * Entry point for calling superclass methods by name through the IpChange runtime.
     */
    public static Object ipc$super(BillModel model, String methodName, Object... args) throws InstantReloadException {
        // The switch has only a default branch, so every call, whatever the method name, ends in
        // the exception below.
        switch(methodName.hashCode()) {
            default:
                // The message carries the requested name, its hash code and this class's path, so
                // a failed lookup can be traced to the method that was asked for.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/jaldedor/android/operate/model/BillModel"));
        }
    }
}

/*
 * Holds one waybill's data as a mutable bean: strings, ints and booleans, two model lists and a
 * nested WindowObjectModel, with getter and setter pairs plus three derived checks. Every accessor
 * and check first reads the shared static $ipChange hook. When the hook is set, the method passes
 * its receiver and arguments to ipc$dispatch under a fixed string key and returns that result
 * without touching the fields. needPlayNewReceiverVoice combines the new-receiver-voice flag,
 * cornetNum and privacy through getters. filterPlayVirtualVoice builds on isNeedOpenOcr and reads
 * receiverPhone directly. No call order is required; the derived checks reflect whatever the
 * setters last stored.
 */
package com.jaldedor.android.operate.data.waybill;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;

import java.util.List;

/**
 * Has no constructor logic of its own, so fields start at Java defaults (null, 0, false) until a
 * setter or the superclass fills them; on a fresh instance needPlayNewReceiverVoice is therefore
 * false, because newReceiverVoice starts false.
 */
public class BaseWaybillModel extends BaseModel {
    /**
     * Static, so one hook redirects the methods of every instance at once; volatile makes a newly
     * set hook visible to other threads, and transient keeps it out of Java serialization. Each
     * method copies it into a local first, so the null and type test and the dispatch use the same
     * reference even if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;
    private String amount;
    /**
     * Only its emptiness matters to needPlayNewReceiverVoice: a null or empty value allows the new
     * receiver voice, and any non-empty value blocks it.
     */
    private String cornetNum;
    private int count;
    private boolean countAddUp;
    private String customerCode;
    /**
     * Stored and returned by reference, and null until a setter or the superclass assigns it.
     */
    private List<CustomerItemModel> customerInfoVOList;
    private String customerName;
    private boolean deleteWaybillSwitch;
    /**
     * Set independently of receiverPhone; nothing in this class keeps the flag consistent with
     * whether receiverPhone is empty.
     */
    private boolean existReceiverPhone;
    private int expressMsg;
    private String expressPhone;
    private String guessPhone;
    private String id;
    private String logId;
    private String newEnjoyText;
    /**
     * First condition of needPlayNewReceiverVoice; false, the default, makes that check false
     * whatever the other fields hold.
     */
    private boolean newReceiverVoice;
    private boolean openNewEnjoyVoice;
    /**
     * Kept as a String rather than a boolean; isNeedOpenOcr treats it as on only when it equals
     * the literal openOcr, ignoring case.
     */
    private String openOcr;
    private boolean openVoice;
    private String operateTime;
    /**
     * Compared only against 1, in needPlayNewReceiverVoice; any other value, including the default
     * 0, lets that check pass.
     */
    private int privacy;
    private String receiverName;
    /**
     * filterPlayVirtualVoice reads this field directly rather than through getReceiverPhone.
     */
    private String receiverPhone;
    private String recommendCustomerCode;
    /**
     * Stored separately from receiverPhone and guessPhone; no method here derives one phone field
     * from another.
     */
    private String sentitivePhone;
    private String status;
    private List<WaybillTagsModel> tagVOList;
    private boolean updateCustomerCode;
    private String waybillNo;
    /**
     * Nested model held by reference; this class never creates or copies it.
     */
    private WindowObjectModel windowObjectVO;

    /**
     * With no hook installed it returns the field. Otherwise it returns the hook's result for this
     * receiver, cast to String, and the field is not read.
     */
    public String getId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.id : (String) ipChange.ipc$dispatch("81e05888", new Object[]{this});
    }

    /**
     * With a hook installed the assignment is skipped and only ipc$dispatch receives this and the
     * new value, so the field keeps its old value unless the hook writes it.
     */
    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.id = id;
        } else {
            ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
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
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        }
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.status : (String) ipChange.ipc$dispatch("71829d11", new Object[]{this});
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.status = status;
        } else {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
        }
    }

    /**
     * The hooked path casts the result to Number and unboxes it with intValue, so the hook must
     * return a non-null Number; any Number subtype is accepted and narrowed to int.
     */
    public int getCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.count : ((Number) ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
    }

    /**
     * The int is boxed with Integer.valueOf because the dispatch argument array holds only
     * objects.
     */
    public void setCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.count = count;
        } else {
            ipChange.ipc$dispatch("dbdc85af", new Object[]{this, Integer.valueOf(count)});
        }
    }

    public String getCustomerName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.customerName : (String) ipChange.ipc$dispatch("f28cd25a", new Object[]{this});
    }

    public void setCustomerName(String customerName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.customerName = customerName;
        } else {
            ipChange.ipc$dispatch("efabed5c", new Object[]{this, customerName});
        }
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.customerCode : (String) ipChange.ipc$dispatch("70d0f038", new Object[]{this});
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.customerCode = customerCode;
        } else {
            ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
        }
    }

    public String getRecommendCustomerCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.recommendCustomerCode : (String) ipChange.ipc$dispatch("d3cc1388", new Object[]{this});
    }

    public void setRecommendCustomerCode(String recommendCustomerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.recommendCustomerCode = recommendCustomerCode;
        } else {
            ipChange.ipc$dispatch("fc118b56", new Object[]{this, recommendCustomerCode});
        }
    }

    /**
     * Hands out the stored list itself, so callers that modify it change this model's state; on
     * the hooked path the result is cast to a raw List with no element checks.
     */
    public List<CustomerItemModel> getCustomerInfoVOList() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.customerInfoVOList : (List) ipChange.ipc$dispatch("3ad9f8a7", new Object[]{this});
    }

    public String getCornetNum() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.cornetNum : (String) ipChange.ipc$dispatch("1b10f5a0", new Object[]{this});
    }

    public void setCornetNum(String cornetNum) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.cornetNum = cornetNum;
        } else {
            ipChange.ipc$dispatch("c94b7a3e", new Object[]{this, cornetNum});
        }
    }

    /**
     * Unboxed through Number on the hooked path, in the same way as getCount.
     */
    public int getExpressMsg() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.expressMsg : ((Number) ipChange.ipc$dispatch("dd301ae1", new Object[]{this})).intValue();
    }

    public void setExpressMsg(int expressMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.expressMsg = expressMsg;
        } else {
            ipChange.ipc$dispatch("ffaa4f49", new Object[]{this, Integer.valueOf(expressMsg)});
        }
    }

    public String getExpressPhone() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.expressPhone : (String) ipChange.ipc$dispatch("b141b525", new Object[]{this});
    }

    public void setExpressPhone(String expressPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.expressPhone = expressPhone;
        } else {
            ipChange.ipc$dispatch("79363f1", new Object[]{this, expressPhone});
        }
    }

    /**
     * Keeps the caller's reference as given, null included, so later changes to that list show
     * through getCustomerInfoVOList.
     */
    public void setCustomerInfoVOList(List<CustomerItemModel> customerInfoVOList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.customerInfoVOList = customerInfoVOList;
        } else {
            ipChange.ipc$dispatch("92a1369d", new Object[]{this, customerInfoVOList});
        }
    }

    /**
     * On the hooked path the result is cast to Boolean and unboxed, so the hook must return a
     * non-null Boolean.
     */
    public boolean isCountAddUp() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.countAddUp : ((Boolean) ipChange.ipc$dispatch("148d8d22", new Object[]{this})).booleanValue();
    }

    /**
     * The flag is boxed with Boolean.valueOf to fit the object argument array passed to the hook.
     */
    public void setCountAddUp(boolean countAddUp) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.countAddUp = countAddUp;
        } else {
            ipChange.ipc$dispatch("6997c33e", new Object[]{this, Boolean.valueOf(countAddUp)});
        }
    }

    /**
     * Returns the stored tag list by reference, so edits made through it affect this model.
     */
    public List<WaybillTagsModel> getTagVOList() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.tagVOList : (List) ipChange.ipc$dispatch("7d3142a5", new Object[]{this});
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setTagVOList(List<WaybillTagsModel> tagVOList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tagVOList = tagVOList;
        } else {
            ipChange.ipc$dispatch("65f426c7", new Object[]{this, tagVOList});
        }
    }

    public String getOperateTime() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.operateTime : (String) ipChange.ipc$dispatch("6b439c9e", new Object[]{this});
    }

    public void setOperateTime(String operateTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.operateTime = operateTime;
        } else {
            ipChange.ipc$dispatch("14e72600", new Object[]{this, operateTime});
        }
    }

    public boolean isExistReceiverPhone() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.existReceiverPhone : ((Boolean) ipChange.ipc$dispatch("2398ad5d", new Object[]{this})).booleanValue();
    }

    public void setExistReceiverPhone(boolean existReceiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.existReceiverPhone = existReceiverPhone;
        } else {
            ipChange.ipc$dispatch("f5e6263", new Object[]{this, Boolean.valueOf(existReceiverPhone)});
        }
    }

    public boolean isUpdateCustomerCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.updateCustomerCode : ((Boolean) ipChange.ipc$dispatch("c37e82a9", new Object[]{this})).booleanValue();
    }

    public void setUpdateCustomerCode(boolean updateCustomerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.updateCustomerCode = updateCustomerCode;
        } else {
            ipChange.ipc$dispatch("6c333697", new Object[]{this, Boolean.valueOf(updateCustomerCode)});
        }
    }

    /**
     * The value read here is the same field that filterPlayVirtualVoice tests for emptiness.
     */
    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.receiverPhone : (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
    }

    /**
     * A null or empty value makes filterPlayVirtualVoice return true whatever openOcr holds.
     */
    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverPhone = receiverPhone;
        } else {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
        }
    }

    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.receiverName : (String) ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverName = receiverName;
        } else {
            ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
        }
    }

    /**
     * Returns the raw string; use isNeedOpenOcr to learn whether it counts as enabled.
     */
    public String getOpenOcr() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.openOcr : (String) ipChange.ipc$dispatch("65f4f37b", new Object[]{this});
    }

    /**
     * Any casing of openOcr enables it, for example OPENOCR; any other text, such as open, leaves
     * it off.
     */
    public void setOpenOcr(String openOcr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.openOcr = openOcr;
        } else {
            ipChange.ipc$dispatch("5fad04c3", new Object[]{this, openOcr});
        }
    }

    public String getSentitivePhone() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.sentitivePhone : (String) ipChange.ipc$dispatch("7cdcc62a", new Object[]{this});
    }

    public void setSentitivePhone(String sentitivePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.sentitivePhone = sentitivePhone;
        } else {
            ipChange.ipc$dispatch("2f88208c", new Object[]{this, sentitivePhone});
        }
    }

    public String getGuessPhone() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.guessPhone : (String) ipChange.ipc$dispatch("80a5db4c", new Object[]{this});
    }

    public void setGuessPhone(String guessPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.guessPhone = guessPhone;
        } else {
            ipChange.ipc$dispatch("aff15aa", new Object[]{this, guessPhone});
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

    public boolean isOpenVoice() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.openVoice : ((Boolean) ipChange.ipc$dispatch("3a334089", new Object[]{this})).booleanValue();
    }

    public void setOpenVoice(boolean openVoice) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.openVoice = openVoice;
        } else {
            ipChange.ipc$dispatch("1c183027", new Object[]{this, Boolean.valueOf(openVoice)});
        }
    }

    public boolean isOpenNewEnjoyVoice() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.openNewEnjoyVoice : ((Boolean) ipChange.ipc$dispatch("d5c5bbfe", new Object[]{this})).booleanValue();
    }

    public void setOpenNewEnjoyVoice(boolean openNewEnjoyVoice) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.openNewEnjoyVoice = openNewEnjoyVoice;
        } else {
            ipChange.ipc$dispatch("9ed06b52", new Object[]{this, Boolean.valueOf(openNewEnjoyVoice)});
        }
    }

    public String getNewEnjoyText() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.newEnjoyText : (String) ipChange.ipc$dispatch("753608ab", new Object[]{this});
    }

    public void setNewEnjoyText(String newEnjoyText) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.newEnjoyText = newEnjoyText;
        } else {
            ipChange.ipc$dispatch("c229812b", new Object[]{this, newEnjoyText});
        }
    }

    public boolean isNewReceiverVoice() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.newReceiverVoice : ((Boolean) ipChange.ipc$dispatch("bf698218", new Object[]{this})).booleanValue();
    }

    public void setNewReceiverVoice(boolean newReceiverVoice) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.newReceiverVoice = newReceiverVoice;
        } else {
            ipChange.ipc$dispatch("c039f708", new Object[]{this, Boolean.valueOf(newReceiverVoice)});
        }
    }

    public boolean isDeleteWaybillSwitch() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.deleteWaybillSwitch : ((Boolean) ipChange.ipc$dispatch("bd68e2e0", new Object[]{this})).booleanValue();
    }

    public void setDeleteWaybillSwitch(boolean deleteWaybillSwitch) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.deleteWaybillSwitch = deleteWaybillSwitch;
        } else {
            ipChange.ipc$dispatch("2be9b2b0", new Object[]{this, Boolean.valueOf(deleteWaybillSwitch)});
        }
    }

    public String getAmount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.amount : (String) ipChange.ipc$dispatch("12ae786b", new Object[]{this});
    }

    public void setAmount(String amount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.amount = amount;
        } else {
            ipChange.ipc$dispatch("e2ca826b", new Object[]{this, amount});
        }
    }

    /**
     * Returns the nested model by reference, or null if none has been set.
     */
    public WindowObjectModel getWindowObjectVO() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.windowObjectVO : (WindowObjectModel) ipChange.ipc$dispatch("874eede8", new Object[]{this});
    }

    public void setWindowObjectVO(WindowObjectModel windowObjectVO) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.windowObjectVO = windowObjectVO;
        } else {
            ipChange.ipc$dispatch("8998e942", new Object[]{this, windowObjectVO});
        }
    }

    /**
     * Unboxed through Number on the hooked path, like the other int getters.
     */
    public int getPrivacy() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.privacy : ((Number) ipChange.ipc$dispatch("335feacc", new Object[]{this})).intValue();
    }

    /**
     * Storing 1 here makes needPlayNewReceiverVoice return false even when the other two
     * conditions hold.
     */
    public void setPrivacy(int privacy) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.privacy = privacy;
        } else {
            ipChange.ipc$dispatch("6ee6de56", new Object[]{this, Integer.valueOf(privacy)});
        }
    }

    /**
     * All three conditions must hold, read through getters: the new-receiver-voice flag is true,
     * cornetNum is null or empty (TextUtils.isEmpty accepts both), and privacy is not 1. Example:
     * flag true, cornetNum empty and privacy 0 gives true; changing privacy to 1, or cornetNum to
     * any non-empty text, gives false.
     */
    public boolean needPlayNewReceiverVoice() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? isNewReceiverVoice() && TextUtils.isEmpty(getCornetNum()) && getPrivacy() != 1 : ((Boolean) ipChange.ipc$dispatch("58a361d8", new Object[]{this})).booleanValue();
    }

    /**
     * Returns true when OCR is not enabled or receiverPhone is null or empty, and false only when
     * both hold. Example: openOcr OPENOCR with receiverPhone empty gives true; openOcr openOcr
     * with a non-empty receiverPhone gives false.
     */
    public boolean filterPlayVirtualVoice() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Short-circuits, so when OCR is off the phone field is not examined at all.
            return !isNeedOpenOcr() || TextUtils.isEmpty(this.receiverPhone);
        }
        return ((Boolean) ipChange.ipc$dispatch("d705b4de", new Object[]{this})).booleanValue();
    }

    /**
     * True only for a non-empty openOcr that matches the literal openOcr ignoring case; a value
     * with extra characters, such as openOcr2, gives false.
     */
    public boolean isNeedOpenOcr() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The literal is the receiver of equalsIgnoreCase, so the comparison itself never
            // dereferences openOcr.
            return !StringUtils.isEmpty(this.openOcr) && "openOcr".equalsIgnoreCase(this.openOcr);
        }
        return ((Boolean) ipChange.ipc$dispatch("f97193ff", new Object[]{this})).booleanValue();
    }

    /**
     * Static entry with a model, a name string and varargs; it has no branch for any name and
     * returns nothing.
     */
    public static Object ipc$super(BaseWaybillModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        // Every call ends here, throwing InstantReloadException with the requested name, its hash
        // code and this class's path in the message.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/waybill/BaseWaybillModel"));
    }
}

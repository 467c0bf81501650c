/*
 * Holds one recognition result for a receiver: phone, name, address, the phone's corner points, a
 * tag and a set of flags, each read and written through plain accessors. Every method first checks
 * the shared static $ipChange hook; when it is set, the call and its arguments go to ipc$dispatch
 * and that value is returned instead of the method's own body. The phone's origin is kept as an
 * InputPhoneType in source. Several predicates classify that origin, and isCertainly combines the
 * trust flag and the source with two switches read from OrangeConfigHelper at call time. No setter
 * validates or copies what it is given.
 */
package com.jaldedor.ocr.model;

import android.graphics.PointF;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.model.ReceicerTagModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;

public class RecognizeResult {
    /**
     * Shared by all instances. While it is non-null, every accessor below returns early, so the
     * fields of this object are neither read nor written by these methods until it is cleared.
     */
    public static transient volatile IpChange $ipChange;
    private String id;
    private String receiverPhone;
    private String receiverName;
    private String receiverAddress;
    /**
     * Stored by reference as given, so changing the array or its points afterwards changes what
     * getPhonePosition returns.
     */
    private PointF[] phonePosition;
    private ReceicerTagModel recTag;
    private String phoneTailNum;

    /**
     * All four flags start false. Only isTrustPhoneSource affects another result, through
     * isTrustServiceMatch and isCertainly; the other three are only stored and returned.
     */
    private boolean isMatchReceiverName;
    private boolean isPhoneMatchSuccess;
    private boolean isUserMoreSelect;
    private boolean isTrustPhoneSource;

    /**
     * May be null, both initially and after setSource(null). getSource reports null as
     * PHONE_FROM_MANUAL, but the is...() predicates and isVirtualNumCertainly test this raw field,
     * so an unset source never counts as any of their kinds.
     */
    private InputPhoneType source;
    private String sourceWord;
    private String inputType;

    private boolean canEdit;
    private boolean supportFoldShow;
    private boolean foldAlreadyShow;
    /**
     * Only stored and returned here; nothing in this class sets it as a side effect of other
     * setters.
     */
    private boolean isNeedCheckPhone;

    public boolean isSupportFoldShow() {
        // Getters forward only this instance to the hook and unbox the Boolean it returns. Without
        // a hook, the stored field is returned directly.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("e8cbd40e", new Object[]{this})).booleanValue();
        }
        return supportFoldShow;
    }

    public void setSupportFoldShow(boolean supportFoldShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Boolean arguments are boxed into the dispatch array after this. The early return
            // skips the assignment, so the field keeps its old value while the hook is set.
            ipChange.ipc$dispatch("77794342", new Object[]{this, new Boolean(supportFoldShow)});
            return;
        }
        this.supportFoldShow = supportFoldShow;
    }

    public boolean isFoldAlreadyShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("9e8a5b5", new Object[]{this})).booleanValue();
        }
        return foldAlreadyShow;
    }

    public void setFoldAlreadyShow(boolean foldAlreadyShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("79f6a67b", new Object[]{this, new Boolean(foldAlreadyShow)});
            return;
        }
        this.foldAlreadyShow = foldAlreadyShow;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("81e05888", new Object[]{this});
        }
        // Null until setId is called; no default is substituted here.
        return id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
            return;
        }
        this.receiverName = receiverName;
    }

    public String getReceiverAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7462358a", new Object[]{this});
        }
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d20c5094", new Object[]{this, receiverAddress});
            return;
        }
        this.receiverAddress = receiverAddress;
    }

    public PointF[] getPhonePosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PointF[]) ipChange.ipc$dispatch("68d74620", new Object[]{this});
        }
        // Returns the same array instance that was passed to setPhonePosition, or null if none was
        // set.
        return phonePosition;
    }

    public void setPhonePosition(PointF[] phonePosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("842646ce", new Object[]{this, phonePosition});
            return;
        }
        this.phonePosition = phonePosition;
    }

    public String getPhoneTailNum() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("4c342f7b", new Object[]{this});
        }
        return phoneTailNum;
    }

    public void setPhoneTailNum(String phoneTailNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("caf0345b", new Object[]{this, phoneTailNum});
            return;
        }
        this.phoneTailNum = phoneTailNum;
    }

    public void setMatchReceiverName(boolean matchReceiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("587bb210", new Object[]{this, new Boolean(matchReceiverName)});
            return;
        }
        isMatchReceiverName = matchReceiverName;
    }

    public boolean isNeedCheckPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("292ee7d1", new Object[]{this})).booleanValue();
        }
        return isNeedCheckPhone;
    }

    public void setTrustPhoneSource(boolean trustPhoneSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5f4de0da", new Object[]{this, new Boolean(trustPhoneSource)});
            return;
        }
        // Changing this flag can change isCertainly, depending on the trust-match switch in the
        // OCR config.
        this.isTrustPhoneSource = trustPhoneSource;
    }

    public void setNeedCheckPhone(boolean needCheckPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1fff9a6f", new Object[]{this, new Boolean(needCheckPhone)});
            return;
        }
        // Only stored and returned by isNeedCheckPhone; it has no effect on the other predicates.
        this.isNeedCheckPhone = needCheckPhone;
    }

    public boolean isPhoneMatchSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("ea2628d", new Object[]{this})).booleanValue();
        }
        return isPhoneMatchSuccess;
    }

    public boolean isUserMoreSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("81d2d831", new Object[]{this})).booleanValue();
        }
        return isUserMoreSelect;
    }

    public void setUserMoreSelect(boolean userMoreSelect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dbd9b60f", new Object[]{this, new Boolean(userMoreSelect)});
            return;
        }
        // Kept apart from source: setting this does not make isOcrPhoneMoreSelect or
        // isPhoneTailMatch true, since those test only source.
        isUserMoreSelect = userMoreSelect;
    }

    public boolean isPhoneTailMatch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("89b015c", new Object[]{this})).booleanValue();
        }
        // True only for the two tail-match kinds. For example,
        // PHONE_FROM_MATCH_OCR_PHONE_TAIL_MORE_SELECT gives true, while PHONE_FROM_OCR_MORE_SELECT
        // gives false.
        return source != null && (source == InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL
                || source == InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL_MORE_SELECT);
    }

    public boolean isVirtualNumSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("2da656ac", new Object[]{this})).booleanValue();
        }
        // Tests the same kind that isVirtualNumCertainly requires, but does not consult the
        // config.
        return source != null && source == InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM;
    }

    public boolean isLocalOcrSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("61782c03", new Object[]{this})).booleanValue();
        }
        return source != null && source == InputPhoneType.PHONE_FROM_LOCAL_OCR;
    }

    /**
     * Accepts only PHONE_FROM_OCR_MORE_SELECT, unlike isPhoneTailMatch, which also accepts the
     * tail-match more-select kind.
     */
    public boolean isOcrPhoneMoreSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("4db7b596", new Object[]{this})).booleanValue();
        }
        return source != null && source == InputPhoneType.PHONE_FROM_OCR_MORE_SELECT;
    }

    public void setPhoneMatchSuccess(boolean phoneMatchSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("818896a3", new Object[]{this, new Boolean(phoneMatchSuccess)});
            return;
        }
        isPhoneMatchSuccess = phoneMatchSuccess;
    }

    public InputPhoneType getSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (InputPhoneType) ipChange.ipc$dispatch("79a6044d", new Object[]{this});
        }
        // Never returns null: an unset source reads as PHONE_FROM_MANUAL, so comparing getSource()
        // with PHONE_FROM_MANUAL also matches results whose source was never set.
        return source == null ? InputPhoneType.PHONE_FROM_MANUAL : source;
    }

    /**
     * True when isTrustServiceMatch or isVirtualNumCertainly holds; both consult the remote config.
     */
    public boolean isCertainly() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("960e5b0", new Object[]{this})).booleanValue();
        }
        // Short-circuits, so the virtual-number switch is not read when isTrustServiceMatch
        // already holds. Example: trust flag true but trust-match switch off gives false there;
        // with source PHONE_FROM_CENTER_VIRTUAL_NUM and isTrustVirtualNum() true, the result is
        // still true.
        return isTrustServiceMatch() || isVirtualNumCertainly();
    }

    private boolean isTrustServiceMatch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d251dc09", new Object[]{this})).booleanValue();
        }
        // Both the instance flag and the config switch must hold. The flag is tested first, so the
        // config is read only after setTrustPhoneSource(true).
        return isTrustPhoneSource &&
                OrangeConfigHelper.getXnOcrConfig().isTrustPhoneMatchValue();
    }

    private boolean isVirtualNumCertainly() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("48300575", new Object[]{this})).booleanValue();
        }
        // Compares the raw field, so a null source never matches. The config switch is read only
        // when source is exactly PHONE_FROM_CENTER_VIRTUAL_NUM, and it is not cached, so the
        // result follows the config at each call.
        return source == InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM &&
                OrangeConfigHelper.getXnOcrConfig().isTrustVirtualNum();
    }

    public void setSource(InputPhoneType source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f704afa1", new Object[]{this, source});
            return;
        }
        // Stores null as is; the PHONE_FROM_MANUAL default is applied only when reading through
        // getSource.
        this.source = source;
    }

    public boolean isMatchReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("2e57a580", new Object[]{this})).booleanValue();
        }
        return isMatchReceiverName;
    }

    public boolean isTrustPhoneSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("38281606", new Object[]{this})).booleanValue();
        }
        return isTrustPhoneSource;
    }

    public ReceicerTagModel getRecTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ReceicerTagModel) ipChange.ipc$dispatch("90cc6c70", new Object[]{this});
        }
        return recTag;
    }

    public void setRecTag(ReceicerTagModel recTag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("60994114", new Object[]{this, recTag});
            return;
        }
        this.recTag = recTag;
    }

    public String getSourceWord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("887ecc1e", new Object[]{this});
        }
        return sourceWord;
    }

    public void setSourceWord(String sourceWord) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fe443f18", new Object[]{this, sourceWord});
            return;
        }
        this.sourceWord = sourceWord;
    }

    public String getInputType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e831e84b", new Object[]{this});
        }
        return inputType;
    }

    public void setInputType(String inputType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a048dcf3", new Object[]{this, inputType});
            return;
        }
        // A free string kept apart from source; nothing in this class relates the two values.
        this.inputType = inputType;
    }

    public boolean isCanEdit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("e8e68dfb", new Object[]{this})).booleanValue();
        }
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f8887ef5", new Object[]{this, new Boolean(canEdit)});
            return;
        }
        this.canEdit = canEdit;
    }
}

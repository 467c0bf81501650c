/*
 * Holds one waybill record's detail and moves it between Android components through Parcel, with
 * two nested Parcelable types for its tag list and its SMS list. Every public method except the
 * constructors first reads the static $ipChange field; when it is non-null, the call goes to its
 * ipc$dispatch with a fixed string key, the receiver and the arguments, and that result replaces
 * the method's own body. Otherwise most methods are plain field accessors. The derived ones test
 * status, interceptFlag, outboundStatus and the masking fields, and they choose between the
 * displayed and the real receiver values. getTags is the one reader that changes state: it inserts
 * built tags into the tags field and clears receiverLabels. writeToParcel, the Parcel constructor
 * and readFromParcel must visit the same fields in the same order.
 */
package com.jaldedor.android.operate.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailModel implements Parcelable {
    /**
     * Static, so all instances share it. While it is null, each method runs its own body. Once it
     * is set, every public method of this class except the constructors forwards to it instead.
     * The nested beans and each CREATOR declare their own separate field with this name, so
     * setting this one does not affect them.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Comes first in the Parcel layout, as a long, before all the strings.
     */
    private long id;
    private String waybillNo;
    /**
     * Compared as an exact, case-sensitive string against fixed codes by isWaybillCreate, isPie,
     * isCollection, isSigned, isProblem and isReturn. A null status makes all of them false,
     * because the literal is the receiver of equals.
     */
    private String status;
    private String upCpCode;
    private String statusDesc;
    /**
     * The displayed, possibly masked receiver values. The getReal* methods fall back to these when
     * their real counterparts are empty, and needShowEye looks at all three raw fields.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverDetailAddress;
    private String pickupCode;
    private String pickupDesc;
    private String smsStatusDesc;
    private String totalAmount;
    private String unionCode;
    private String interceptDesc;
    /**
     * Any non-null value, even an empty string, makes isPayAfterDelivery return true.
     */
    private String codDesc;
    /**
     * Any non-null value, even an empty string, makes isToPay return true.
     */
    private String freightDesc;
    /**
     * isIntercept is true only when this equals 10, ignoring case; null gives false.
     */
    private String interceptFlag;
    private String gmtModifiedDesc;
    private String collectionPostmanName;
    private boolean selfhelpButton;
    /**
     * Public and read or written directly, with no accessor in this class; it still travels
     * through the Parcel as an int.
     */
    public int mobileSource;
    private String cornetNum;// entry number
    public String ocrPicture;// photo used for OCR recognition
    private String rfid;// rfid number
    /**
     * May be null until getTags or a Parcel reader creates it. getTags inserts entries into this
     * same list and returns the field itself, so callers see and share the mutated list.
     */
    private List<TagsBean> tags;
    /**
     * Serialized as a typed list of MessageListBean; a null list is written with a marker and
     * reads back as null.
     */
    private List<MessageListBean> messageList;
    /**
     * Starts at 1 only for objects built with the no-argument constructor. The Parcel constructor
     * overwrites it with whatever was written, including null. That is why isCollectionSign and
     * needNoSignPkgCount check for null before comparing it with 2.
     */
    private Integer outboundStatus = 1;
    private int isDistribution;// whether it is delivered
    private boolean canSendMessage;// supports sending a custom SMS right away; shows the "send custom SMS" menu entry
    private boolean canModifyReceiverName;// whether the receiver name can be modified
    private String similarReceiverName;// when set, the OCR name confirmation pops up
    private String detailSmsDesc;// latest SMS time
    /**
     * Boxed so it can be null; it travels through writeValue and readValue, which keep the null.
     */
    private Integer smsStatus;// 1: sent, 0: failed
    private String cancelSignOutButton;// cancel sign-out button
    private String oldRfid;
    private String incomeDesc;// income description
    private boolean isHidePhoneCpAgentSms;
    /**
     * Boxed like noSignCount and smsStatus, so both can be null, and both are carried with
     * writeValue and readValue rather than writeInt.
     */
    private Integer shelfType;
    private Integer noSignCount;// count of unsigned packages
    private String receiverLabels;// label info; when present, the "add label" tag is not shown

    private int maskedReceiverInfo = 1;// receiver info masking (1: not hidden, 0: hidden)
    /**
     * isPhoneRiskControl tests for exactly 1, so any other value, such as 2 or -1, counts as not
     * flagged.
     */
    private int phoneRiskControl ;// phone blacklist masking flag, 1: blacklisted
    /**
     * isAddressSmallEyesEnabled tests for exactly 1, and only then can getReceiverDetailAddress
     * return the real address.
     */
    private int addressSmallEyes ;// address eye hint, 1: show the eye
    /**
     * Defaults to true for the no-argument constructor. getReceiverDetailAddress swaps in the real
     * address only when this is false.
     */
    private boolean addressEncryptFlag = true;// whether the address is masked (false: real address)
    /**
     * Each getReal* getter returns the displayed field instead when its real field is null or
     * empty. realInfoIsEmpty checks these three raw fields, not the fallbacks.
     */
    private String realReceiverName;// real receiver name
    private String realReceiverPhone;// real phone
    private String realReceiverDetailAddress;// real receiver address
    private String encryptReceiverName;// name shown in privacy mode

    /**
     * Leaves every field at its initializer: outboundStatus 1, maskedReceiverInfo 1 and
     * addressEncryptFlag true. Everything else starts as null, zero or false. There is no dispatch
     * check here.
     */
    public OrderDetailModel() {
    }

    /**
     * Returns the raw field. After getTags has turned a non-empty value into tags, this reads back
     * as an empty string.
     */
    public String getReceiverLabels() {
        // Copies the static field into a local once, so the null check and the call use the same
        // value even if the field changes in between. A non-null value handles the call with this
        // method's key and the receiver, and its result is cast to the return type.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a8005db5", new Object[]{this});
        }

        return receiverLabels;
    }

    /**
     * A non-empty value makes the next getTags call insert a label tag and an edit tag. An empty
     * or null value leads getTags to insert only the add tag.
     */
    public void setReceiverLabels(String receiverLabels) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Setters forward the receiver and the new value, then return at once, so when
            // dispatch takes over the field is not assigned here.
            change.ipc$dispatch("68d77a61", new Object[]{this, receiverLabels});
            return;
        }

        this.receiverLabels = receiverLabels;
    }

    public String getCancelSignOutButton() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("54a0e586", new Object[]{this});
        }

        return cancelSignOutButton;
    }

    public void setCancelSignOutButton(String cancelSignOutButton) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7514618", new Object[]{this, cancelSignOutButton});
            return;
        }

        this.cancelSignOutButton = cancelSignOutButton;
    }

    public void setOldRfid(String oldRfid) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e8fca1e5", new Object[]{this, oldRfid});
            return;
        }

        this.oldRfid = oldRfid;
    }

    public String getOldRfid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f8c2a19", new Object[]{this});
        }

        return oldRfid;
    }

    public String getDetailSmsDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("8378fc96", new Object[]{this});
        }

        return detailSmsDesc;
    }

    public void setDetailSmsDesc(String detailSmsDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("20467808", new Object[]{this, detailSmsDesc});
            return;
        }

        this.detailSmsDesc = detailSmsDesc;
    }

    public boolean isCanModifyReceiverName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("4b72bf65", new Object[]{this});
        }

        return canModifyReceiverName;
    }

    public void setCanModifyReceiverName(boolean canModifyReceiverName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("27d678cb", new Object[]{this, canModifyReceiverName});
            return;
        }

        this.canModifyReceiverName = canModifyReceiverName;
    }

    public String getSimilarReceiverName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("3687b2ea", new Object[]{this});
        }

        return similarReceiverName;
    }

    public void setSimilarReceiverName(String similarReceiverName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("62442534", new Object[]{this, similarReceiverName});
            return;
        }

        this.similarReceiverName = similarReceiverName;
    }

    /**
     * True when similarReceiverName is neither null nor empty. For example, "" gives false and any
     * non-empty name gives true. It reads the field directly, so a dispatched
     * getSimilarReceiverName does not change this answer.
     */
    public boolean showOcrNameConfirmPop() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("5e8a79a8", new Object[]{this});
        }

        return !TextUtils.isEmpty(similarReceiverName);
    }

    public boolean isCanSendMessage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("3fc5ad44", new Object[]{this});
        }

        return canSendMessage;
    }

    public void setCanSendMessage(boolean canSendMessage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dc41835c", new Object[]{this, canSendMessage});
            return;
        }

        this.canSendMessage = canSendMessage;
    }

    /**
     * Can return null. Callers comparing the result with 0 or 1 must guard before unboxing it.
     */
    public Integer getSmsStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Integer) change.ipc$dispatch("a375de23", new Object[]{this});
        }

        return smsStatus;
    }

    public void setSmsStatus(Integer smsStatus) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("53d83807", new Object[]{this, smsStatus});
            return;
        }

        this.smsStatus = smsStatus;
    }

    public String getIncomeDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("55da6129", new Object[]{this});
        }

        return incomeDesc;
    }

    public void setIncomeDesc(String incomeDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dc5b4b6d", new Object[]{this, incomeDesc});
            return;
        }

        this.incomeDesc = incomeDesc;
    }

    public void setDistribution(int isDistribution) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("67de3716", new Object[]{this, isDistribution});
            return;
        }

        this.isDistribution = isDistribution;
    }

    public int getDistribution() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The dispatched result comes back as an Object, so it is taken as a Number and
            // narrowed with intValue to fit the primitive return type.
            return ((Number) change.ipc$dispatch("78235874", new Object[]{this})).intValue();
        }

        return isDistribution;
    }

    /**
     * May return null after a Parcel read or setOutboundStatus(null). isCollectionSign and
     * needNoSignPkgCount call this getter rather than the field, so a dispatched answer here
     * changes theirs too.
     */
    public Integer getOutboundStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Integer) change.ipc$dispatch("51c65e6", new Object[]{this});
        }

        return outboundStatus;
    }

    public void setOutboundStatus(Integer outboundStatus) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6a40f60c", new Object[]{this, outboundStatus});
            return;
        }

        this.outboundStatus = outboundStatus;
    }

    public String getGmtModifiedDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("6bfb4807", new Object[]{this});
        }

        return gmtModifiedDesc;
    }

    public void setGmtModifiedDesc(String gmtModifiedDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cd958db7", new Object[]{this, gmtModifiedDesc});
            return;
        }

        this.gmtModifiedDesc = gmtModifiedDesc;
    }

    public void setCollectionPostmanName(String collectionPostmanName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ea34da76", new Object[]{this, collectionPostmanName});
            return;
        }

        this.collectionPostmanName = collectionPostmanName;
    }

    public String getCollectionPostmanName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ba726068", new Object[]{this});
        }

        return collectionPostmanName;
    }

    public boolean isSelfhelpButton() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b51bbdf4", new Object[]{this});
        }

        return selfhelpButton;
    }

    public void setSelfhelpButton(boolean selfhelpButton) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("11ad88ac", new Object[]{this, selfhelpButton});
            return;
        }

        this.selfhelpButton = selfhelpButton;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added, removed or
     * moved must change writeToParcel, this constructor and readFromParcel together; otherwise
     * every later field reads the wrong bytes. It overwrites the declared defaults and has no
     * dispatch check.
     */
    public OrderDetailModel(Parcel in) {
        id = in.readLong();
        waybillNo = in.readString();
        status = in.readString();
        upCpCode = in.readString();
        statusDesc = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        receiverDetailAddress = in.readString();
        pickupCode = in.readString();
        pickupDesc = in.readString();
        smsStatusDesc = in.readString();
        totalAmount = in.readString();
        unionCode = in.readString();
        interceptDesc = in.readString();
        codDesc = in.readString();
        freightDesc = in.readString();
        interceptFlag = in.readString();
        gmtModifiedDesc = in.readString();
        // readValue pairs with writeValue and keeps a null Integer. A plain readInt here would not
        // match the type marker and bytes that were written.
        smsStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        collectionPostmanName = in.readString();
        // Booleans are stored as one byte; any non-zero byte reads as true.
        selfhelpButton = in.readByte() != 0;
        mobileSource = in.readInt();
        cornetNum = in.readString();
        ocrPicture = in.readString();
        rfid = in.readString();
        // Builds new lists through each bean's CREATOR; a list written as null comes back as null.
        tags = in.createTypedArrayList(TagsBean.CREATOR);
        messageList = in.createTypedArrayList(MessageListBean.CREATOR);
        outboundStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        isDistribution = in.readInt();
        canSendMessage = in.readByte() != 0;
        canModifyReceiverName = in.readByte() != 0;
        similarReceiverName = in.readString();
        detailSmsDesc = in.readString();
        cancelSignOutButton = in.readString();
        oldRfid = in.readString();
        incomeDesc = in.readString();
        isHidePhoneCpAgentSms = in.readByte() != 0;
        shelfType = (Integer) in.readValue(Integer.class.getClassLoader());
        noSignCount = (Integer) in.readValue(Integer.class.getClassLoader());
        maskedReceiverInfo = in.readInt();
        realReceiverName = in.readString();
        realReceiverPhone = in.readString();
        realReceiverDetailAddress = in.readString();
        encryptReceiverName = in.readString();
        phoneRiskControl = in.readInt();
        addressSmallEyes = in.readInt();
        addressEncryptFlag = in.readByte() != 0;
        // receiverLabels is last in the layout and must stay last unless writeToParcel moves it as
        // well.
        receiverLabels = in.readString();
    }

    /**
     * The Parcelable contract requires this creator; the Parcel machinery uses it to rebuild
     * single instances and arrays. Its own $ipChange field is separate from the outer class's
     * field.
     */
    public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public OrderDetailModel createFromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (OrderDetailModel) change.ipc$dispatch("3a90952b", new Object[]{this, in});
            }

            // Delegates to the Parcel constructor, so new objects read the same layout that
            // readFromParcel uses for existing ones.
            return new OrderDetailModel(in);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (OrderDetailModel[]) change.ipc$dispatch("dffcb114", new Object[]{this, size});
            }

            // Returns an array of nulls for the caller to fill.
            return new OrderDetailModel[size];
        }
    };

    public long getId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1ddaaf0c", new Object[]{this})).longValue();
        }

        return id;
    }

    public void setId(long id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("10ecf820", new Object[]{this, id});
            return;
        }

        this.id = id;
    }

    public String getInterceptFlag() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("73183e61", new Object[]{this});
        }

        return interceptFlag;
    }

    public void setInterceptFlag(String interceptFlag) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("248f6f9d", new Object[]{this, interceptFlag});
            return;
        }

        this.interceptFlag = interceptFlag;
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

    public String getStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("71829d11", new Object[]{this});
        }

        return status;
    }

    public void setStatus(String status) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5e7af285", new Object[]{this, status});
            return;
        }

        this.status = status;
    }

    public String getUpCpCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("de8317ee", new Object[]{this});
        }

        return upCpCode;
    }

    public void setUpCpCode(String upCpCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7cbd4048", new Object[]{this, upCpCode});
            return;
        }

        this.upCpCode = upCpCode;
    }

    public String getStatusDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("70dea700", new Object[]{this});
        }

        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("21dfc076", new Object[]{this, statusDesc});
            return;
        }

        this.statusDesc = statusDesc;
    }

    /**
     * Returns the stored displayed value. Unlike getReceiverDetailAddress, it never swaps in the
     * real value.
     */
    public String getReceiverName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f5fc2d69", new Object[]{this});
        }

        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
            return;
        }

        this.receiverName = receiverName;
    }

    /**
     * Returns the stored displayed phone. getRealReceiverPhone is the getter that prefers the real
     * value.
     */
    public String getReceiverPhone() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9642e190", new Object[]{this});
        }

        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }

        this.receiverPhone = receiverPhone;
    }

    /**
     * Only a getter exists. Within this class the value is assigned only by the Parcel readers.
     */
    public String getCornetNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("1b10f5a0", new Object[]{this});
        }

        return cornetNum;
    }

    public String getReceiverDetailAddress() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b96c56bb", new Object[]{this});
        }

        // The real address replaces the displayed one only when all three conditions hold:
        // addressSmallEyes is 1, addressEncryptFlag is false and realReceiverDetailAddress is
        // non-empty. Example: addressSmallEyes 1, flag false and real "X" gives "X". The same
        // values with the flag true, or with addressSmallEyes 0, give receiverDetailAddress.
        if (isAddressSmallEyesEnabled()){
            if (!addressEncryptFlag && !TextUtils.isEmpty(realReceiverDetailAddress)) {
                return realReceiverDetailAddress;
            }
        }
        return receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ca79ae83", new Object[]{this, receiverDetailAddress});
            return;
        }

        this.receiverDetailAddress = receiverDetailAddress;
    }

    public String getPickupCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("8763dda", new Object[]{this});
        }

        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
            return;
        }

        this.pickupCode = pickupCode;
    }

    public String getPickupDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("737bb6", new Object[]{this});
        }

        return pickupDesc;
    }

    public void setPickupDesc(String pickupDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("84e58280", new Object[]{this, pickupDesc});
            return;
        }

        this.pickupDesc = pickupDesc;
    }

    public String getSmsStatusDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("709f2e93", new Object[]{this});
        }

        return smsStatusDesc;
    }

    public void setSmsStatusDesc(String smsStatusDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d7e685ab", new Object[]{this, smsStatusDesc});
            return;
        }

        this.smsStatusDesc = smsStatusDesc;
    }

    public String getTotalAmount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("34ede333", new Object[]{this});
        }

        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8085b20b", new Object[]{this, totalAmount});
            return;
        }

        this.totalAmount = totalAmount;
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

    public String getInterceptDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a412985c", new Object[]{this});
        }

        return interceptDesc;
    }

    public void setInterceptDesc(String interceptDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("12e05502", new Object[]{this, interceptDesc});
            return;
        }

        this.interceptDesc = interceptDesc;
    }

    public String getCodDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9a7780e6", new Object[]{this});
        }

        return codDesc;
    }

    public void setCodDesc(String codDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bb7c24b8", new Object[]{this, codDesc});
            return;
        }

        this.codDesc = codDesc;
    }

    public String getFreightDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e57c3e7b", new Object[]{this});
        }

        return freightDesc;
    }

    public void setFreightDesc(String freightDesc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e1c2bfc3", new Object[]{this, freightDesc});
            return;
        }

        this.freightDesc = freightDesc;
    }

    /**
     * Exact, case-sensitive match on the status field. For example, "2000" gives true, while "
     * 2000" or null gives false.
     */
    public boolean isWaybillCreate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("258d9393", new Object[]{this});
        }

        return "2000".equals(this.status);
    }

    /**
     * True only when status is exactly "2300". isCollectionSign and convertStatusToString build on
     * this test.
     */
    public boolean isSigned() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("46f10271", new Object[]{this});
        }

        return "2300".equals(this.status);
    }

    /**
     * Same exact-match test as isWaybillCreate, against "2100".
     */
    public boolean isPie() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("bafcd78d", new Object[]{this});
        }

        return "2100".equals(this.status);
    }

    /**
     * Same exact-match test, against "2200". needNoSignPkgCount also returns true whenever this
     * does.
     */
    public boolean isCollection() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b9223bf3", new Object[]{this});
        }

        return "2200".equals(this.status);
    }

    /**
     * Needs both a status of "2300" and an outbound status of 2. The null check comes first
     * because comparing a null Integer with == 2 would unbox it and throw. Example: status "2300"
     * with outboundStatus 1 gives false, with 2 gives true and with null gives false.
     */
    public boolean isCollectionSign() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("81e96350", new Object[]{this});
        }

        return isSigned() && getOutboundStatus() != null && getOutboundStatus() == 2;
    }

    /**
     * True when status is "2200", or when the outbound status is 2 whatever the status is. For
     * example, status "2300" with outboundStatus 2 gives true, and status "2100" with
     * outboundStatus null gives false. Any exception raised while evaluating is caught, and the
     * method then returns false.
     */
    public boolean needNoSignPkgCount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("6bbc2322", new Object[]{this});
        }

        try {
            return isCollection() || ( getOutboundStatus() != null && getOutboundStatus() == 2);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Same exact-match test, against "2400".
     */
    public boolean isProblem() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("aa267c20", new Object[]{this});
        }

        return "2400".equals(this.status);
    }

    /**
     * Same exact-match test, against "3500".
     */
    public boolean isReturn() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d10ca685", new Object[]{this});
        }

        return "3500".equals(this.status);
    }

    /**
     * Compares interceptFlag with "10", ignoring case. Null gives false because the literal is the
     * receiver.
     */
    public boolean isIntercept() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("52e6cb43", new Object[]{this});
        }

        return "10".equalsIgnoreCase(this.interceptFlag);
    }

    /**
     * True whenever freightDesc is non-null, even when it is empty. Here only null counts as
     * absent, unlike the TextUtils.isEmpty checks used elsewhere in this class.
     */
    public boolean isToPay() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b4193c2e", new Object[]{this});
        }

        return !(freightDesc == null);
    }

    /**
     * True whenever codDesc is non-null, even when it is empty; only null gives false.
     */
    public boolean isPayAfterDelivery() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a689f2fd", new Object[]{this});
        }

        return !(codDesc == null);
    }

    public String getRfid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c986c554", new Object[]{this});
        }

        return rfid;
    }

    public void setRfid(String rfid) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fbd125a2", new Object[]{this, rfid});
            return;
        }

        this.rfid = rfid;
    }

    /**
     * Only a getter exists. Within this class the value is assigned only by the Parcel readers,
     * and it is false for new objects.
     */
    public boolean isHidePhoneCpAgentSms() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a247838e", new Object[]{this});
        }

        return isHidePhoneCpAgentSms;
    }

    /**
     * Maps the state to the legacy status string.
     */
    public String convertStatusToString() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("60444a88", new Object[]{this});
        }

        // The collection-sign test must come first: every collection-sign record is also signed,
        // so testing isSigned first would give "2300" for both cases. Example: status "2300" with
        // outboundStatus 2 gives "2350", with outboundStatus 1 gives "2300", and status "2100"
        // gives an empty string.
        if (isCollectionSign()) {
            return "2350";
        } else if (isSigned()) {
            return "2300";
        }
        return "";
    }

    /**
     * Maps the state to the legacy outbound value.
     */
    public Integer getOutBoundValue() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Integer) change.ipc$dispatch("aadada79", new Object[]{this});
        }

        // Returns 2 only in the collection-sign case. Every other case returns 1, including
        // unsigned records and a null outboundStatus.
        return isCollectionSign() ? 2 : 1;
    }

    /**
     * Builds display tags on demand from receiverLabels and receiverPhone and inserts them at the
     * front of the tags field. It mutates state, so each call can change what the next call
     * returns. It also changes what writeToParcel writes.
     */
    public List<TagsBean> getTags() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("248771f1", new Object[]{this});
        }

        // An empty or null receiverLabels means there are no fresh labels to turn into tags, so
        // only the add tag is offered.
        if (TextUtils.isEmpty(receiverLabels)){
            // Without a phone number no tag is built, and the field is returned unchanged, which
            // may still be null.
            if (!TextUtils.isEmpty(receiverPhone)){
                if (tags == null){
                    tags = new ArrayList<>();
                }
                // The tag type joins the action and the two keys with '&'. For example, waybillNo
                // W1 and phone 138 give "addLabels&W1&138". A null waybillNo is concatenated as
                // the text null.
                TagsBean tagsBean = new TagsBean();
                tagsBean.setName("\u6dfb\u52a0\u5ba2\u6237\u6807\u7b7e");
                tagsBean.setBgColor("#E9FAF6");
                tagsBean.setFontColor("#2AD3A9");
                tagsBean.setType("addLabels&" + waybillNo + "&" + receiverPhone);
                // Repeated calls build the same type string, so this check keeps a single add tag
                // at the front. Without it, every call would prepend another copy.
                if (!hasTagType(tagsBean.getType())){
                    tags.add(0,tagsBean);
                }
            }
            return tags;
        }else {
            // This branch has no duplicate check. Setting a non-empty receiverLabels again makes
            // the next call prepend another pair of tags.
            if (tags == null){
                tags = new ArrayList<>();
            }
            TagsBean tagsBean = new TagsBean();
            tagsBean.setName(receiverLabels);
            tagsBean.setBgColor("#E9FAF6");
            tagsBean.setFontColor("#2AD3A9");
            // This tag carries the customerCenter action with the same two keys, and its name is
            // the raw label text.
            tagsBean.setType("customerCenter&" + waybillNo + "&" + receiverPhone);
            // the labels are added only once, then cleared
            receiverLabels = "";
            // Inserting at index 0 and then at index 1 puts the label tag and the edit tag, in
            // that order, ahead of any tags already in the list.
            tags.add(0,tagsBean);
            TagsBean tagsBean1 = new TagsBean();
            tagsBean1.setName("\u4fee\u6539");
            tagsBean1.setBgColor("#E9FAF6");
            tagsBean1.setFontColor("#2AD3A9");
            // The edit tag reuses the addLabels type. On the next call receiverLabels is empty, so
            // the first branch runs, hasTagType finds this tag, and no separate add tag is
            // inserted.
            tagsBean1.setType("addLabels&" + waybillNo + "&" + receiverPhone);
            tags.add(1,tagsBean1);
        }
        return tags;

    }

    /**
     * Scans the list, comparing the given type with each tag's type. The given type is the
     * receiver of equals, so tags with a null type simply do not match. It has no dispatch check
     * and assumes tags is non-null, which getTags ensures before calling it.
     */
    private boolean hasTagType(String type) {
        for (TagsBean t : tags) {
            if (type.equals(t.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the list that getTags mutates. Passing null lets getTags create a fresh list the
     * next time it has a tag to add.
     */
    public void setTags(List<TagsBean> tags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f6edab93", new Object[]{this, tags});
            return;
        }

        this.tags = tags;
    }

    public List<MessageListBean> getMessageList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("33d4e71", new Object[]{this});
        }

        return messageList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1ca3c77b", new Object[]{this, messageList});
            return;
        }

        this.messageList = messageList;
    }

    public Integer getShelfType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Integer) change.ipc$dispatch("41dcef3c", new Object[]{this});
        }

        return shelfType;
    }

    public void setShelfType(Integer shelfType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("82534a0e", new Object[]{this, shelfType});
            return;
        }

        this.shelfType = shelfType;
    }

    public Integer getNoSignCount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Integer) change.ipc$dispatch("9f02bd09", new Object[]{this});
        }

        return noSignCount;
    }

    public void setNoSignCount(Integer noSignCount) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e39c22e1", new Object[]{this, noSignCount});
            return;
        }

        this.noSignCount = noSignCount;
    }

    public void setMaskedReceiverInfo(int maskedReceiverInfo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("326f1632", new Object[]{this, maskedReceiverInfo});
            return;
        }

        this.maskedReceiverInfo = maskedReceiverInfo;
    }

    public int getPhoneRiskControl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("3a129630", new Object[]{this})).intValue();
        }

        return phoneRiskControl;
    }

    public void setPhoneRiskControl(int phoneRiskControl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d85356da", new Object[]{this, phoneRiskControl});
            return;
        }

        this.phoneRiskControl = phoneRiskControl;
    }

    public int getAddressSmallEyes() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a4f39ee5", new Object[]{this})).intValue();
        }

        return addressSmallEyes;
    }

    public void setAddressSmallEyes(int addressSmallEyes) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c99364c5", new Object[]{this, addressSmallEyes});
            return;
        }

        this.addressSmallEyes = addressSmallEyes;
    }

    /**
     * Exact comparison with 1, so 0, 2 or -1 all give false.
     */
    public boolean isPhoneRiskControl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("6d9be215", new Object[]{this});
        }

        return this.phoneRiskControl == 1;
    }

    /**
     * getReceiverDetailAddress calls this method, so a dispatched answer here also changes which
     * address that getter returns.
     */
    public boolean isAddressSmallEyesEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("8c69140d", new Object[]{this});
        }

        return this.addressSmallEyes == 1;
    }

    /**
     * Setting false makes getReceiverDetailAddress return the real address, provided
     * addressSmallEyes is 1 and the real address is non-empty.
     */
    public void setAddressEncryptFlag(boolean addressEncryptFlag) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("da6d17ae", new Object[]{this, addressEncryptFlag});
            return;
        }

        this.addressEncryptFlag = addressEncryptFlag;
    }

    public boolean isAddressEncryptFlag() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b688a2b2", new Object[]{this});
        }

        return addressEncryptFlag;
    }

    /**
     * True only when the displayed name, phone and address are all null or empty; one non-empty
     * field, such as just the phone, makes it false. It reads the raw fields, so the real-address
     * swap in getReceiverDetailAddress plays no part.
     */
    public boolean needShowEye() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("15f6a09", new Object[]{this});
        }

        boolean receiverNameEmpty = TextUtils.isEmpty(receiverName);
        boolean receiverPhoneEmpty = TextUtils.isEmpty(receiverPhone);
        boolean receiverAddressEmpty = TextUtils.isEmpty(receiverDetailAddress);

        return receiverNameEmpty && receiverPhoneEmpty && receiverAddressEmpty;

    }

    /**
     * Reads the raw real fields rather than the getters, so the fallbacks to the displayed values
     * do not count. It is true only when all three real fields are null or empty.
     */
    public boolean realInfoIsEmpty() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("3d5f3642", new Object[]{this});
        }

        return TextUtils.isEmpty(realReceiverName) && TextUtils.isEmpty(realReceiverPhone)
                && TextUtils.isEmpty(realReceiverDetailAddress);
    }

    public String getRealReceiverName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("48baca6b", new Object[]{this});
        }

        // A null or empty real name falls back to the stored displayed name, so this returns null
        // only when the real name is empty and receiverName is null.
        if (TextUtils.isEmpty(realReceiverName)){
            return receiverName;
        }
        return realReceiverName;
    }

    public void setRealReceiverName(String realReceiverName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ae1116b", new Object[]{this, realReceiverName});
            return;
        }

        this.realReceiverName = realReceiverName;
    }

    public String getRealReceiverPhone() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9b57e4ce", new Object[]{this});
        }

        // Same fallback as getRealReceiverName, using the stored displayed phone.
        if (TextUtils.isEmpty(realReceiverPhone)){
            return receiverPhone;
        }
        return realReceiverPhone;
    }

    public void setRealReceiverPhone(String realReceiverPhone) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cd23bcd0", new Object[]{this, realReceiverPhone});
            return;
        }

        this.realReceiverPhone = realReceiverPhone;
    }

    public String getRealReceiverDetailAddress() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("8f613bf9", new Object[]{this});
        }

        // Falls back to the raw receiverDetailAddress field, not its getter, so the small-eyes
        // swap never applies here.
        if (TextUtils.isEmpty(realReceiverDetailAddress)){
            return receiverDetailAddress;
        }
        return realReceiverDetailAddress;
    }

    public void setRealReceiverDetailAddress(String realReceiverDetailAddress) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("557a9705", new Object[]{this, realReceiverDetailAddress});
            return;
        }

        this.realReceiverDetailAddress = realReceiverDetailAddress;
    }

    public String getEncryptReceiverName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("abbe4db0", new Object[]{this});
        }

        return encryptReceiverName;
    }

    public void setEncryptReceiverName(String encryptReceiverName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("93e0e32e", new Object[]{this, encryptReceiverName});
            return;
        }

        this.encryptReceiverName = encryptReceiverName;
    }

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }

        // Zero declares that the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, dest, flags});
            return;
        }

        // This layout is the contract that the Parcel constructor and readFromParcel read back.
        // Each write must line up with the matching read by position and by type. The flags
        // argument does not change what is written.
        dest.writeLong(id);
        dest.writeString(waybillNo);
        dest.writeString(status);
        dest.writeString(upCpCode);
        dest.writeString(statusDesc);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(receiverDetailAddress);
        dest.writeString(pickupCode);
        dest.writeString(pickupDesc);
        dest.writeString(smsStatusDesc);
        dest.writeString(totalAmount);
        dest.writeString(unionCode);
        dest.writeString(interceptDesc);
        dest.writeString(codDesc);
        dest.writeString(freightDesc);
        dest.writeString(interceptFlag);
        dest.writeString(gmtModifiedDesc);
        // writeValue stores a type marker with the value, so null survives. The readers use
        // readValue to match it.
        dest.writeValue(smsStatus);
        dest.writeString(collectionPostmanName);
        // Booleans are packed as one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (selfhelpButton ? 1 : 0));
        dest.writeInt(mobileSource);
        dest.writeString(cornetNum);
        dest.writeString(ocrPicture);
        dest.writeString(rfid);
        // writeTypedList writes each element through its own writeToParcel, so the TagsBean and
        // MessageListBean layouts are nested inside this one.
        dest.writeTypedList(tags);
        dest.writeTypedList(messageList);
        dest.writeValue(outboundStatus);
        dest.writeInt(isDistribution);
        dest.writeByte((byte) (canSendMessage ? 1 : 0));
        dest.writeByte((byte) (canModifyReceiverName ? 1 : 0));
        dest.writeString(similarReceiverName);
        dest.writeString(detailSmsDesc);
        dest.writeString(cancelSignOutButton);
        dest.writeString(oldRfid);
        dest.writeString(incomeDesc);
        dest.writeByte((byte) (isHidePhoneCpAgentSms ? 1 : 0));
        dest.writeValue(shelfType);
        dest.writeValue(noSignCount);
        dest.writeInt(maskedReceiverInfo);
        dest.writeString(realReceiverName);
        dest.writeString(realReceiverPhone);
        dest.writeString(realReceiverDetailAddress);
        dest.writeString(encryptReceiverName);
        dest.writeInt(phoneRiskControl);
        dest.writeInt(addressSmallEyes);
        dest.writeByte((byte) (addressEncryptFlag ? 1 : 0));
        // If getTags ran before this write, the written list already holds the built tags and
        // receiverLabels is empty. A reader's getTags then finds the existing add-type tag and
        // does not build the label tags a second time.
        dest.writeString(receiverLabels);
    }

    /**
     * Refills this existing instance from a Parcel, in the same order as the Parcel constructor.
     * Every field, including both lists, is replaced rather than merged. Unlike the constructor,
     * it checks for dispatch first.
     */
    public void readFromParcel(Parcel in) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5aa5835d", new Object[]{this, in});
            return;
        }

        this.id = in.readLong();
        this.waybillNo = in.readString();
        this.status = in.readString();
        this.upCpCode = in.readString();
        this.statusDesc = in.readString();
        this.receiverName = in.readString();
        this.receiverPhone = in.readString();
        this.receiverDetailAddress = in.readString();
        this.pickupCode = in.readString();
        this.pickupDesc = in.readString();
        this.smsStatusDesc = in.readString();
        this.totalAmount = in.readString();
        this.unionCode = in.readString();
        this.interceptDesc = in.readString();
        this.codDesc = in.readString();
        this.freightDesc = in.readString();
        this.interceptFlag = in.readString();
        this.gmtModifiedDesc = in.readString();
        this.smsStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.collectionPostmanName = in.readString();
        this.selfhelpButton = in.readByte() != 0;
        this.mobileSource = in.readInt();
        this.cornetNum = in.readString();
        this.ocrPicture = in.readString();
        this.rfid = in.readString();
        this.tags = in.createTypedArrayList(TagsBean.CREATOR);
        this.messageList = in.createTypedArrayList(MessageListBean.CREATOR);
        this.outboundStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDistribution = in.readInt();
        this.canSendMessage = in.readByte() != 0;
        this.canModifyReceiverName = in.readByte() != 0;
        this.similarReceiverName = in.readString();
        this.detailSmsDesc = in.readString();
        this.cancelSignOutButton = in.readString();
        this.oldRfid = in.readString();
        this.incomeDesc = in.readString();
        this.isHidePhoneCpAgentSms = in.readByte() != 0;
        this.shelfType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.noSignCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maskedReceiverInfo = in.readInt();
        this.realReceiverName = in.readString();
        this.realReceiverPhone = in.readString();
        this.realReceiverDetailAddress = in.readString();
        this.encryptReceiverName = in.readString();
        this.phoneRiskControl = in.readInt();
        this.addressSmallEyes = in.readInt();
        this.addressEncryptFlag = in.readByte() != 0;
        this.receiverLabels = in.readString();
    }

    /**
     * One SMS entry of messageList. It is written inside the outer Parcel through writeTypedList
     * and rebuilt through its CREATOR.
     */
    @Keep
    public static class MessageListBean implements Parcelable {
        public static transient volatile IpChange $ipChange;

        private int smsStatus;    // 0: failed, 1: sent
        private String msg;   // plain text shown in the UI
        private String smsTimeDesc;

        public String getSmsTimeDesc() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("f1c2bb58", new Object[]{this});
            }

            return smsTimeDesc;
        }

        public void setSmsTimeDesc(String smsTimeDesc) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("5e4bde86", new Object[]{this, smsTimeDesc});
                return;
            }

            this.smsTimeDesc = smsTimeDesc;
        }

        public String getMsg() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("a817838e", new Object[]{this});
            }

            return msg;
        }

        public void setMsg(String msg) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("4965d110", new Object[]{this, msg});
                return;
            }

            this.msg = msg;
        }

        public int getSmsStatus() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("912345ef", new Object[]{this})).intValue();
            }

            return smsStatus;
        }

        public void setSmsStatus(int smsStatus) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("5b3c5493", new Object[]{this, smsStatus});
                return;
            }

            this.smsStatus = smsStatus;
        }

        public MessageListBean() {
        }

        /**
         * Reads smsStatus, msg and smsTimeDesc in the order that writeToParcel below writes them.
         */
        public MessageListBean(Parcel in) {
            smsStatus = in.readInt();
            msg = in.readString();
            smsTimeDesc = in.readString();
        }

        /**
         * The outer class's createTypedArrayList calls this creator for each element. Its
         * $ipChange field is independent of the bean's own field.
         */
        public static final Creator<MessageListBean> CREATOR = new Creator<MessageListBean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public MessageListBean createFromParcel(Parcel in) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (MessageListBean) change.ipc$dispatch("8e23dd7a", new Object[]{this, in});
                }

                return new MessageListBean(in);
            }

            @Override
            public MessageListBean[] newArray(int size) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (MessageListBean[]) change.ipc$dispatch("30950763", new Object[]{this, size});
                }

                return new MessageListBean[size];
            }
        };

        @Override
        public int describeContents() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
            }

            // Zero, as in the outer class: no special objects are flattened.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("23f87e20", new Object[]{this, dest, flags});
                return;
            }

            // The order must match the Parcel constructor above: the int first, then the two
            // strings.
            dest.writeInt(smsStatus);
            dest.writeString(msg);
            dest.writeString(smsTimeDesc);
        }
    }

    /**
     * One display tag. For tags built by getTags, type holds an action and two keys joined by '&',
     * and name holds either the label text or a fixed string. The two colors are hex strings such
     * as #E9FAF6.
     */
    @Keep
    public static class TagsBean implements Parcelable {
        public static transient volatile IpChange $ipChange;

        /**
         * hasTagType compares this field alone, so two tags with the same type count as duplicates
         * whatever their names or colors.
         */
        private String type;
        private String name;
        private String bgColor;
        private String fontColor;

        public String getType() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("13e5e549", new Object[]{this});
            }

            return type;
        }

        public void setType(String type) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("fd56044d", new Object[]{this, type});
                return;
            }

            this.type = type;
        }

        public String getName() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("7c09e698", new Object[]{this});
            }

            return name;
        }

        public void setName(String name) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("99b22cde", new Object[]{this, name});
                return;
            }

            this.name = name;
        }

        public String getBgColor() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("73519e11", new Object[]{this});
            }

            return bgColor;
        }

        public void setBgColor(String bgColor) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("fde5aced", new Object[]{this, bgColor});
                return;
            }

            this.bgColor = bgColor;
        }

        public String getFontColor() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("498c801b", new Object[]{this});
            }

            return fontColor;
        }

        public void setFontColor(String fontColor) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("6a413f23", new Object[]{this, fontColor});
                return;
            }

            this.fontColor = fontColor;
        }

        @Override
        public int describeContents() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
            }

            // Zero, as in the outer class: no special objects are flattened.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("23f87e20", new Object[]{this, dest, flags});
                return;
            }

            // Written as four strings in field order; the Parcel constructor below reads them back
            // in the same order.
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(bgColor);
            dest.writeString(fontColor);
        }

        public TagsBean() {
        }

        /**
         * Must read type, name, bgColor and fontColor in exactly the order writeToParcel writes
         * them.
         */
        public TagsBean(Parcel in) {
            type = in.readString();
            name = in.readString();
            bgColor = in.readString();
            fontColor = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer readers to rebuild each tag. Its $ipChange
         * field is independent of the bean's own field.
         */
        public static final Creator<TagsBean> CREATOR = new Creator<TagsBean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public TagsBean createFromParcel(Parcel in) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (TagsBean) change.ipc$dispatch("8f7ae73e", new Object[]{this, in});
                }

                return new TagsBean(in);
            }

            @Override
            public TagsBean[] newArray(int size) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (TagsBean[]) change.ipc$dispatch("59552175", new Object[]{this, size});
                }

                return new TagsBean[size];
            }
        };
    }
}

/*
 * Carries a waybill number, receiver phone, phone tail digits, receiver name, customer code and
 * four boolean flags between Android components as a Parcelable. Instances come only from the
 * nested builder or from a Parcel, and callers see getters only. getUpdateChangeType compares a
 * params object with a WaybillResultModel, turns the differences into one integer code and logs
 * the compared values. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.jaldedor.android.operate.collection.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.model.WaybillResultModel;

public class CollectionPhoneParams implements Parcelable {

    /**
     * Log tag for each change-type line that getUpdateChangeType writes.
     */
    private static final String TAG = "updatePhoneParams";

    /**
     * 运单号
     */
    private String waybillNo;


    private String receiverPhone;
    private String customerCode;
    private String phoneTailNum;
    private String receiverName;

    private boolean delivery;

    private boolean frightCollect;

    /**
     * 改单标志
     */
    private boolean isChangeTag;

    private boolean isPhoneTailMatch;

    /**
     * Private, so outside code must use the builder or a Parcel; build() then fills the fields
     * directly.
     */
    private CollectionPhoneParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, four boolean
     * bytes, then two strings. Reordering either side shifts every later value. Any nonzero byte
     * reads as true.
     */
    public CollectionPhoneParams(Parcel in) {
        waybillNo = in.readString();
        receiverPhone = in.readString();
        customerCode = in.readString();
        delivery = in.readByte() != 0;
        frightCollect = in.readByte() != 0;
        isChangeTag = in.readByte() != 0;
        isPhoneTailMatch = in.readByte() != 0;
        phoneTailNum = in.readString();
        receiverName = in.readString();
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<CollectionPhoneParams> CREATOR = new Creator<CollectionPhoneParams>() {
        @Override
        public CollectionPhoneParams createFromParcel(Parcel in) {
            return new CollectionPhoneParams(in);
        }

        @Override
        public CollectionPhoneParams[] newArray(int size) {
            return new CollectionPhoneParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte, 1 or 0, which the constructor turns back with
        // a != 0 check.
        dest.writeString(waybillNo);
        dest.writeString(receiverPhone);
        dest.writeString(customerCode);
        dest.writeByte((byte) (delivery ? 1 : 0));
        dest.writeByte((byte) (frightCollect ? 1 : 0));
        dest.writeByte((byte) (isChangeTag ? 1 : 0));
        dest.writeByte((byte) (isPhoneTailMatch ? 1 : 0));
        dest.writeString(phoneTailNum);
        dest.writeString(receiverName);
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public boolean isFrightCollect() {
        return frightCollect;
    }

    public boolean isChangeTag() {
        return isChangeTag;
    }

    public boolean isPhoneTailMatch() {
        return isPhoneTailMatch;
    }

    public String getPhoneTailNum() {
        return phoneTailNum;
    }

    public String getReceiverName() {
        return receiverName;
    }

    /**
     * 比较参数与运单结果，返回改单类型
     * (0 无, 1 电话, 2 客户, 3 客户及电话, 4 尾号, 5 收件人)
     */
    public int getUpdateChangeType(CollectionPhoneParams oldParams, WaybillResultModel waybillList) {
        // If either argument is null, nothing is compared and the result is 0.
        if (oldParams == null || waybillList == null) {
            return 0;
        }
        String newPhone = waybillList.getReceiverPhone();
        String newCustomerCode = waybillList.getCustomerCode();
        String newPhoneTailNum = waybillList.getCornetNum();

        // A phone or customer change counts only when oldParams holds a non-empty value that
        // differs from the waybill's. An empty stored phone never counts, but a stored "123"
        // against a null waybill phone does.
        boolean isPhoneNumChanged = !StringUtils.isEmpty(oldParams.getReceiverPhone()) && !(oldParams.getReceiverPhone()).equals(newPhone);
        boolean isCustomerCodeChanged = !StringUtils.isEmpty(oldParams.getCustomerCode()) && !(oldParams.getCustomerCode()).equals(newCustomerCode);
        // The test runs the other way here: the waybill's cornet number must be non-empty and
        // differ from the stored tail. A null stored tail against waybill "1234" counts as
        // changed.
        boolean isPhoneTailChanged = !StringUtils.isEmpty(newPhoneTailNum) && !newPhoneTailNum.equals(oldParams.getPhoneTailNum());

        String oldName = waybillList.getReceiverName();
        String currentName = oldParams.getReceiverName();
        // && binds tighter than ||, so a name counts as changed when either side is non-empty and
        // the two differ. "Li" against null counts either way round; two empty values do not.
        boolean isNameChanged = !StringUtils.isEmpty(currentName) && !(currentName).equals(oldName)
                || (!StringUtils.isEmpty(oldName) && !oldName.equals(currentName));


        int changeType;
        // The order of these checks sets priority. A customer change plus a phone or tail change
        // gives 3, so customer and tail both changed yields 3, not 2 or 4. A phone change alone
        // gives 1. Phone and name both changed still gives 1, because the name is checked last.
        if (isCustomerCodeChanged && (isPhoneNumChanged || isPhoneTailChanged)) {
            //改成其他客户,可能会影响电话号
            changeType = 3;
            // Each log line labels the waybill value "before" and the params value "after".
            XNLog.i(TAG, "updatePhoneAndCustomer before:" + newPhone + "after:" + oldParams.getReceiverPhone() + ";" + newCustomerCode + " after:"
                    + oldParams.getCustomerCode());
        } else if (isPhoneNumChanged) {
            //单纯改电话号
            changeType = 1;
            XNLog.i(TAG, "updatePhone before:" + newPhone + " after:" + oldParams.getReceiverPhone());
        } else if (isCustomerCodeChanged) {
            //改成其他客户,不影响电话号
            changeType = 2;
            XNLog.i(TAG, "updateCustomer before:" + newCustomerCode + "after:" + oldParams.getCustomerCode());
        } else if (isPhoneTailChanged) {
            //改了后4位
            changeType = 4;
            XNLog.i(TAG, "updatePhoneTail before: " + newPhoneTailNum + " after: " + oldParams.getPhoneTailNum());
        } else if (isNameChanged) {
            changeType = 5;
            //收件人
            XNLog.i(TAG, "updateName before: " + oldName + " after: " + oldParams.getReceiverName());
        } else {
            // Reached when no compared field differs, or when every relevant stored value is
            // empty.
            changeType = 0;
        }
        return changeType;
    }

    public static final class CollectionPhoneParamsBuilder {
        private String waybillNo;
        private String receiverPhone;
        private String phoneTailNum;
        private String receiverName;
        private String customerCode;
        private boolean delivery;
        private boolean frightCollect;
        private boolean isChangeTag;
        private boolean isPhoneTailMatch;

        /**
         * Seeds the waybill number and customer code, which setWaybillNo and setCustomerCode can
         * later overwrite. Strings left unset stay null and booleans stay false.
         */
        private CollectionPhoneParamsBuilder(String waybillNo, String customerCode) {
            this.waybillNo = waybillNo;
            this.customerCode = customerCode;
        }

        public static CollectionPhoneParamsBuilder builder(String wayBill, String customerCode) {
            return new CollectionPhoneParamsBuilder(wayBill, customerCode);
        }

        public CollectionPhoneParamsBuilder setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
            return this;
        }

        public CollectionPhoneParamsBuilder setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
            return this;
        }

        public CollectionPhoneParamsBuilder setPhoneTailNum(String phoneTailNum) {
            this.phoneTailNum = phoneTailNum;
            return this;
        }

        public CollectionPhoneParamsBuilder setReceiverName(String receiverName) {
            this.receiverName = receiverName;
            return this;
        }

        public CollectionPhoneParamsBuilder setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
            return this;
        }

        public CollectionPhoneParamsBuilder setDelivery(boolean delivery) {
            this.delivery = delivery;
            return this;
        }

        public CollectionPhoneParamsBuilder setFrightCollect(boolean frightCollect) {
            this.frightCollect = frightCollect;
            return this;
        }

        public CollectionPhoneParamsBuilder setChangeTag(boolean changeTag) {
            isChangeTag = changeTag;
            return this;
        }

        public CollectionPhoneParamsBuilder setPhoneTailMatch(boolean phoneTailMatch) {
            isPhoneTailMatch = phoneTailMatch;
            return this;
        }

        public CollectionPhoneParams build() {
            // Each call builds a new instance from the builder's current values, so one builder
            // can produce several objects.
            CollectionPhoneParams collectionPhoneParams = new CollectionPhoneParams();
            collectionPhoneParams.waybillNo = this.waybillNo;
            collectionPhoneParams.receiverPhone = this.receiverPhone;
            collectionPhoneParams.phoneTailNum = this.phoneTailNum;
            collectionPhoneParams.receiverName = this.receiverName;
            collectionPhoneParams.customerCode = this.customerCode;
            collectionPhoneParams.delivery = this.delivery;
            collectionPhoneParams.frightCollect = this.frightCollect;
            collectionPhoneParams.isChangeTag = this.isChangeTag;
            collectionPhoneParams.isPhoneTailMatch = this.isPhoneTailMatch;
            return collectionPhoneParams;
        }
    }
}

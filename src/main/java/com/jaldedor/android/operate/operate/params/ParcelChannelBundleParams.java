/*
 * Carries twelve list-filter values between Android components as a Parcelable. Callers build one
 * with the ten-argument constructor or getDefaultParams, change a few fields through setters, and
 * pass it on. The system serializes it with writeToParcel and rebuilds it through CREATOR, which
 * ends in the Parcel constructor. writeToParcel, readFromParcel and the Parcel constructor share
 * one fixed field order, so a new field must take the same slot in all three. Every method other
 * than the constructors first checks a static $ipChange. When it holds an IpChange, the call goes
 * to ipc$dispatch with a fixed key, and that result is returned in place of the local body.
 */
package com.jaldedor.android.operate.operate.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class ParcelChannelBundleParams implements Parcelable {
    /**
     * Checked at the top of each method of the outer class except the constructors. Because it is
     * static, one value redirects the calls of all instances at once.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * None of these three values is read in this class. getDefaultParams passes the same number as
     * TIME_SELECT_TODAY for todaySelect.
     */
    public static final int TIME_SELECT_ALL = 2;
    public static final int TIME_SELECT_NONE = 0;
    public static final int TIME_SELECT_TODAY = 1;
    /**
     * Parcelable requires this field under exactly this name. Unparcelling runs createFromParcel,
     * then parseParams, then the Parcel constructor; array creation runs newArray, then
     * newParamsArray.
     */
    public static final Parcelable.Creator<ParcelChannelBundleParams> CREATOR = new Parcelable.Creator<ParcelChannelBundleParams>() {
        // Separate from the outer $ipChange, so setting the outer field does not redirect these
        // four methods.
        public static transient volatile IpChange $ipChange;

        public ParcelChannelBundleParams parseParams(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ParcelChannelBundleParams) ipChange.ipc$dispatch("ea4daba0", new Object[]{this, in});
            }
            return new ParcelChannelBundleParams(in);
        }

        public ParcelChannelBundleParams[] newParamsArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ParcelChannelBundleParams[]) ipChange.ipc$dispatch("21784551", new Object[]{this, new Integer(size)});
            }
            // Returns size empty slots and creates no instances.
            return new ParcelChannelBundleParams[size];
        }

        @Override // android.os.Parcelable.Creator
        public ParcelChannelBundleParams createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ParcelChannelBundleParams) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return parseParams(in);
        }

        @Override // android.os.Parcelable.Creator
        public ParcelChannelBundleParams[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ParcelChannelBundleParams[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newParamsArray(size);
        }
    };
    /**
     * detainedDayStr, fromCollectionOrDelivery, mQueryDays, sourceType and todaySelect have
     * getters but no setters. They stay fixed once the constructor or the parcel has set them.
     */
    private String detainedDayStr;
    private int fromCollectionOrDelivery;
    /**
     * Not a constructor argument, so it starts false. The parcel carries it as a single byte.
     */
    private boolean isAlreadyCollectionSign;
    private int mQueryDays;
    private String mHomeStatusType;
    private String nodeCode;
    private String otherSearch;
    private String smsStatus;
    private String sourceType;
    /**
     * Not a constructor argument either; it stays null until setStatus or unparcelling sets it.
     */
    private String status;
    private String tag;
    private int todaySelect;

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Zero tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Builds a new instance on each call: fromCollectionOrDelivery 1, todaySelect 1, the seven
     * strings empty rather than null, and queryDays 0. status stays null and
     * isAlreadyCollectionSign stays false, because the constructor does not take them.
     */
    public static ParcelChannelBundleParams getDefaultParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ParcelChannelBundleParams) ipChange.ipc$dispatch("a6a78b13", new Object[0]);
        }
        return new ParcelChannelBundleParams(1, 1, "", "", "", "", "", "", "", 0);
    }

    /**
     * The argument order differs from the parcel order: detainedDayStr is fifth here but second in
     * the parcel. Callers must match this signature by position, not writeToParcel. Strings are
     * stored as given, null included.
     */
    public ParcelChannelBundleParams(int fromCollectionOrDelivery, int todaySelect, String smsStatus, String sourceType, String detainedDayStr, String homeStatusType, String tag, String otherSearch, String nodeCode, int queryDays) {
        this.fromCollectionOrDelivery = fromCollectionOrDelivery;
        this.detainedDayStr = detainedDayStr;
        this.todaySelect = todaySelect;
        this.smsStatus = smsStatus;
        this.sourceType = sourceType;
        this.mHomeStatusType = homeStatusType;
        this.tag = tag;
        this.otherSearch = otherSearch;
        this.nodeCode = nodeCode;
        this.mQueryDays = queryDays;
    }

    public int getQueryDays() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9c9e6283", new Object[]{this})).intValue();
        }
        return this.mQueryDays;
    }

    public String getHomeStatusType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f2707c18", new Object[]{this});
        }
        return this.mHomeStatusType;
    }

    public void setHomeStatusType(String homeStatusType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c6b285e", new Object[]{this, homeStatusType});
            return;
        }
        this.mHomeStatusType = homeStatusType;
    }

    public int fromCollectionOrDelivery() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5a3e17f9", new Object[]{this})).intValue();
        }
        return this.fromCollectionOrDelivery;
    }

    public int getTodaySelect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("149acb61", new Object[]{this})).intValue();
        }
        return this.todaySelect;
    }

    public String getDetainedDayStr() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3a9e025c", new Object[]{this});
        }
        return this.detainedDayStr;
    }

    public String getSmsStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9403e624", new Object[]{this});
        }
        return this.smsStatus;
    }

    public void setSmsStatus(String smsStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6eb69a3a", new Object[]{this, smsStatus});
            return;
        }
        this.smsStatus = smsStatus;
    }

    public String getSourceType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c62001ee", new Object[]{this});
        }
        return this.sourceType;
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }
        return this.status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
            return;
        }
        this.status = status;
    }

    public boolean isAlreadyCollectionSign() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e8586cf4", new Object[]{this})).booleanValue();
        }
        return this.isAlreadyCollectionSign;
    }

    public void setAlreadyCollectionSign(boolean alreadyCollectionSign) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27a67d1c", new Object[]{this, new Boolean(alreadyCollectionSign)});
            return;
        }
        this.isAlreadyCollectionSign = alreadyCollectionSign;
    }

    public void setOtherSearch(String otherSearch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e33b2527", new Object[]{this, otherSearch});
            return;
        }
        this.otherSearch = otherSearch;
    }

    public String getOtherSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("826f9c97", new Object[]{this});
        }
        return this.otherSearch;
    }

    public void setTag(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e9be069", new Object[]{this, tag});
            return;
        }
        this.tag = tag;
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("54a5a515", new Object[]{this});
        }
        return this.tag;
    }

    public String getNodeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1b9f6794", new Object[]{this});
        }
        return this.nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e32ae562", new Object[]{this, nodeCode});
            return;
        }
        this.nodeCode = nodeCode;
    }

    /**
     * Writes twelve values in this order: int, string, int, three strings, one byte, four strings,
     * int. Both readers read back in the same order. Moving or adding a write without the matching
     * read shifts every later field.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(flags)});
            return;
        }
        parcel.writeInt(this.fromCollectionOrDelivery);
        parcel.writeString(this.detainedDayStr);
        parcel.writeInt(this.todaySelect);
        parcel.writeString(this.smsStatus);
        parcel.writeString(this.sourceType);
        // Written even though the constructor never sets it. writeString(null) reads back as null,
        // so an unset status survives a round trip.
        parcel.writeString(this.status);
        // The boolean travels as byte 1 or 0, and the readers treat any non-zero byte as true.
        parcel.writeByte(this.isAlreadyCollectionSign ? (byte) 1 : (byte) 0);
        parcel.writeString(this.mHomeStatusType);
        parcel.writeString(this.tag);
        parcel.writeString(this.nodeCode);
        parcel.writeString(this.otherSearch);
        parcel.writeInt(this.mQueryDays);
    }

    /**
     * Overwrites every field of an existing instance, in the same order as the Parcel constructor.
     * The parcel's read position must sit at the start of this object's data. Nothing in this
     * class calls it; CREATOR uses the constructor instead.
     */
    public void readFromParcel(Parcel parcel) {
        IpChange ipChange = $ipChange;
        // Serves only as the true branch of the byte test below. It has no effect when the call is
        // forwarded.
        boolean trueValue = true;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5aa5835d", new Object[]{this, parcel});
            return;
        }
        this.fromCollectionOrDelivery = parcel.readInt();
        this.detainedDayStr = parcel.readString();
        this.todaySelect = parcel.readInt();
        this.smsStatus = parcel.readString();
        this.sourceType = parcel.readString();
        this.status = parcel.readString();
        // Byte 0 gives false and any other byte gives true, so the 1 written by writeToParcel
        // reads back as true.
        this.isAlreadyCollectionSign = parcel.readByte() == 0 ? false : trueValue;
        this.mHomeStatusType = parcel.readString();
        this.tag = parcel.readString();
        this.nodeCode = parcel.readString();
        this.otherSearch = parcel.readString();
        this.mQueryDays = parcel.readInt();
    }

    /**
     * Reached through CREATOR. Unlike readFromParcel, this constructor has no dispatch check of
     * its own.
     */
    public ParcelChannelBundleParams(Parcel parcel) {
        this.fromCollectionOrDelivery = parcel.readInt();
        this.detainedDayStr = parcel.readString();
        this.todaySelect = parcel.readInt();
        this.smsStatus = parcel.readString();
        this.sourceType = parcel.readString();
        this.status = parcel.readString();
        this.isAlreadyCollectionSign = parcel.readByte() != 0;
        this.mHomeStatusType = parcel.readString();
        this.tag = parcel.readString();
        this.nodeCode = parcel.readString();
        this.otherSearch = parcel.readString();
        this.mQueryDays = parcel.readInt();
    }
}

/*
 * Holds three values for a photo sign screen (a source tag, a bill number and a flag) and passes
 * them between Android components as a Parcelable. Callers fill an instance through the public
 * constructor and setters. The receiver rebuilds it through CREATOR, which reads sourceFrom, then
 * detailBillNumber, then a byte for the flag, in the order writeToParcel writes them. Accessors
 * and Parcelable methods defer to ipc$dispatch whenever the static $ipChange field is set.
 */
package com.jaldedor.android.router.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 *  拍照签收页面使用单号跳转参数
 */
public class PhotoSignIntentInfo implements Parcelable {
    /**
     * Shared by all instances and checked at the start of each method; CREATOR has a separate
     * field with the same name.
     */
    public static transient volatile IpChange $ipChange;
    private String sourceFrom;
    private String detailBillNumber;
    private boolean hideSignSendMsg;

    public PhotoSignIntentInfo() {

    }

    /**
     * Reads positionally, so this order must match writeToParcel; the final byte gives true for
     * any nonzero value.
     */
    public PhotoSignIntentInfo(Parcel in) {

        sourceFrom = in.readString();
        detailBillNumber = in.readString();
        hideSignSendMsg = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }

        // A new field must be written and read at the same position in both methods, or every
        // later value is misread.
        dest.writeString(sourceFrom);
        dest.writeString(detailBillNumber);
        // Encodes the flag as 1 or 0 in a single byte.
        dest.writeByte((byte ) (hideSignSendMsg ? 1 : 0));
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[]{this}))
                .intValue();
        }

        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator<PhotoSignIntentInfo> CREATOR = new Creator<PhotoSignIntentInfo>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public PhotoSignIntentInfo createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PhotoSignIntentInfo)ipChange.ipc$dispatch("c057b5b",
                    new Object[]{this, in});
            }

            return new PhotoSignIntentInfo(in);
        }

        @Override
        public PhotoSignIntentInfo[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PhotoSignIntentInfo[])ipChange.ipc$dispatch("aaa7de04",
                    new Object[]{this, Integer.valueOf(size)});
            }

            // All slots start as null.
            return new PhotoSignIntentInfo[size];
        }
    };

    public String getSourceFrom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("916d1f7e", new Object[]{this});
        }

        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("132057b8", new Object[]{this, sourceFrom});
            return;
        }

        this.sourceFrom = sourceFrom;
    }

    public String getDetailBillNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("3cbf682", new Object[]{this});
        }

        return detailBillNumber;
    }

    public void setDetailBillNumber(String detailBillNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1f56834", new Object[]{this, detailBillNumber});
            return;
        }

        this.detailBillNumber = detailBillNumber;
    }

    public void setHideSignSendMsg(boolean hideSignSendMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66369335",
                new Object[]{this, Boolean.valueOf(hideSignSendMsg)});
            return;
        }

        this.hideSignSendMsg = hideSignSendMsg;
    }

    /**
     * Returns false until set, since the no-argument constructor leaves the field at its default.
     */
    public boolean isHideSignSendMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("dffb39bb", new Object[]{this}))
                .booleanValue();
        }

        return hideSignSendMsg;
    }
}

/*
 * Makes an index and an info string transferable through an Android Parcel. writeToParcel writes
 * the int and then the string. The Parcel constructor, used by CREATOR.createFromParcel, and
 * readFromParcel read them back in that same order, so a field added to one must be added to the
 * others at the same position. Each method, including those of the nested CREATOR with its own
 * $ipChange, hands off to ipc$dispatch when $ipChange is set.
 */
package com.jaldedor.android.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class TemplateAddressModel implements Parcelable {
    public static transient volatile IpChange $ipChange;
    private int    index;
    private String info;

    public int getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return index;
    }

    public void setIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
        } else {
            this.index = index;
        }
    }

    public String getInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getInfo.()Ljava/lang/String;", new Object[]{this});
        }
        return info;
    }

    public void setInfo(String info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInfo.(Ljava/lang/String;)V", new Object[]{this, info});
        } else {
            this.info = info;
        }
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Unboxed via Number.intValue, so a null result from the dispatch throws
            // NullPointerException.
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // 0 declares that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            // The return skips the local writes, so only the dispatched code fills the parcel.
            return;
        }
        // This order fixes the layout: int first, then string. A null info is written as a null
        // string and reads back as null.
        dest.writeInt(index);
        dest.writeString(info);
    }

    /**
     * Overwrites both fields of an existing instance from the parcel's current read position,
     * whereas the Parcel constructor builds a new one.
     */
    public void readFromParcel(Parcel source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("readFromParcel.(Landroid/os/Parcel;)V", new Object[]{this, source});
            return;
        }
        index = source.readInt();
        info = source.readString();
    }

    /**
     * Leaves index at 0 and info null, for callers that fill the object through the setters or
     * readFromParcel.
     */
    public TemplateAddressModel() {
    }

    public TemplateAddressModel(Parcel in) {
        this.index = in.readInt();
        this.info = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds instances from a
     * parcel.
     */
    public static final Parcelable.Creator<TemplateAddressModel> CREATOR = new Parcelable.Creator<TemplateAddressModel>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public TemplateAddressModel createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TemplateAddressModel) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/jaldedor/android/sms/model/TemplateAddressModel;", new Object[]{this, in});
            }
            return new TemplateAddressModel(in);
        }

        @Override
        public TemplateAddressModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TemplateAddressModel[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/jaldedor/android/sms/model/TemplateAddressModel;", new Object[]{this, new Integer(size)});
            }
            // Returns an array of nulls of the requested size; a negative size throws
            // NegativeArraySizeException.
            return new TemplateAddressModel[size];
        }
    };
}

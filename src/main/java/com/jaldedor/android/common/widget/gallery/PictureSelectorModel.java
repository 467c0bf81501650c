/*
 * Describes one local picture by path, display name and date, and can be parcelled to pass between
 * components. Identity rests on path alone: equals compares paths and hashCode hashes the path, so
 * list lookups such as contains and remove match any model for the same file. The Parcel
 * constructor and writeToParcel use the same field order: path, name, date.
 */
package com.jaldedor.android.common.widget.gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @desc: 本地媒体文件实体
 */

public class PictureSelectorModel implements Parcelable {
    /**
     * When a patch object is installed in $ipChange, every method here except hashCode forwards its
     * call to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public String name;
    public String path;
    public long date;

    /**
     * Arguments come path first, then name, although the fields are declared name first.
     */
    public PictureSelectorModel(String path, String name, long date) {
        this.path = path;
        this.name = name;
        this.date = date;
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6c2a9726", new Object[]{this, obj})).booleanValue();
        }
        if (obj == null) {
            return false;
        }
        try {
            // TextUtils.equals also treats two null paths as equal, so two models without a path
            // are equal.
            return TextUtils.equals(this.path, ((PictureSelectorModel) obj).path);
        } catch (ClassCastException e) {
            // A non-model argument lands here and falls back to Object identity, which is false
            // for any other object.
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal paths give equal hashes, and a null path hashes to 0.
        return this.path == null ? 0 : this.path.hashCode();
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, Integer.valueOf(flags)});
            return;
        }
        // The order path, name, date must match the Parcel constructor at the end of the class.
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeLong(this.date);
    }

    /**
     * Android uses createFromParcel and newArray; each delegates to the helper above it, which
     * builds the model or the array.
     */
    public static final Parcelable.Creator<PictureSelectorModel> CREATOR = new Parcelable.Creator<PictureSelectorModel>() {
        public static transient volatile IpChange $ipChange;

        public PictureSelectorModel createModel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorModel) ipChange.ipc$dispatch("84b0be7f", new Object[]{this, parcel});
            }
            return new PictureSelectorModel(parcel);
        }

        public PictureSelectorModel[] newModelArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorModel[]) ipChange.ipc$dispatch("2f78b0f0", new Object[]{this, Integer.valueOf(size)});
            }
            return new PictureSelectorModel[size];
        }

        @Override // android.os.Parcelable.Creator
        public PictureSelectorModel createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorModel) ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
            }
            return createModel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PictureSelectorModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorModel[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, Integer.valueOf(size)});
            }
            return newModelArray(size);
        }
    };

    /**
     * Reads path, name, date in the order writeToParcel wrote them.
     */
    public PictureSelectorModel(Parcel parcel) {
        this.path = parcel.readString();
        this.name = parcel.readString();
        this.date = parcel.readLong();
    }
}

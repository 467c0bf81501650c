/*
 * Holds a picture id and a URL string and lets Android pass them through a Parcel. The accessors,
 * the Parcelable methods and the CREATOR methods each check their own class's static $ipChange
 * first. When it is set, they return the result of ipc$dispatch; otherwise they act on the two
 * fields. writeToParcel and the Parcel constructor share the order picId, then url.
 */
package com.jaldedor.android.router.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class LogisticsPicItem implements Parcelable {
    /**
     * This static hook belongs to this class only. It is null by default, and while it stays null
     * each checking method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    private String picId;
    private String url;

    /**
     * Leaves both fields null until the setters or the Parcel constructor fill them.
     */
    public LogisticsPicItem() {

    }

    public String getPicId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("465907ca", new Object[]{this});
        }
        return picId;
    }

    public void setPicId(String picId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("31a08754", new Object[]{this, picId});
        } else {
            this.picId = picId;
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("de8f0660", new Object[]{this});
        }
        return url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1dea87e", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    /**
     * Reads picId first and url second, mirroring writeToParcel. A null written there comes back
     * as null here.
     */
    public LogisticsPicItem(Parcel in) {
        picId = in.readString();
        url = in.readString();
    }

    /**
     * CREATOR uses the raw Creator type, so its Object-typed overrides forward to the typed
     * fromParcel and newArrayOfSize helpers to get the concrete types.
     */
    public static final Parcelable.Creator<LogisticsPicItem> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return fromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newArrayOfSize(size);
        }

        public LogisticsPicItem fromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (LogisticsPicItem) ipChange.ipc$dispatch("131d2378", new Object[]{this, in});
            }
            return new LogisticsPicItem(in);
        }

        public LogisticsPicItem[] newArrayOfSize(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (LogisticsPicItem[]) ipChange.ipc$dispatch("5df07769", new Object[]{this, new Integer(size)});
            }
            // Zero gives an empty array, and a negative size throws NegativeArraySizeException.
            return new LogisticsPicItem[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        } else {
            // Writes picId, then url. Changing this order without changing the Parcel constructor
            // swaps the two values when they are read back.
            dest.writeString(picId);
            dest.writeString(url);
        }
    }
}

/*
 * Holds a message type's type, name and icon strings and makes them Parcelable, so they can be
 * written to and rebuilt from an Android Parcel. writeToParcel writes the three strings in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR connects Android's
 * unparceling calls to that constructor and to array allocation. The fields are public, so the
 * getters and setters are not the only way to change them.
 */
package com.jaldedor.android.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageTypeModel implements Parcelable {
    public static transient volatile IpChange $ipChange;

    public String type;
    public String name;
    public String icon;

    /**
     * The no-argument constructor leaves all three fields null until they are set.
     */
    public MessageTypeModel() {
    }

    /**
     * Reads type, name and icon in exactly the order writeToParcel wrote them. Adding or
     * reordering a field on one side without the other shifts every later value.
     */
    public MessageTypeModel(Parcel in) {
        type = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; createFromParcel and
     * newArray just forward to fromParcel and createArray.
     */
    public static final Creator<MessageTypeModel> CREATOR = new Creator<MessageTypeModel>() {
        // An instance field of the anonymous creator, separate from the class's static $ipChange.
        public transient volatile IpChange $ipChange;

        @Override
        public MessageTypeModel createFromParcel(Parcel in) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (MessageTypeModel) $ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return fromParcel(in);
        }

        @Override
        public MessageTypeModel[] newArray(int size) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (MessageTypeModel[]) $ipChange.ipc$dispatch("aaa7de04", new Object[]{this, size});
            }
            return createArray(size);
        }

        public MessageTypeModel fromParcel(Parcel in) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (MessageTypeModel) $ipChange.ipc$dispatch("e2ac9ed9", new Object[]{this, in});
            }
            return new MessageTypeModel(in);
        }

        public MessageTypeModel[] createArray(int size) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (MessageTypeModel[]) $ipChange.ipc$dispatch("2d7ff2ca", new Object[]{this, size});
            }
            // Returns an array of the requested length with every slot null.
            return new MessageTypeModel[size];
        }
    };

    public String getType() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("13e5e549", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fd56044d", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    public String getName() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getIcon() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("2e32456a", new Object[]{this});
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2c95a84c", new Object[]{this, icon});
            return;
        }
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, flags});
            return;
        }
        // Null strings are written too, and readString returns them as null, so unset fields
        // survive the round trip.
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(icon);
    }
}

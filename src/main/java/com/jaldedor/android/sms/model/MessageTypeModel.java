/*
 * Carries one message send type between Android components as a Parcelable: type and description
 * strings, star and selected flags, and order and priority strings. The four-argument constructor
 * leaves both flags false. writeToParcel flattens all six fields, and the Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in the same order. Getters and setters
 * expose each field, and every method except the constructors defers to the static $ipChange hook
 * when it is set.
 */
package com.jaldedor.android.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageTypeModel implements Parcelable {
    /**
     * Hook for this class's methods only. The anonymous CREATOR has its own separate hook field,
     * so setting this one does not redirect createFromParcel or newArray.
     */
    public static transient volatile IpChange $ipChange;
    private String type;
    private String desc;
    private boolean star;
    private boolean selected;
    private String sendTypeOrder;
    private String sendTypePriority;

    public MessageTypeModel(String type, String desc, String sendTypeOrder, String sendTypePriority) {
        this.type = type;
        this.desc = desc;
        this.sendTypeOrder = sendTypeOrder;
        this.sendTypePriority = sendTypePriority;
    }

    /**
     * Must read exactly the sequence writeToParcel writes: string, string, byte, byte, string,
     * string. A Parcel holds no field names, so reordering or adding a field on one side only
     * shifts every later read. For example, swapping the first two reads would put desc into type
     * and type into desc. Any nonzero byte reads back as true.
     */
    public MessageTypeModel(Parcel in) {
        type = in.readString();
        desc = in.readString();
        star = in.readByte() != 0;
        selected = in.readByte() != 0;
        sendTypeOrder = in.readString();
        sendTypePriority = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<MessageTypeModel> CREATOR = new Creator<MessageTypeModel>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public MessageTypeModel createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MessageTypeModel)ipChange.ipc$dispatch("94a41add",
                    new Object[] { this, in });
            }
            return new MessageTypeModel(in);
        }

        @Override
        public MessageTypeModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MessageTypeModel[])ipChange.ipc$dispatch("dcf244d4",
                    new Object[] { this, Integer.valueOf(size) });
            }
            return new MessageTypeModel[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[] { this })).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[] { this, dest, Integer.valueOf(flags) });
            return;
        }

        dest.writeString(type);
        dest.writeString(desc);
        // Each flag takes one byte, 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte((byte)(star ? 1 : 0));
        dest.writeByte((byte)(selected ? 1 : 0));
        dest.writeString(sendTypeOrder);
        dest.writeString(sendTypePriority);
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("13e5e549", new Object[] { this });
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd56044d", new Object[] { this, type });
            return;
        }

        this.type = type;
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("f24b4252", new Object[] { this });
        }
        return desc;
    }

    public void setDesc(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb9c4864", new Object[] { this, desc });
            return;
        }

        this.desc = desc;
    }

    public boolean isStar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("1f13b927", new Object[] { this })).booleanValue();
        }
        return star;
    }

    public void setStar(boolean star) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8e80dd9", new Object[] { this, Boolean.valueOf(star) });
            return;
        }

        this.star = star;
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("69f9a3f0", new Object[] { this })).booleanValue();
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4325830", new Object[] { this, Boolean.valueOf(selected) });
            return;
        }

        this.selected = selected;
    }

    public String getSendTypeOrder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("3344ee3", new Object[] { this });
        }
        return sendTypeOrder;
    }

    public void setSendTypeOrder(String sendTypeOrder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97f56f5b", new Object[] { this, sendTypeOrder });
            return;
        }

        this.sendTypeOrder = sendTypeOrder;
    }

    public String getSendTypePriority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("6ff8c65d", new Object[] { this });
        }
        return sendTypePriority;
    }

    public void setSendTypePriority(String sendTypePriority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cb6293b9", new Object[] { this, sendTypePriority });
            return;
        }

        this.sendTypePriority = sendTypePriority;
    }
}

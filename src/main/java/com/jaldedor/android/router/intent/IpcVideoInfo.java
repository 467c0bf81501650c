/*
 * Holds ten optional strings of video information and lets Android carry them between components
 * in a Parcel. Every method apart from the constructors first reads the static $ipChange field.
 * When that field holds an IpChange, the method hands the call to ipc$dispatch with a fixed key,
 * the receiver and its arguments, and returns that result instead of running its own body. The
 * Parcel constructor and writeToParcel must keep the same field order, because a Parcel stores the
 * strings without names. The ten *Exist methods let callers test for a usable value without
 * writing their own null and empty checks.
 */
package com.jaldedor.android.router.intent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 视频信息
 */
public class IpcVideoInfo implements Parcelable {
    /**
     * This static hook is shared by all instances. Each method copies it into a local once, so the
     * instanceof test and the dispatch both use the same value. While the field is null,
     * instanceof is false and the plain body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * All ten fields are nullable strings with no defaults. The no-arg constructor leaves them
     * null, and they are filled only by the setters or by the Parcel constructor.
     */
    private String ipcId;
    private String ipcName;
    private String ipcChannelNumber;
    private String ipcPracticeDevice;
    private String cellCode;
    private String dotTime;
    private String waybillNo;
    private String practiceTypeName;
    private String nvrModelCode;
    private String nvrFactoryName;

    /**
     * Returns true only when ipcId is non-null and has at least one character, as
     * TextUtils.isEmpty decides. For example, null gives false, "" gives false, and " " gives true
     * because whitespace is not trimmed. The other nine *Exist methods apply the same test to
     * their own field.
     */
    public boolean ipcIdExist() {
        IpChange ipChange = $ipChange;
        // When a hook is installed, its boolean result replaces the field check. The key string
        // names this method to the hook, and the array passes the receiver as the only argument.
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("fe07636b", new Object[]{this});
        }
        return !TextUtils.isEmpty(ipcId);
    }

    public boolean ipcChannelNumberExist() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("daa9be72", new Object[]{this});
        }
        return !TextUtils.isEmpty(ipcChannelNumber);
    }

    public boolean ipcPracticeDeviceExist() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("ab5677d5", new Object[]{this});
        }
        return !TextUtils.isEmpty(ipcPracticeDevice);
    }

    public boolean cellCodeExist() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("d422de53", new Object[]{this});
        }
        return !TextUtils.isEmpty(cellCode);
    }

    public boolean dotTimeExist() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("c1f488ec", new Object[]{this});
        }
        return !TextUtils.isEmpty(dotTime);
    }

    public boolean waybillNoExist() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("e4f739eb", new Object[]{this});
        }
        return !TextUtils.isEmpty(waybillNo);
    }

    public boolean practiceTypeNameExist() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("15d98a2", new Object[]{this});
        }
        return !TextUtils.isEmpty(practiceTypeName);
    }

    public boolean nvrModelCodeExist() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("299a5936", new Object[]{this});
        }
        return !TextUtils.isEmpty(nvrModelCode);
    }

    public boolean nvrFactoryNameExist() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("69c4d397", new Object[]{this});
        }
        return !TextUtils.isEmpty(nvrFactoryName);
    }

    /**
     * Getters return the stored reference as it is, so a value that was never set comes back as
     * null, not as an empty string.
     */
    public String getIpcId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d6b9dcf8", new Object[]{this});
        }
        return ipcId;
    }

    /**
     * Setters store the reference without validation. Passing null or "" is accepted, and either
     * one makes ipcIdExist return false afterwards.
     */
    public void setIpcId(String ipcId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When a hook is present, this body does not write the field. The hook receives the
            // receiver and the new value instead.
            ipChange.ipc$dispatch("ad5a57e6", new Object[]{this, ipcId});
        } else {
            this.ipcId = ipcId;
        }
    }

    public String getIpcName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("940f08", new Object[]{this});
        }
        return ipcName;
    }

    public void setIpcName(String ipcName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18f15ad6", new Object[]{this, ipcName});
        } else {
            this.ipcName = ipcName;
        }
    }

    public String getIpcChannelNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("88f4d7d3", new Object[]{this});
        }
        return ipcChannelNumber;
    }

    public void setIpcChannelNumber(String ipcChannelNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1e8b103", new Object[]{this, ipcChannelNumber});
        } else {
            this.ipcChannelNumber = ipcChannelNumber;
        }
    }

    public String getIpcPracticeDevice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("827b6162", new Object[]{this});
        }
        return ipcPracticeDevice;
    }

    public void setIpcPracticeDevice(String ipcPracticeDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca6fd2bc", new Object[]{this, ipcPracticeDevice});
        } else {
            this.ipcPracticeDevice = ipcPracticeDevice;
        }
    }

    public String getCellCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c4801834", new Object[]{this});
        }
        return cellCode;
    }

    public void setCellCode(String cellCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("566048c2", new Object[]{this, cellCode});
        } else {
            this.cellCode = cellCode;
        }
    }

    public String getDotTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2bcaa379", new Object[]{this});
        }
        return dotTime;
    }

    public void setDotTime(String dotTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("548d5485", new Object[]{this, dotTime});
        } else {
            this.dotTime = dotTime;
        }
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return waybillNo;
    }

    public void setPracticeTypeName(String practiceTypeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d5ce4d3", new Object[]{this, practiceTypeName});
        } else {
            this.practiceTypeName = practiceTypeName;
        }
    }

    public String getPracticeTypeName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8742ea03", new Object[]{this});
        }
        return practiceTypeName;
    }

    public void setNvrModelCode(String nvrModelCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4c485bf", new Object[]{this, nvrModelCode});
        } else {
            this.nvrModelCode = nvrModelCode;
        }
    }

    public String getNvrModelCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("af9e2197", new Object[]{this});
        }
        return nvrModelCode;
    }

    public void setNvrFactoryName(String nvrFactoryName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5991b87e", new Object[]{this, nvrFactoryName});
        } else {
            this.nvrFactoryName = nvrFactoryName;
        }
    }

    public String getNvrFactoryName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3c2767f8", new Object[]{this});
        }
        return nvrFactoryName;
    }

    /**
     * This no-arg constructor builds an empty instance to be filled field by field through the
     * setters. It does not consult $ipChange.
     */
    public IpcVideoInfo() {

    }

    /**
     * Reads ten strings in exactly the order writeToParcel writes them. If two lines are swapped
     * here or there, values silently land in the wrong fields instead of failing. A null written
     * by writeString reads back as null.
     */
    public IpcVideoInfo(Parcel in) {
        ipcId = in.readString();
        ipcName = in.readString();
        ipcChannelNumber = in.readString();
        ipcPracticeDevice = in.readString();
        cellCode = in.readString();
        dotTime = in.readString();
        waybillNo = in.readString();
        practiceTypeName = in.readString();
        nvrModelCode = in.readString();
        nvrFactoryName = in.readString();
    }

    /**
     * CREATOR is declared with the raw Creator type, so the two overrides return Object and
     * Object[]. They delegate to fromParcel and newArrayOfSize, which return the concrete
     * IpcVideoInfo types.
     */
    public static final Parcelable.Creator<IpcVideoInfo> CREATOR = new Parcelable.Creator() {
        // This anonymous class has its own static hook, separate from the outer class's field, so
        // setting one does not redirect the other's methods.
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
            // The array returned is an IpcVideoInfo[] rather than an Object[], so callers that
            // cast it to the element type get the right array class.
            return newArrayOfSize(size);
        }

        public IpcVideoInfo fromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (IpcVideoInfo) ipChange.ipc$dispatch("af7cea75", new Object[]{this, in});
            }
            // Reading starts at the Parcel's current position and moves past exactly ten strings.
            return new IpcVideoInfo(in);
        }

        public IpcVideoInfo[] newArrayOfSize(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (IpcVideoInfo[]) ipChange.ipc$dispatch("bfb1dee6", new Object[]{this, new Integer(size)});
            }
            // A size of zero gives an empty array. A negative size makes the array creation throw
            // NegativeArraySizeException.
            return new IpcVideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Zero means no special contents, such as file descriptors, are flagged. This fits because
        // writeToParcel writes only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        } else {
            // This order is the Parcel format. It must match the Parcel constructor line for line,
            // so a new field has to be added at the same position in both places.
            dest.writeString(ipcId);
            dest.writeString(ipcName);
            dest.writeString(ipcChannelNumber);
            dest.writeString(ipcPracticeDevice);
            dest.writeString(cellCode);
            dest.writeString(dotTime);
            dest.writeString(waybillNo);
            dest.writeString(practiceTypeName);
            dest.writeString(nvrModelCode);
            dest.writeString(nvrFactoryName);
        }
    }
}

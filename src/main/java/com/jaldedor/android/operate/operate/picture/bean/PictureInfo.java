/*
 * Carries one picture's upload settings and lets Android pass it between components as a
 * Parcelable. Those settings are the local file path, the remote OSS path, whether to compress
 * into another path and at what quality, a retry count, a bill number and a bind-bill flag.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must handle the seven fields
 * in the same order and encoding. Each getter, setter and Parcelable method first checks a static
 * $ipChange field, and the CREATOR checks one of its own. When that field holds an IpChange, the
 * call and its arguments go to ipc$dispatch and the local body is skipped; when it is null, the
 * plain field logic runs.
 */
package com.jaldedor.android.operate.operate.picture.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class PictureInfo implements Parcelable {
    /**
     * Static hook shared by every instance; while it is null the instanceof test in each method is
     * false, so fields are read and written directly.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Number of upload retries; stays 0 when the four-argument constructor is used.
     */
    private int reUploadTimes;
    private String billNumber;
    private String filePath;
    private String remoteOssPath;
    private boolean needCompressToAnotherPath;
    private int compressQuality;
    /**
     * Set only through setNeedBindBill or the Parcel constructor; both value constructors leave it
     * false.
     */
    private boolean needBindBill = false;

    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, a flag byte, an int,
     * a flag byte, with any nonzero byte read as true. Adding or reordering a field here without
     * the same change in writeToParcel shifts every later read.
     */
    public PictureInfo(Parcel in) {
        reUploadTimes = in.readInt();
        billNumber = in.readString();
        filePath = in.readString();
        remoteOssPath = in.readString();
        needCompressToAnotherPath = in.readByte() != 0;
        compressQuality = in.readInt();
        needBindBill = in.readByte() != 0;
    }

    /**
     * Leaves reUploadTimes at 0, billNumber null and needBindBill false.
     */
    public PictureInfo(String filePath, String remoteOssPath, boolean needCompressToAnotherPath, int compressQuality) {
        this.filePath = filePath;
        this.remoteOssPath = remoteOssPath;
        this.needCompressToAnotherPath = needCompressToAnotherPath;
        this.compressQuality = compressQuality;
    }

    /**
     * Delegates the four shared fields to the shorter constructor, then fills in the retry count
     * and bill number.
     */
    public PictureInfo(int reUploadTimes, String billNumber, String filePath, String remoteOssPath, boolean needCompressToAnotherPath, int compressQuality) {
        this(filePath, remoteOssPath, needCompressToAnotherPath, compressQuality);
        this.reUploadTimes = reUploadTimes;
        this.billNumber = billNumber;
    }

    public int getReUploadTimes() {
        IpChange ipChange = $ipChange;
        // With a hook installed, the value comes from ipc$dispatch and is unboxed through Number;
        // otherwise the field is returned.
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("2b886056", new Object[]{this})).intValue();
        }
        return reUploadTimes;
    }

    public void setReUploadTimes(int reUploadTimes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // With a hook installed, the value is handed to ipc$dispatch boxed and the field
            // itself is left unchanged.
            ipChange.ipc$dispatch("dcafa10c", new Object[]{this, new Integer(reUploadTimes)});
        } else {
            this.reUploadTimes = reUploadTimes;
        }
    }

    public String getBillNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9914e093", new Object[]{this});
        }
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70b943", new Object[]{this, billNumber});
        } else {
            this.billNumber = billNumber;
        }
    }

    public String getFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1bcb7a22", new Object[]{this});
        }
        return filePath;
    }

    public void setFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8812494", new Object[]{this, filePath});
        } else {
            this.filePath = filePath;
        }
    }

    public String getRemoteOssPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ee88f101", new Object[]{this});
        }
        return remoteOssPath;
    }

    public void setRemoteOssPath(String remoteOssPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("173510fd", new Object[]{this, remoteOssPath});
        } else {
            this.remoteOssPath = remoteOssPath;
        }
    }

    public boolean isNeedCompressToAnotherPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatched result must be a Boolean for this cast to succeed.
            return ((Boolean) ipChange.ipc$dispatch("bba0616", new Object[]{this})).booleanValue();
        }
        return needCompressToAnotherPath;
    }

    public void setNeedCompressToAnotherPath(boolean needCompressToAnotherPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e798ac3a", new Object[]{this, new Boolean(needCompressToAnotherPath)});
        } else {
            this.needCompressToAnotherPath = needCompressToAnotherPath;
        }
    }

    public int getCompressQuality() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("2051b601", new Object[]{this})).intValue();
        }
        return compressQuality;
    }

    public void setCompressQuality(int compressQuality) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6438adc1", new Object[]{this, new Integer(compressQuality)});
        } else {
            this.compressQuality = compressQuality;
        }
    }

    public boolean isNeedBindBill() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7a88b16f", new Object[]{this})).booleanValue();
        }
        return needBindBill;
    }

    public void setNeedBindBill(boolean needBindBill) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7229d691", new Object[]{this, new Boolean(needBindBill)});
        } else {
            this.needBindBill = needBindBill;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Each boolean takes one byte, 1 for true and 0 for false, matching the != 0 test in the
        // Parcel constructor. Null strings are written as null and read back as null.
        dest.writeInt(this.reUploadTimes);
        dest.writeString(this.billNumber);
        dest.writeString(this.filePath);
        dest.writeString(this.remoteOssPath);
        dest.writeByte(this.needCompressToAnotherPath ? (byte) 1 : 0);
        dest.writeInt(this.compressQuality);
        dest.writeByte(this.needBindBill ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // 0 tells Parcelable consumers the parcel holds no file descriptors or other special
        // objects.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild PictureInfo objects from a
     * Parcel. Its methods consult their own $ipChange, separate from the outer class's field.
     */
    public static final Parcelable.Creator<PictureInfo> CREATOR = new Parcelable.Creator<PictureInfo>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public PictureInfo createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureInfo) ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
            }
            // The actual construction happens in createFromParcelInternal, which calls the Parcel
            // constructor.
            return createFromParcelInternal(parcel);
        }

        @Override
        public PictureInfo[] newArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureInfo[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(i)});
            }
            return newArrayInternal(i);
        }

        public PictureInfo createFromParcelInternal(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureInfo) ipChange.ipc$dispatch("5f5a99b", new Object[]{this, in});
            }
            return new PictureInfo(in);
        }

        public PictureInfo[] newArrayInternal(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureInfo[]) ipChange.ipc$dispatch("7649844c", new Object[]{this, new Integer(size)});
            }
            // Returns an array of the requested size with every slot null, for the caller to fill.
            return new PictureInfo[size];
        }
    };
}

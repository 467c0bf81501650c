/*
 * Holds one IoT device record as plain fields, carries it between Android components through a
 * Parcel, and defines a sort order for device lists. Every method except the Parcel constructor
 * first reads the shared static $ipChange. When it is set, the call goes to its ipc$dispatch with
 * a method descriptor string and an argument array starting with this, and the local body is
 * skipped. writeToParcel, the Parcel constructor and readFromParcel all walk the seventeen fields
 * in the same fixed order, which the Parcel format depends on. Sorting puts a higher onlineStatus
 * first and, for equal statuses of 0 or 1, the later gmtCreate first.
 */
package com.jaldedor.android.iot.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Comparable is used raw, so compareTo receives an Object and casts it to IotDeviceModel.
 * Comparing against any other type throws ClassCastException.
 */
public class IotDeviceModel implements Parcelable, Comparable {
    /**
     * Shared by all instances and by CREATOR. It is volatile, so each method reads the latest
     * assignment. Every method copies it into a local once, so the null check and the dispatch
     * call use the same reference even if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;
    private long id;
    private String name;
    private String code;
    private String tokenId;
    private String unionCode;
    private String unionName;
    private String type;
    private String typeName;
    private String jvName;
    private String jvCode;
    /**
     * Carried through the Parcel and the accessors only; the ordering in compareTo reads
     * onlineStatus, not this field.
     */
    private int status;
    private String snCode;
    private String modelCode;
    private String innerIp;
    /**
     * The only field besides gmtCreate that compareTo reads; the values 0 and 1 get the timestamp
     * tie-break.
     */
    private int onlineStatus;
    /**
     * Kept as raw text and parsed only inside compareGmtCreateTime, using the pattern yyyy-MM-dd
     * HH:mm:ss. A null or non-matching value makes that comparison return 0.
     */
    private String gmtCreate;
    /**
     * Crosses the Parcel as one byte: 1 for true and 0 for false.
     */
    private boolean nvrExist;

    /**
     * The Parcel framework calls this to rebuild instances. createFromParcel must read fields in
     * the order writeToParcel wrote them.
     */
    public static final Creator<IotDeviceModel> CREATOR = new Creator<IotDeviceModel>() {
        @Override
        public IotDeviceModel createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The dispatched result is cast straight to IotDeviceModel, so the dispatcher must
                // return that type or a ClassCastException follows.
                return (IotDeviceModel) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, in});
            }
            // Delegates to the Parcel constructor, which consumes the fields from the parcel's
            // current read position.
            return new IotDeviceModel(in);
        }

        @Override
        public IotDeviceModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (IotDeviceModel[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)});
            }
            // Every element of the new array starts as null; the framework fills the slots
            // afterwards.
            return new IotDeviceModel[size];
        }
    };

    /**
     * Leaves strings null, numbers 0 and nvrExist false until setters or readFromParcel fill them.
     */
    public IotDeviceModel() {
    }

    /**
     * Unlike every other method, this constructor never consults $ipChange. Its reads mirror
     * writeToParcel: a long, nine strings, an int, three strings, an int, a string, then a byte.
     */
    public IotDeviceModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        code = in.readString();
        tokenId = in.readString();
        unionCode = in.readString();
        unionName = in.readString();
        type = in.readString();
        typeName = in.readString();
        jvName = in.readString();
        jvCode = in.readString();
        status = in.readInt();
        snCode = in.readString();
        modelCode = in.readString();
        innerIp = in.readString();
        onlineStatus = in.readInt();
        gmtCreate = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true round-trips to true.
        nvrExist = in.readByte() != 0;
    }

    public boolean isNvrExist() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatcher returns a boxed value, which is unwrapped here.
            return ((Boolean) ipChange.ipc$dispatch("isNvrExist.()Z", new Object[]{this})).booleanValue();
        }
        return nvrExist;
    }

    public void setNvrExist(boolean isNvr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setNvrExist.(Z)V", new Object[]{this, new Boolean(isNvr)});
        } else {
            nvrExist = isNvr;
        }
    }

    public String getSnCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getSnCode.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the stored reference as is, null included; no trimming or validation happens on
        // get or set.
        return snCode;
    }

    public void setSnCode(String snCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setSnCode.(Ljava/lang/String;)V", new Object[]{this, snCode});
        } else {
            this.snCode = snCode;
        }
    }

    public String getGmtCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getGmtCreate.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the unparsed text; callers needing a Date must parse it as compareGmtCreateTime
        // does.
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setGmtCreate.(Ljava/lang/String;)V", new Object[]{this, gmtCreate});
        } else {
            this.gmtCreate = gmtCreate;
        }
    }

    public String getModelCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getModelCode.()Ljava/lang/String;", new Object[]{this});
        }
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setModelCode.(Ljava/lang/String;)V", new Object[]{this, modelCode});
        } else {
            this.modelCode = modelCode;
        }
    }

    public String getInnerIp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getInnerIp.()Ljava/lang/String;", new Object[]{this});
        }
        return innerIp;
    }

    public void setInnerIp(String innerIp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setInnerIp.(Ljava/lang/String;)V", new Object[]{this, innerIp});
        } else {
            this.innerIp = innerIp;
        }
    }

    public int getOnlineStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatched result goes through Number, so any boxed numeric type is accepted and
            // narrowed to int.
            return ((Number) ipChange.ipc$dispatch("getOnlineStatus.()I", new Object[]{this})).intValue();
        }
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnlineStatus.(I)V", new Object[]{this, new Integer(onlineStatus)});
        } else {
            this.onlineStatus = onlineStatus;
        }
    }

    public int getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setStatus.(I)V", new Object[]{this, new Integer(status)});
        } else {
            this.status = status;
        }
    }

    public long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // longValue keeps the full 64-bit id when the dispatcher returns a Long.
            return ((Number) ipChange.ipc$dispatch("getId.()J", new Object[]{this})).longValue();
        }
        return id;
    }

    public void setId(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The primitive is boxed so it can travel in the Object[] argument array.
            ipChange.ipc$dispatch("setId.(J)V", new Object[]{this, new Long(id)});
        } else {
            this.id = id;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getCode.()Ljava/lang/String;", new Object[]{this});
        }
        return code;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCode.(Ljava/lang/String;)V", new Object[]{this, code});
        } else {
            this.code = code;
        }
    }

    public String getTokenId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getTokenId.()Ljava/lang/String;", new Object[]{this});
        }
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTokenId.(Ljava/lang/String;)V", new Object[]{this, tokenId});
        } else {
            this.tokenId = tokenId;
        }
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getUnionCode.()Ljava/lang/String;", new Object[]{this});
        }
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setUnionCode.(Ljava/lang/String;)V", new Object[]{this, unionCode});
        } else {
            this.unionCode = unionCode;
        }
    }

    public String getUnionName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getUnionName.()Ljava/lang/String;", new Object[]{this});
        }
        return unionName;
    }

    public void setUnionName(String unionName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setUnionName.(Ljava/lang/String;)V", new Object[]{this, unionName});
        } else {
            this.unionName = unionName;
        }
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    public String getTypeName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getTypeName.()Ljava/lang/String;", new Object[]{this});
        }
        return typeName;
    }

    public void setTypeName(String typeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTypeName.(Ljava/lang/String;)V", new Object[]{this, typeName});
        } else {
            this.typeName = typeName;
        }
    }

    public String getJvName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getJvName.()Ljava/lang/String;", new Object[]{this});
        }
        return jvName;
    }

    public void setJvName(String jvName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setJvName.(Ljava/lang/String;)V", new Object[]{this, jvName});
        } else {
            this.jvName = jvName;
        }
    }

    public String getJvCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getJvCode.()Ljava/lang/String;", new Object[]{this});
        }
        return jvCode;
    }

    public void setJvCode(String jvCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setJvCode.(Ljava/lang/String;)V", new Object[]{this, jvCode});
        } else {
            this.jvCode = jvCode;
        }
    }

    @Override
    public int compareTo(Object another) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("compareTo.(Ljava/lang/Object;)I", new Object[]{this, another})).intValue();
        }
        // Reads the other side through its getters, so a set dispatcher also answers for the other
        // device, while this side's fields are read directly.
        IotDeviceModel deviceModel = (IotDeviceModel) another;
        int anotherOnlineStatus = deviceModel.getOnlineStatus();
        String anotherGmtCreate = deviceModel.getGmtCreate();
        // If both statuses are 1, the ordering falls to creation time. The arguments are passed
        // other-first, which makes the later-created device sort earlier.
        if (this.onlineStatus == 1 && anotherOnlineStatus == 1) {
            return compareGmtCreateTime(anotherGmtCreate, this.gmtCreate);
        }
        // If both statuses are 0, the same newest-first tie-break applies.
        if (this.onlineStatus == 0 && anotherOnlineStatus == 0) {
            return compareGmtCreateTime(anotherGmtCreate, this.gmtCreate);
        }
        // With mixed statuses, the device with the larger value sorts first. For example, this=1
        // and other=0 gives -1, placing this device ahead.
        if (this.onlineStatus > anotherOnlineStatus) {
            return -1;
        }
        // Reached whenever this status is not greater, including equal statuses other than 0 and
        // 1, where both directions return 1.
        return 1;
    }

    /**
     * Returns another's date compared with one's date. compareTo passes (other, this), so a
     * positive result means the other device is newer and this one sorts later.
     */
    private int compareGmtCreateTime(String another, String one) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("compareGmtCreateTime.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, another, one})).intValue();
        }
        // Built fresh on each call, so no SimpleDateFormat instance is shared between calls. The
        // US locale fixes how digits are parsed regardless of the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // A missing timestamp on either side counts as a tie, so such devices keep their relative
        // order under a stable sort.
        if (another == null || one == null) {
            return 0;
        }
        try {
            Date date2 = format.parse(another);
            Date date1 = format.parse(one);
            if (date1 != null && date2 != null) {
                // Date.compareTo gives -1, 0 or 1. For example, if the other device was created an
                // hour after this one, date2 is later, the result is 1, and this device sorts
                // after it.
                return date2.compareTo(date1);
            }
        } catch (ParseException e) {
            // Text not matching the pattern lands here; the trace is printed and the method falls
            // through to 0.
            e.printStackTrace();
        }
        // Reached after a parse failure; such a pair is treated as equal.
        return 0;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // 0 states that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, out, new Integer(flags)});
            return;
        }
        // This write order is the wire format. Adding, removing or reordering a field means
        // changing the Parcel constructor and readFromParcel identically, or later reads shift
        // onto the wrong values.
        out.writeLong(id);
        out.writeString(name);
        out.writeString(code);
        out.writeString(tokenId);
        out.writeString(unionCode);
        out.writeString(unionName);
        out.writeString(type);
        out.writeString(typeName);
        out.writeString(jvName);
        out.writeString(jvCode);
        out.writeInt(status);
        out.writeString(snCode);
        out.writeString(modelCode);
        out.writeString(innerIp);
        out.writeInt(onlineStatus);
        out.writeString(gmtCreate);
        // A boolean is written as a byte because the reads here use readByte and treat nonzero as
        // true.
        out.writeByte(nvrExist ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites every field of an existing instance from the parcel's current position. It must
     * stay in step with writeToParcel exactly as the Parcel constructor does.
     */
    public void readFromParcel(Parcel in) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("readFromParcel.(Landroid/os/Parcel;)V", new Object[]{this, in});
            return;
        }
        id = in.readLong();
        name = in.readString();
        code = in.readString();
        tokenId = in.readString();
        unionCode = in.readString();
        unionName = in.readString();
        type = in.readString();
        typeName = in.readString();
        jvName = in.readString();
        jvCode = in.readString();
        status = in.readInt();
        snCode = in.readString();
        modelCode = in.readString();
        innerIp = in.readString();
        onlineStatus = in.readInt();
        gmtCreate = in.readString();
        // The final read; after it the parcel position sits just past this record.
        nvrExist = in.readByte() != 0;
    }
}

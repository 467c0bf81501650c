/*
 * Holds one device record, moves it across Android Parcels, and orders devices so that online ones
 * come first and, within the same 0 or 1 online status, later gmtCreate times come first. Every
 * method except the constructors first checks the static $ipChange hook; when the hook is set, the
 * method returns whatever ipc$dispatch yields and skips its own body. writeToParcel,
 * readFromParcel and the Parcel constructor share one fixed field order, and CREATOR rebuilds
 * instances through that constructor. compareTo leans on compareGmtCreateTime, which treats
 * missing or unparseable times as equal.
 */
package com.jaldedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IoTDeviceModel implements Parcelable, Comparable {

    /**
     * Shared by all instances. While it holds an IpChange, every getter, setter, compareTo,
     * compareGmtCreateTime and parcel method forwards to it instead of using the fields. Being
     * volatile, a value stored from one thread is seen by calls on other threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Written first, as a long, in the parcel order.
     */
    private long id;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备编码
     */
    private String code;

    private String tokenId;

    private String unionCode;

    private String unionName;
    /**
     * 设备类型
     */
    private String type;
    /**
     * 设备类型名称
     */
    private String typeName;

    private String jvName;

    private String jvCode;

    /**
     * Kept apart from onlineStatus; compareTo never looks at it.
     */
    private int status;
    /**
     * 序列代码
     */
    private String snCode;
    /**
     * 设备类型编码
     */
    private String modelCode;
    /**
     * 内网ip
     */
    private String innerIp;
    /**
     * 设备在线状态 1:在线，0：离线
     */
    private int onlineStatus;
    /**
     * 添加时间
     */
    private String gmtCreate;

    /**
     * 是否存在NVR
     */
    private boolean nvrExist;

    public boolean isNvrExist() {

        // The hook is read once into a local, so a concurrent change to $ipChange cannot swap it
        // between the check and the dispatch call.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            // The dispatch result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException here.
            return ((Boolean) ipChange$.ipc$dispatch("b03581c2", new Object[]{this})).booleanValue();
        }

        return nvrExist;
    }

    public void setNvrExist(boolean nvrExist) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            // When the call is forwarded, this method leaves nvrExist untouched.
            ipChange$.ipc$dispatch("2572349e", new Object[]{this, Boolean.valueOf(nvrExist)});
        } else {
            this.nvrExist = nvrExist;
        }

    }

    public String getSnCode() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("b41e77db", new Object[]{this});
        }

        return snCode;
    }

    public void setSnCode(String snCode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("6f5a70fb", new Object[]{this, snCode});
        } else {
            this.snCode = snCode;
        }

    }

    public String getGmtCreate() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("9b1afb45", new Object[]{this});
        }

        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("4a822939", new Object[]{this, gmtCreate});
        } else {
            this.gmtCreate = gmtCreate;
        }

    }

    public String getModelCode() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("cf49cf9", new Object[]{this});
        }

        return modelCode;
    }

    public void setModelCode(String modelCode) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("13dcbe05", new Object[]{this, modelCode});
        } else {
            this.modelCode = modelCode;
        }

    }

    public String getInnerIp() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("977f5f72", new Object[]{this});
        }

        return innerIp;
    }

    public void setInnerIp(String innerIp) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("5f7017ac", new Object[]{this, innerIp});
        } else {
            this.innerIp = innerIp;
        }

    }

    public int getOnlineStatus() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            // Int results come back as a Number and are narrowed with intValue.
            return ((Number) ipChange$.ipc$dispatch("c1c57995", new Object[]{this})).intValue();
        }

        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            // The int is autoboxed to put it in the Object array.
            ipChange$.ipc$dispatch("52803a15", new Object[]{this, onlineStatus});
        } else {
            this.onlineStatus = onlineStatus;
        }

    }

    public int getStatus() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return ((Number) ipChange$.ipc$dispatch("fcf6c362", new Object[]{this})).intValue();
        }

        return status;
    }

    public void setStatus(int status) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("384790e8", new Object[]{this, status});
        } else {
            this.status = status;
        }

    }

    public long getId() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            // The id uses longValue so values beyond the int range survive.
            return ((Number) ipChange$.ipc$dispatch("1ddaaf0c", new Object[]{this})).longValue();
        }

        return id;
    }

    public void setId(long id) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("10ecf820", new Object[]{this, id});
        } else {
            this.id = id;
        }

    }

    public String getName() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("7c09e698", new Object[]{this});
        }

        return name;
    }

    public void setName(String name) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("99b22cde", new Object[]{this, name});
        } else {
            this.name = name;
        }

    }

    public String getCode() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("fa4e0476", new Object[]{this});
        }

        return code;
    }

    public void setCode(String code) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("e3f1cac0", new Object[]{this, code});
        } else {
            this.code = code;
        }

    }

    public String getTokenId() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("e5f4ccfb", new Object[]{this});
        }

        return tokenId;
    }

    public void setTokenId(String tokenId) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("dfa85b43", new Object[]{this, tokenId});
        } else {
            this.tokenId = tokenId;
        }

    }

    public String getUnionCode() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("ddfc8813", new Object[]{this});
        }

        return unionCode;
    }

    public void setUnionCode(String unionCode) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
        } else {
            this.unionCode = unionCode;
        }

    }

    public String getUnionName() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("5fb86a35", new Object[]{this});
        }

        return unionName;
    }

    public void setUnionName(String unionName) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("19929849", new Object[]{this, unionName});
        } else {
            this.unionName = unionName;
        }

    }

    public String getType() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("13e5e549", new Object[]{this});
        }

        return type;
    }

    public void setType(String type) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("fd56044d", new Object[]{this, type});
        } else {
            this.type = type;
        }

    }

    public String getTypeName() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("ad31b77e", new Object[]{this});
        }

        return typeName;
    }

    public void setTypeName(String typeName) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("83e292b8", new Object[]{this, typeName});
        } else {
            this.typeName = typeName;
        }

    }

    public String getJvName() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("40cb5c2c", new Object[]{this});
        }

        return jvName;
    }

    public void setJvName(String jvName) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("784a16ca", new Object[]{this, jvName});
        } else {
            this.jvName = jvName;
        }

    }

    public String getJvCode() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return (String) ipChange$.ipc$dispatch("bf0f7a0a", new Object[]{this});
        }

        return jvCode;
    }

    public void setJvCode(String jvCode) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("c289b4ac", new Object[]{this, jvCode});
        } else {
            this.jvCode = jvCode;
        }

    }

    @Override
    public int compareTo(Object o) {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return ((Number) ipChange$.ipc$dispatch("6a4672d6", new Object[]{this, o})).intValue();
        }

        // A non-IoTDeviceModel argument throws ClassCastException, and null throws
        // NullPointerException on the next line.
        IoTDeviceModel m = (IoTDeviceModel) o;
        // The other device's values go through its getters, so they can be dispatched, while this
        // device's values are read straight from its fields.
        int status = m.getOnlineStatus();
        String gmtCreate = m.getGmtCreate();

        // The arguments are swapped (other first), which sorts later creation times first.
        // Example: this created at 10:00:00 and the other at 09:00:00 gives a negative result, so
        // this one sorts ahead.
        if (this.onlineStatus == 1 && status == 1) {
            return compareGmtCreateTime(gmtCreate, this.gmtCreate);
        }
        // Both offline uses the same newest-first rule as both online.
        if (this.onlineStatus == 0 && status == 0) {
            return compareGmtCreateTime(gmtCreate, this.gmtCreate);
        }
        // Any other pair puts the higher onlineStatus first, so 1 against 0 gives -1. Equal values
        // outside 0 and 1 give 1.
        return this.onlineStatus > status ? -1 : 1;
    }

    private int compareGmtCreateTime(String gmtCreate1, String gmtCreate2) {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return ((Number) ipChange$.ipc$dispatch("f422400", new Object[]{this, gmtCreate1, gmtCreate2})).intValue();
        }

        // A fresh formatter is built on every call, so no formatter instance is shared between
        // threads. It is pinned to Locale.US so parsing does not change with the device locale.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        // A missing time on either side counts as equal, leaving those devices in whatever order
        // the sort keeps for ties.
        if (gmtCreate1 == null || gmtCreate2 == null) {
            return 0;
        }

        try {
            // Both strings must match the pattern above; a failure in either jumps to the catch
            // block.
            Date date1 = mFormat.parse(gmtCreate1);
            Date date2 = mFormat.parse(gmtCreate2);

            if (date1 != null && date2 != null) {
                // Negative when gmtCreate1 is earlier, zero when the instants match, and positive
                // when gmtCreate1 is later.
                return date1.compareTo(date2);
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and execution falls through to return 0 (equal).
            e.printStackTrace();
        }

        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("23f87e20", new Object[]{this, dest, Integer.valueOf(flags)});
        } else {
            // This order is a contract. readFromParcel and the Parcel constructor read the same
            // fields in the same sequence, and swapping any two would mis-assign values or misread
            // the types that follow.
            dest.writeLong(this.id);
            dest.writeString(this.name);
            dest.writeString(this.code);
            dest.writeString(this.tokenId);
            dest.writeString(this.unionCode);
            dest.writeString(this.unionName);
            dest.writeString(this.type);
            dest.writeString(this.typeName);
            dest.writeString(this.jvName);
            dest.writeString(this.jvCode);
            dest.writeInt(this.status);
            dest.writeString(this.snCode);
            dest.writeString(this.modelCode);
            dest.writeString(this.innerIp);
            dest.writeInt(this.onlineStatus);
            dest.writeString(this.gmtCreate);
            // Parcel has no boolean writer here, so the flag goes out as one byte, 1 or 0.
            dest.writeByte(this.nvrExist ? (byte) 1 : (byte) 0);
        }

    }

    /**
     * Overwrites every field of an existing instance, in the writeToParcel order. Any byte other
     * than 0 reads back as true.
     */
    public void readFromParcel(Parcel source) {

        IpChange ipChange$ = $ipChange;
        if ((ipChange$ instanceof IpChange) && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("5aa5835d", new Object[]{this, source});
        } else {
            this.id = source.readLong();
            this.name = source.readString();
            this.code = source.readString();
            this.tokenId = source.readString();
            this.unionCode = source.readString();
            this.unionName = source.readString();
            this.type = source.readString();
            this.typeName = source.readString();
            this.jvName = source.readString();
            this.jvCode = source.readString();
            this.status = source.readInt();
            this.snCode = source.readString();
            this.modelCode = source.readString();
            this.innerIp = source.readString();
            this.onlineStatus = source.readInt();
            this.gmtCreate = source.readString();
            this.nvrExist = source.readByte() != 0;
        }

    }

    /**
     * Leaves the strings null, the numbers 0 and nvrExist false until the setters run.
     */
    public IoTDeviceModel() {
    }

    /**
     * Unlike the methods, this does no $ipChange check. It reads the fields in the writeToParcel
     * order, so the two must change together.
     */
    public IoTDeviceModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.code = in.readString();
        this.tokenId = in.readString();
        this.unionCode = in.readString();
        this.unionName = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.jvName = in.readString();
        this.jvCode = in.readString();
        this.status = in.readInt();
        this.snCode = in.readString();
        this.modelCode = in.readString();
        this.innerIp = in.readString();
        this.onlineStatus = in.readInt();
        this.gmtCreate = in.readString();
        this.nvrExist = in.readByte() != 0;
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    public int describeContents() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
            return ((Number) ipChange$.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }

        return 0;
    }

    /**
     * Android locates this field by the name CREATOR to unparcel instances and to build typed
     * arrays.
     */
    public static final Parcelable.Creator<IoTDeviceModel> CREATOR = new Parcelable.Creator<IoTDeviceModel>() {

        // A separate hook for the anonymous creator; it is distinct from the outer class's
        // $ipChange.
        public static transient volatile IpChange $ipChange;

        public IoTDeviceModel createFromParcel(Parcel source) {

            IpChange ipChange$ = $ipChange;
            if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
                return (IoTDeviceModel) ipChange$.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            // Delegates so that the actual construction sits behind its own dispatch check.
            return buildFromParcel(source);
        }

        public IoTDeviceModel buildFromParcel(Parcel source) {

            IpChange ipChange$ = $ipChange;
            if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
                return (IoTDeviceModel) ipChange$.ipc$dispatch("c7bc9e98", new Object[]{this, source});
            }

            // Builds through the Parcel constructor, which consumes the fields in the written
            // order.
            return new IoTDeviceModel(source);
        }

        public IoTDeviceModel[] newArray(int size) {

            IpChange ipChange$ = $ipChange;
            if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
                return (IoTDeviceModel[]) ipChange$.ipc$dispatch("aaa7de04", new Object[]{this, Integer.valueOf(size)});
            }

            // Delegates to newModelArray, which has its own dispatch check.
            return newModelArray(size);
        }

        public IoTDeviceModel[] newModelArray(int size) {

            IpChange ipChange$ = $ipChange;
            if (ipChange$ instanceof IpChange && (ipChange$ instanceof IpChange)) {
                return (IoTDeviceModel[]) ipChange$.ipc$dispatch("be263847", new Object[]{this, Integer.valueOf(size)});
            }

            // The elements start as null; the caller fills them.
            return new IoTDeviceModel[size];
        }
    };
}

/*
 * Carries a product code and a thing id between Android components as a Parcelable, with plain
 * getters and setters for both fields.
 */
package com.milavan.cabinet.iot.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IOTDeviceInfo implements Parcelable{

    public String produceCode;
    public long thingId;

    public IOTDeviceInfo() {
    }


    public IOTDeviceInfo(String produceCode, long thingId) {
        this.produceCode = produceCode;
        this.thingId = thingId;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, string then long; changing
     * one side without the other corrupts every field that follows.
     */
    protected IOTDeviceInfo(Parcel in) {
        produceCode = in.readString();
        thingId = in.readLong();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<IOTDeviceInfo> CREATOR = new Creator<IOTDeviceInfo>() {
        @Override
        public IOTDeviceInfo createFromParcel(Parcel in) {
            return new IOTDeviceInfo(in);
        }

        @Override
        public IOTDeviceInfo[] newArray(int size) {
            return new IOTDeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(produceCode);
        dest.writeLong(thingId);
    }


    public String getProduceCode() {
        return produceCode;
    }

    public void setProduceCode(String produceCode) {
        this.produceCode = produceCode;
    }

    public long getThingId() {
        return thingId;
    }

    public void setThingId(long thingId) {
        this.thingId = thingId;
    }
}

package com.jaldedor.android.thirdparty.collection.nest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分仓查询的当前站点：站点编码与名称
 */
public class StationInfo implements Parcelable {

    private final String stationCode;

    private final String stationName;

    public StationInfo(String stationCode, String stationName) {
        this.stationCode = stationCode;
        this.stationName = stationName;
    }

    protected StationInfo(Parcel in) {
        stationCode = in.readString();
        stationName = in.readString();
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationCode);
        dest.writeString(stationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StationInfo> CREATOR = new Creator<StationInfo>() {
        @Override
        public StationInfo createFromParcel(Parcel in) {
            return new StationInfo(in);
        }

        @Override
        public StationInfo[] newArray(int size) {
            return new StationInfo[size];
        }
    };
}

// Stand-in for the daemon library's monitored-app record (absent from the sources): kept as JSON
// by PackageManageHelper and sent as a Parcelable over the monitor interface; one record per appId.
package com.milavan.android.cabinet.daemonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppServiceInfo implements Parcelable {
    public String appId;
    public String packageName;
    public String appName;
    public String version;
    public String serviceComponent;

    public AppServiceInfo() {
    }

    public AppServiceInfo(String appId, String packageName, String appName, String version, String serviceComponent) {
        this.appId = appId;
        this.packageName = packageName;
        this.appName = appName;
        this.version = version;
        this.serviceComponent = serviceComponent;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppServiceInfo && appId != null && appId.equals(((AppServiceInfo) o).appId);
    }

    @Override
    public int hashCode() {
        return appId == null ? 0 : appId.hashCode();
    }

    @Override
    public String toString() {
        return "AppServiceInfo{appId=" + appId + ", packageName=" + packageName + ", version=" + version + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(version);
        dest.writeString(serviceComponent);
    }

    public static final Creator<AppServiceInfo> CREATOR = new Creator<AppServiceInfo>() {
        @Override
        public AppServiceInfo createFromParcel(Parcel in) {
            return new AppServiceInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public AppServiceInfo[] newArray(int size) {
            return new AppServiceInfo[size];
        }
    };
}

/*
 * Holds the metadata of one upgradable item (application, driver, firmware, ROM or plugin) as
 * plain string fields, with the upgrade and rollback flags stored as "0"/"1" strings. It can be
 * passed between Android components as a Parcelable: the constructor that reads a Parcel must
 * consume the fields in exactly the order writeToParcel writes them. The static isRom helper and
 * the two support checks compare these string codes against the constants below.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class AppDataInfo implements Parcelable {
    public String appId;
    public String appName;
    //0-应用 1-驱动 2-固件 3-ROM 9-插件
    public String appType;
    public String packageName;
    public String productCode;
    //0-不升级，1-升级
    public String enableUpgrade;

    public String gmtCreate;
    public String gmtModified;

    public String appVersion;
    public String description;
    public String manufacture;
    //是否支持回滚 0-不支持回滚，1-支持回滚
    public String isSupportRollback;

    public static final String TYPE_APP = "0";
    public static final String TYPE_DRIVER = "1";
    public static final String TYPE_FIRMWARE = "2";
    public static final String TYPE_ROM = "3";
    public static final String TYPE_PLUGIN = "9";
    public static final String ENABLE_UPGRADE = "1";

    /**
     * True only when enableUpgrade is exactly "1". Because the constant is the receiver of equals,
     * null, "0" or text such as " 1" all give false without throwing.
     */
    public boolean supportOTA(){
        return ENABLE_UPGRADE.equals(enableUpgrade);
    }

    /**
     * Reuses the "1" constant, so rollback counts as supported only for the exact string "1"; a
     * null field gives false.
     */
    public boolean supportRollback(){
        return ENABLE_UPGRADE.equals(isSupportRollback);
    }

    /**
     * Takes the type as a parameter rather than reading appType. Null or empty gives false, and
     * with equalsIgnoreCase only the string "3" matches.
     */
    public static boolean isRom(String appType){
        if (TextUtils.isEmpty(appType)) {
            return false;
        }
        return  TYPE_ROM.equalsIgnoreCase(appType);
    }


    /**
     * Excluded from fastjson serialization, so the constant 0 never appears in this object's JSON
     * output.
     */
    @JSONField(serialize=false)
    public int getStability() {
        return 0;
    }

    public AppDataInfo(){

    }
    /**
     * Leaves every other field null, so supportOTA and supportRollback return false for an object
     * built this way.
     */
    public AppDataInfo(String appId,String appName, String appVersion){
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
    }
    /**
     * Reads the twelve strings in the same order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected AppDataInfo(Parcel in) {
        appId = in.readString();
        appName = in.readString();
        appType = in.readString();
        packageName = in.readString();
        productCode = in.readString();
        enableUpgrade = in.readString();
        gmtCreate = in.readString();
        gmtModified = in.readString();
        appVersion = in.readString();
        description = in.readString();
        manufacture = in.readString();
        isSupportRollback = in.readString();
    }

    public static final Creator<AppDataInfo> CREATOR = new Creator<AppDataInfo>() {
        @Override
        public AppDataInfo createFromParcel(Parcel in) {
            return new AppDataInfo(in);
        }

        @Override
        public AppDataInfo[] newArray(int size) {
            return new AppDataInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeString(appType);
        dest.writeString(packageName);
        dest.writeString(productCode);
        dest.writeString(enableUpgrade);
        dest.writeString(gmtCreate);
        dest.writeString(gmtModified);
        dest.writeString(appVersion);
        dest.writeString(description);
        dest.writeString(manufacture);
        dest.writeString(isSupportRollback);
    }

    @Override
    public String toString() {
        return "AppDataInfo{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", appType='" + appType + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productCode='" + productCode + '\'' +
                ", enableUpgrade='" + enableUpgrade + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtModified='" + gmtModified + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", description='" + description + '\'' +
                ", manufacture='" + manufacture + '\'' +
                ", isSupportRollback='" + isSupportRollback + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

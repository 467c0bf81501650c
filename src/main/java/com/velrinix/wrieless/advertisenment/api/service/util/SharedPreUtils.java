/*
 * Provides the one shared preferences instance for the ad SDK and stores the last known location
 * there. The location is saved as strings and is only handed back while location access is
 * enabled; otherwise the stored value is wiped.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;

/**
 * @Description: SharedPreUtils 主要用来快速保存一些需使用SharedPreferences进行存储的 ，
 * 这个类以单例形式提供
 *
 */
public class SharedPreUtils extends SharedPreSupport {
    //mtop router 里面的md5值的key
    public static final String ROUTER_MD5_KEY = "mtop_router_md5";
    public static final String LATITUDE_KEY = "sp_latitude_key";
    public static final String LONGITUDE_KEY = "sp_longitude_key";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile SharedPreUtils instance;
    /**
     * Every caller shares the single preferences file "milavan_ad_sdk".
     */
    private SharedPreUtils() {
        super("milavan_ad_sdk");

    }

    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPreUtils.class) {
                if (instance == null) {
                    instance = new SharedPreUtils();
                }
            }
        }
        return instance;
    }

    public void saveLocation(double longitude,double latitude){
        // Coordinates are stored with String.valueOf, so 120.5 is saved as "120.5".
        getInstance().putString2(LONGITUDE_KEY,String.valueOf(longitude));
        getInstance().putString2(LATITUDE_KEY,String.valueOf(latitude));
    }

    public String getLongitude(Context context){
        // When the context is null or location is off, the stored longitude is overwritten with
        // "", not removed, and "" is returned.
        if(context!=null && LocationUtils.obtainLocationEnable(context)){
            return getInstance().getString(LONGITUDE_KEY);
        }else{
            getInstance().putString2(LONGITUDE_KEY,"");
            return "";
        }
    }

    public String getLatitude(Context context){
        // Same rule as getLongitude, for the latitude key.
        if(context!=null && LocationUtils.obtainLocationEnable(context)){
            return getInstance().getString(LATITUDE_KEY);
        }else{
            getInstance().putString2(LATITUDE_KEY,"");
            return "";
        }
    }
}

/*
 * Stores the list of AppServiceInfo entries as one JSON string under a fixed key in a DataKeeper,
 * through one shared instance that is created eagerly. init must run before any other call,
 * because that is where the DataKeeper is created. addAppInfo reads the whole stored list, changes
 * it in memory, and writes it all back through saveAppInfoList.
 */
package com.milavan.android.cabinet.daemonlib;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;
import com.litesuits.android.log.Log;
import com.litesuits.common.data.DataKeeper;

import java.util.ArrayList;
import java.util.List;

public class PackageManageHelper {
    private static PackageManageHelper instance = new PackageManageHelper();
    private Context mContext;
    private DataKeeper dataKeeper;

    private PackageManageHelper(){}

    private static final String TAG = "PackageManageHelper";

    public static PackageManageHelper getInstance(){
        return instance;
    }

    public void init(Context context){
        this.mContext = context;

        dataKeeper = new DataKeeper(mContext, "package_info");
    }

    public void addAppInfo(AppServiceInfo appServiceInfo){
        if(appServiceInfo == null){
            return ;
        }

        // Whether the entry is already present depends on AppServiceInfo.equals. On a match, every
        // stored entry whose appId equals the new one's appId is replaced in place, so the list
        // keeps its order.
        List<AppServiceInfo> appInfoList = getAppInfoList();
        if(!appInfoList.contains(appServiceInfo)){
            appInfoList.add(appServiceInfo);
        }else{
            for(int i=0;i<appInfoList.size();i++){
                AppServiceInfo tmp = appInfoList.get(i);
                if(tmp.appId.equals(appServiceInfo.appId)){
                    tmp = appServiceInfo;
                    appInfoList.set(i, tmp);
                }
            }
        }

        saveAppInfoList(appInfoList);
    }

    public void saveAppInfoList(List<AppServiceInfo> appInfoList){
        // A null list is never written. An empty list is written, so no entry is left stored.
        if(appInfoList == null){
            return ;
        }

        dataKeeper.put("app_info_list", JSON.toJSONString(appInfoList));
    }

    /**
     * Never returns null. A missing value, a value that fails to parse, or a null parse result all
     * yield a new empty list, and a parse failure is also logged.
     */
    public List<AppServiceInfo> getAppInfoList(){
        List<AppServiceInfo> appInfoList = null;
        try {
            appInfoList = JSON.parseArray(dataKeeper.get("app_info_list", ""), AppServiceInfo.class);
        }catch (Exception e){
            Log.e(TAG, "getAppInfoList from  storage error!");
        }

        if(appInfoList == null){
            appInfoList = new ArrayList<AppServiceInfo>();
        }
        return appInfoList;
    }
}

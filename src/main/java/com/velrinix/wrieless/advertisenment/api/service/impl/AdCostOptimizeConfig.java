/*
 * Keeps a list of key/value switches for ad cost optimization, loaded from KeyValueStore under
 * CONFIG_KEY plus mInstanceTag when the object is built. Lookups scan that in-memory list, so
 * isHomePageSwitchOn and isPitSwitchOn answer from whatever was stored before construction.
 * requestConfig fetches a fresh list through AdEngine and writes it back to the store without
 * touching mConfigDataList, so the fetched values are seen only by an instance created later.
 */
package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.KeyValueStore;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.taobao.tao.log.TLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description：广告计费优化配置
 */
public class AdCostOptimizeConfig {

    public static final String CONFIG_KEY = "ad_cost_config_key";
    //实例标签, 用来创建不同CONFIG_KEY的存储空间
    public String mInstanceTag = "1";
    //广告计费优化配置列表
    public List<ConfigData> mConfigDataList;
    public static final String TAG = "AdCostOpt";
    public static final String HOME_SWITCH = "home_switch";

    private static class ConfigData implements Serializable {
        public String key;
        public String value;

        public ConfigData() {
        }
    }

    public AdCostOptimizeConfig() {
        // The field initializer for mInstanceTag runs before this body, so the storage key already
        // ends in "1" when the list is read.
        mConfigDataList = initConfigData();
    }

    /**
     * 通过key获取value
     */
    private boolean checkKeyValue(String key) {
        boolean switchOn = false;
        if (mConfigDataList == null) {
            return switchOn;
        }
        for (ConfigData configData : mConfigDataList) {
            if (TextUtils.equals(configData.key, key)) {
                // Only the first entry with a matching key counts, and only the exact lowercase
                // string "true" turns it on; for example {"key":"home_switch","value":"TRUE"}
                // reads as off.
                switchOn = TextUtils.equals("true", configData.value);
                if (switchOn) {
                    TLog.logi(TAG, "dataKey= "+key+" value="+switchOn);
                }
                return switchOn;
            }
        }
        // A missing key or a null list both read as off.
        return switchOn;
    }

    /**
     * 从本地存储读取广告计费优化列表
     */
    private List<ConfigData> initConfigData() {
        String data = KeyValueStore.getInstance().get(CONFIG_KEY + mInstanceTag);
        TLog.logi(TAG, "initConfigData data = " + data);
        List<ConfigData> list = new ArrayList<>();
        // An empty or absent stored string leaves an empty list, so every switch reads as off.
        if (!TextUtils.isEmpty(data)) {
            list = JSON.parseArray(data, ConfigData.class);
        }
        return list;
    }

    /**
     * 将广告计费优化列表存储到本地
     */
    private void saveConfigData(String data) {
        TLog.logi(TAG, "saveConfigData data=" + data);
        if (data == null) {
            return;
        }
        KeyValueStore.getInstance().put(CONFIG_KEY + mInstanceTag, data);
    }

    /**
     * 读取配置列表数据
     */
    public String getConfigListData() {
        // Serializes the in-memory list, so it shows the store as read at construction, not the
        // result of a later requestConfig.
        return JSON.toJSONString(mConfigDataList);
    }

    /**
     * 首页开关是否打开
     */
    public boolean isHomePageSwitchOn() {
        return checkKeyValue(HOME_SWITCH);
    }

    /**
     * pitid对应开关是否打开
     */
    public boolean isPitSwitchOn(String pit) {
        return checkKeyValue(pit);
    }

    /**
     * 从服务器请求广告计费优化的开关配置列表
     */
    public void requestConfig() {
        AdRequest adRequest = new AdRequest();
        adRequest.appName = "GUOGUO";
        adRequest.pit = 1223L;
        AdEngine.getInstance().getAdInfoByPitIdWithJson(adRequest, new GetAdInfoJsonListener() {
            @Override
            public void notifyAdUpdate(String result) {
                // The response is re-serialized before saving; a null parse keeps the previously
                // stored list and only logs.
                List<ConfigData> tempList = JSON.parseArray(result, ConfigData.class);
                if (tempList != null) {
                    saveConfigData(JSON.toJSONString(tempList));
                } else {
                    TLog.logw(TAG, "notifyAdUpdate tempList is null, result=" + result);
                }
            }

            @Override
            public void onFail(int status, int code, String s) {
                TLog.loge(TAG, "requestConfig failed status=" + status + " code=" + code + " reason=" + s);
            }
        });
    }
}

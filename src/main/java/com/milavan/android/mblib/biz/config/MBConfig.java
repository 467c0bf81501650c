/*
 * Fetches the full remote configuration and hands each entry to the subscriber registered under
 * its key. The constructor runs init, which registers a hook task whose execute calls
 * updateConfig, and subscribes the built-in realtime subscriber. updateConfig keeps at most one
 * asynchronous request in flight and sends at most one every five minutes. onFinished accepts only
 * the result tagged with the current request token and passes its data to parseConfig, which
 * stores it and notifies matching subscribers. Subscribers added after data has arrived get their
 * entry immediately.
 */
package com.milavan.android.mblib.biz.config;

import android.text.TextUtils;

import com.milavan.android.mblib.biz.MBSetting;
import com.milavan.android.mblib.biz.hook.IMBHookTask;
import com.milavan.android.mblib.biz.hook.MBHook;
import com.milavan.android.mblib.biz.time.MBTimeManager;
import com.milavan.android.mblib.model.config.MBConfigBean;
import com.milavan.android.mblib.network.MBNetworkMgr;
import com.milavan.android.mblib.network.request.MBConfGetAllRequest;
import com.milavan.android.mblib.network.response.MBConfGetAllResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBConfig implements IMBConfig {
    private static MBConfig sInstance;

    /**
     * Refresh interval: 1000 * 60 * 5 = 300000 ms, five minutes.
     */
    private final static long UPDATE_CONFIG_DURATION = 1000 * 60 * 5;
    /**
     * 配置信息单体
     */
    MBConfGetAllResponse.Data configData;

    /**
     * 配置信息更新时间
     */
    private long lastUpdateTime;

    /**
     * 配置信息更新请求对象
     */
    private Object mConfGetRequestObj;

    /**
     * 配置信息订阅者Map
     */
    private HashMap<String, IMBConfigSubscriber> subscriberMap;

    /**
     * Hook配置信息更新任务
     */
    private IMBHookTask updateConfigTask;

    private MBConfig(){
        init();
    }

    @Override
    public void init() {
        // Each part is created only when missing, so init can run again after uninit to rebuild
        // the map and the hook task.
        if(subscriberMap == null) {
            subscriberMap = new HashMap<>();
        }

        if(updateConfigTask == null){
            // 添加到HOOK中
            updateConfigTask = new IMBHookTask() {
                @Override
                public void execute() {
                    MBConfig.this.updateConfig();
                }

                @Override
                public boolean needAfterInit() {
                    return true;
                }
            };
            MBHook.addTask(updateConfigTask);
        }

        // 订阅REALTIME Config
        subscribeConfig(realtimeConfigSubscriber);
    }

    public void uninit(){
        unSubscribeConfig(realtimeConfigSubscriber);
        // Clearing the token makes onFinished ignore a request that is still in flight.
        mConfGetRequestObj = null;

        if(subscriberMap != null){
            subscriberMap.clear();
            subscriberMap = null;
        }

        if (updateConfigTask != null) {
            MBHook.removeTask(updateConfigTask);
            updateConfigTask = null;
        }
    }

    public static synchronized MBConfig instance(){
        if(sInstance == null){
            sInstance = new MBConfig();
        }
        return sInstance;
    }

    @Override
    public void updateConfig(){
        // Three gates: the network is valid, the interval has elapsed, and no request is pending
        // (the token is null).
        if(MBNetworkMgr.isMtopValid() && needUpdateConfig() && mConfGetRequestObj == null){
            // Stamped before sending, so a failed or slow request still blocks another attempt for
            // five minutes.
            updateLastUpdateTime();
            MBConfGetAllRequest request = new MBConfGetAllRequest();
            // A fresh object per request serves as the identity token that onFinished compares
            // against.
            mConfGetRequestObj = new Object();

            // 异步请求
            MBNetworkMgr.instance().asyncRequest(request, mConfigRequestListener, mConfGetRequestObj);
        }
    }


    /**
     * 请求回调
     */
    private MBNetworkMgr.OnRequestResultListener mConfigRequestListener = new MBNetworkMgr.OnRequestResultListener() {
        @Override
        public void onHeader(Object request, Map<String, List<String>> headers, Object requestObj) {

        }

        @Override
        public void onDataReceived(Object request, long current, long total, Object requestObj) {

        }

        @Override
        public void onFinished(Object request, Object result, Object requestObj) {
            // Reference comparison: a result from an older or abandoned request does not match and
            // is dropped.
            if(mConfGetRequestObj == requestObj){
                mConfGetRequestObj = null;
                MBConfGetAllResponse response = (MBConfGetAllResponse)result;
                // A null response or null data leaves the previous configData in place.
                if(response != null && response.getData() != null) {
                    parseConfig(response.getData());
                }
            }
        }

        @Override
        public void onCached(Object request, Object result, Object requestObj) {

        }
    };

    private void parseConfig(MBConfGetAllResponse.Data o) {
        configData = o;

        // Only subscribers whose key has an entry are notified; the others keep what they last
        // received, and cleanConfig is not called.
        for( String key : subscriberMap.keySet() ){
            MBConfigBean oConf = getConfig(key);
            if(oConf != null) {
                subscriberMap.get(key).onConfigUpdate(oConf);
            }
        }
    }

    public MBConfGetAllResponse.Data getConfigData() {
        return configData;
    }

    /**
     * Linear scan of the latest data. The first bean with a non-empty, equal confKey wins, and
     * null is returned when none matches or no data has arrived.
     */
    public MBConfigBean getConfig(String key){
        MBConfigBean conf = null;

        MBConfGetAllResponse.Data confData = getConfigData();
        if(confData != null && confData.data != null){
            for(MBConfigBean oConf : getConfigData().data){
                if(!TextUtils.isEmpty(oConf.confKey) && oConf.confKey.equals(key)){
                    conf = oConf;
                    break;
                }
            }
        }

        return conf;
    }

    @Override
    public boolean needUpdateConfig(){
        // lastUpdateTime starts at 0, so the first check passes. After an update at 1,000,000 ms
        // it stays false through 1,300,000 and turns true at 1,300,001.
        if(MBTimeManager.currentTimeMillis() - lastUpdateTime > UPDATE_CONFIG_DURATION){
            return true;
        }else{
            return false;
        }
    }

    private long updateLastUpdateTime(){
        lastUpdateTime = MBTimeManager.currentTimeMillis();
        return lastUpdateTime;
    }

    private void enableUpdateConfig(){
        lastUpdateTime = 0;
    }


    @Override
    public void subscribeConfig(IMBConfigSubscriber instance) {
        if(instance != null && !TextUtils.isEmpty(instance.getConfigKey())){
            // A second subscriber with the same key replaces the first; a subscriber with an empty
            // key is ignored.
            subscriberMap.put(instance.getConfigKey(), instance);

            // Delivers current data at once, so a late subscriber need not wait for the next
            // refresh.
            MBConfigBean oConf = getConfig(instance.getConfigKey());
            if(oConf != null){
                instance.onConfigUpdate(oConf);
            }

        }
    }

    @Override
    public void unSubscribeConfig(IMBConfigSubscriber instance) {
        if(instance == null) return;

        // Removal is by key, so it drops whichever subscriber currently holds that key.
        subscriberMap.remove(instance.getConfigKey());
    }


    /**
     * Realtime config subscriber
     */

    private IMBConfigSubscriber realtimeConfigSubscriber = new IMBConfigSubscriber() {
        private static final String KEY_REALTIME = "realtime";

        @Override
        public void onConfigUpdate(MBConfigBean config) {
            // parseBoolean returns true only for the text true in any letter case; any other
            // value, including null, turns realtime off.
            MBSetting.setRealtimeValid(Boolean.parseBoolean(config.confValues));
        }

        @Override
        public void cleanConfig() {
            // do nothing
        }

        @Override
        public String getConfigKey() {
            return KEY_REALTIME;
        }
    };

}

/*
 * Routes per-pit ad results to registered listeners. Single-pit listeners in
 * AdDataUtil.queriesById get converted beans or a JSON string, and listeners under a
 * comma-separated key in queriesByStringKey get one combined list. Every callback, failures
 * included, is posted through AdThreadHelper.postToUi rather than invoked directly. findPitEnabled
 * reads the same two maps, and dispatchMtopResponse hands raw responses to a pool thread.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class AdsResponseHelper {
	
	/**
	 * 查询对应的pit广告位是否开启
	 * @param pitId
	 * @return
	 */
    public static boolean isPitEnabled(long pitId){
        boolean enable = findPitEnabled(pitId);
        return enable;
    }

    /**
     * 通知所有的监听器
     * @param resultMap
     */
    public static void notifyMultiPitListeners(HashMap resultMap){
        updateMultiPitListeners(resultMap);
    }
    /**
     * Builds one callback list per multi-pit listener. A key such as "101,205" is split into pit
     * ids, and the beans of each id present in resultMap are converted to the holder's bean class
     * and appended. If resultMap holds only 101, the listener gets just 101's beans, and a
     * listener with no matching id gets no callback at all.
     */
    public static void updateMultiPitListeners(HashMap<Long, List<BaseAdsBean>> resultMap){
        // Returns before reading the listener map when there are no results.
        if (resultMap.isEmpty()){
            AdLogger.info("","AdsResponseHelper no need to update callback pitIds="+resultMap.keySet());
            return;
        }
		ConcurrentHashMap<String, ListenerHolder> currentListeners = AdDataUtil.queriesByStringKey;
        if (currentListeners == null || currentListeners.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, ListenerHolder>> iterator = currentListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ListenerHolder> next = iterator.next();
            String[] pitIdKeys = next.getKey().split(",");
            ListenerHolder holder = next.getValue();
            List <BaseAdsBean> callbackAdsList = new ArrayList<>();
            try {
                for (String pitId : pitIdKeys){
                    // Long.valueOf throws on a non-numeric key part. The catch below then fails
                    // only this listener, and the loop goes on to the others.
                    if(resultMap.containsKey(Long.valueOf(pitId))){
                        List <BaseAdsBean> baseAds = resultMap.get(Long.valueOf(pitId));
                        List<BaseAdsBean> convertList = AdDataUtil.convertAdsToType(baseAds, holder.beanClass);
                        if(convertList==null || convertList.isEmpty()){
                            // nothing usable for this pit: report a bean that only carries the pitId
                            BaseAdsBean adBean = JSON.parseObject(String.format("{pitId:%s}",pitId),holder.beanClass);
                            callbackAdsList.add(adBean);
                        }else{
                            callbackAdsList.addAll(convertList);
                        }
                    }
                };
                if (!callbackAdsList.isEmpty()){
                    AdThreadHelper.postToUi(new AdListNotifyTask2(holder,callbackAdsList));
                }
            } catch (Exception e) {
                AdLogger.error("updateAdsListeners","notifyAllLister exception",e);
                AdThreadHelper.postToUi(new AdFailureTask(holder,e));
            }
        }

    }

    /**
     * 通知对应的监听器
     * @param resultMap
     */
    public static void notifyPitListeners(HashMap resultMap){
        updatePitListeners(resultMap);
    }
    /**
     * A holder with a bean class gets the list converted to that class. A holder with only a JSON
     * listener gets a string instead, and a holder with neither gets nothing. A null list skips
     * just that pit.
     */
    public static void updatePitListeners(HashMap<Long,List<BaseAdsBean>> resultMap){
        for(Map.Entry<Long, List<BaseAdsBean>> ads : resultMap.entrySet()){
            long pitId = ads.getKey();
            List<BaseAdsBean> baseAds = ads.getValue();
            if(baseAds==null){
                AdLogger.info("","AdsResponseHelper no need to update callback pitId="+pitId);
                continue;
            }
            ConcurrentHashMap<Long, ListenerHolder> currentListeners = AdDataUtil.queriesById;
            if (currentListeners == null) {
                continue;
            }
            ListenerHolder callback = currentListeners.get(pitId);
            if(callback==null ){
                continue;
            }
            try {
                if(callback.beanClass!=null){
                    List<? extends BaseAdsBean> result = baseAds;
                    List<? extends BaseAdsBean> convertList = AdDataUtil.convertAdsToType(result, callback.beanClass);
                    // A null conversion result sends nothing to this listener, not even a failure.
                    if(convertList!=null){
                        AdThreadHelper.postToUi(new AdUpdateNotifyTask2(callback,convertList));
                    }
                }else if(callback.jsonListener!= null){
                    String jsonStr = JSON.toJSONString(baseAds);
                    jsonStr = AdDataUtil.flattenMaterialContent(jsonStr);
                    AdThreadHelper.postToUi(new AdStringUpdateTask(callback,jsonStr));
                }
            } catch (Exception e) {
                AdLogger.error("updateAdsListeners","notfiyListener exception",e);
                // A conversion or serialization failure is reported to the same holder as a
                // failure notification, and the loop continues with the next pit.
                AdThreadHelper.postToUi(new AdFailureNotifyTask(callback,e));
            }
        }
    }

    /**
     * A single-pit registration decides first. Otherwise the first comma-key listener whose ids
     * include the pit decides, in the map's iteration order. A pit with no listener at all counts
     * as enabled.
     */
    public static boolean findPitEnabled(long pitId){
        ConcurrentHashMap<Long, ListenerHolder> currentListeners = AdDataUtil.queriesById;
        if (currentListeners != null && null != currentListeners.get(pitId)) {
            return currentListeners.get(pitId).enabled;
        }
        ConcurrentHashMap<String, ListenerHolder> stringKeyListeners = AdDataUtil.queriesByStringKey;
        if (stringKeyListeners != null) {
            Iterator<Map.Entry<String, ListenerHolder>> iterator = stringKeyListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ListenerHolder> next = iterator.next();
                String[] pitIdKeys = next.getKey().split(",");
                ListenerHolder holder = next.getValue();
                for (String pitIdKey : pitIdKeys){
                    // Long.valueOf returns a boxed Long, but comparing it with the primitive pitId
                    // unboxes it, so this compares values rather than references.
                    if (Long.valueOf(pitIdKey) == pitId){
                        return holder.enabled;
                    }
                };
            }
        }
        return true;
    }
    
    /**
     * 处理广告返回的消息
     * @param response
     */
    public static void dispatchMtopResponse(MtopResponse response){
        // Null responses are dropped, and the rest are processed off the calling thread.
        if(response!=null){
            Runnable runnable = new AdResponseProcessor(response);
            AdThreadHelper.postToPool(runnable);
        }
    }
}

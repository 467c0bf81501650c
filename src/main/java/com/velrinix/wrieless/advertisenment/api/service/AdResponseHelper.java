/*
 * Turns a parsed ad list or a failure into UI-thread notifications for the listeners in a holder.
 * handleResponse moves parsing to the worker pool through SingleAdResponseTask, which calls back
 * into notifyAdList or notifyFail. dispatchAdList chooses typed or JSON delivery by whether the
 * holder has a bean class.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 *
 * 处理mtop的response，分发给不同的listener
 *
 */
public class AdResponseHelper {
    public static void notifyAdList(ListenerHolder listeners, List adDataList) {
        dispatchAdList(listeners, adDataList);
    }

    /**
     * A null list returns without any notification, and the holder must be non-null. With a bean
     * class, the list is converted and sent to the typed listeners. Without one, it is serialized
     * and flattened once, and the same text goes to whichever JSON listeners are set, possibly
     * both.
     */
    public static void dispatchAdList(ListenerHolder listeners, List<BaseAdsBean> adsList) {
        if (adsList == null) {
            return;
        }

        try {
            // 需要返回给 listener 的 json 文本
            String responseJson;
            if (listeners.beanClass != null) {
                List adsData = AdDataUtil.convertAdsToType(adsList, listeners.beanClass);
                AdThreadHelper.postToUi(new AdListNotifyTask(listeners, adsData));
            } else {
                responseJson = AdDataUtil.flattenMaterialContent(JSON.toJSONString(adsList));
                if (listeners.jsonListener != null) {
                    AdThreadHelper.postToUi(new JsonAdNotifyTask(listeners, responseJson));
                }
                if (listeners.newJsonListener != null) {
                    AdThreadHelper.postToUi(new NewJsonAdNotifyTask(listeners, responseJson));
                }
            }
        } catch (Exception e) {
            AdLogger.logException("SingleAdsRespHelper", "notifyListener exception", e);
            // A conversion or serialization failure is reported as a -2/60004 failure through the
            // same UI path.
            dispatchFail(listeners, -2, 60004, e.getMessage());
        }
    }

    public static void notifyFail(ListenerHolder listeners, int errorType, int errorCode, String errorMsg) {
        dispatchFail(listeners, errorType, errorCode, errorMsg);
    }

    /**
     * 在线程池中处理mtop返回的结果
     */
    public static void handleResponse(MtopResponse response, ListenerHolder listeners, boolean updateDb) {
        // A holder that has only a station listener counts as having none. The failure text is the
        // same for every rejected case, and a null holder gets no notification at all.
        if (response == null || listeners == null
                || (listeners.listener == null && listeners.jsonListener == null
                && listeners.newListener == null && listeners.newJsonListener == null)) {
            // 返回失败结果通知 listeners
            if (listeners != null) {
                dispatchFail(listeners, -1, 60003, "response || response.getDataJsonObject is null!");
            }
            return;
        }
        AdThreadHelper.postToPool(new SingleAdResponseTask(response, updateDb, listeners));
    }

    public static void dispatchFail(ListenerHolder listeners, int errorType, int errorCode, String errorMsg) {
        AdThreadHelper.postToUi(new AdFailNotifyTask(listeners, errorType, errorCode, errorMsg));
    }
}

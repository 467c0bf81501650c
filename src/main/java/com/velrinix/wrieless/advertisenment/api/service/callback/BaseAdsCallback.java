/*
 * Routes MTOP outcomes to the response helper or listener that matches a numeric request type.
 * dispatchSuccess hands the raw response to a per-type helper, and dispatchError logs and then
 * notifies the ads listener, the station listener or the expose helper. reportMtopError logs and
 * notifies the ads listener whatever the type. Request types that match no branch are ignored on
 * both dispatch paths.
 */
package com.velrinix.wrieless.advertisenment.api.service.callback;

import com.velrinix.wrieless.advertisenment.api.service.biz.AdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.ClazzAndListener;
import com.velrinix.wrieless.advertisenment.api.service.biz.ExposeAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.SingleAdsRespHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.StationAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import mtopsdk.mtop.domain.MtopResponse;

public class BaseAdsCallback {

    /**
     * Uses the runtime subclass name, so logs raised through AdsMtopIRemoteListener carry that
     * name rather than BaseAdsCallback.
     */
    private final String tag = getClass().getSimpleName();

    public void dispatchSuccess(int requestType, final MtopResponse mtopResponse,
                                final ClazzAndListener listener) {
        // Types 1 and 3 are handled alike, and only type 11 passes true as the third argument.
        // Type 2 gets no listener.
        if (requestType == 2) {
            AdsResponseHelper.processAdInfoResponse(mtopResponse);
        } else if (requestType == 11) {
            SingleAdsRespHelper.processSingleAdInfoResponse(mtopResponse, listener, true);
        } else if (requestType == 1) {
            SingleAdsRespHelper.processSingleAdInfoResponse(mtopResponse, listener, false);
        } else if (requestType == 3) {
            SingleAdsRespHelper.processSingleAdInfoResponse(mtopResponse, listener, false);
        } else if (requestType == 20) {
            StationAdsResponseHelper.processStationAdInfoResponse(mtopResponse, listener);
        } else if (requestType == 17) {
            // Only the request type is passed on; the response body is not used for type 17.
            ExposeAdsResponseHelper.checkAndRetryAdUT(requestType);
        }
    }

    public void dispatchError(int requestType, String responseCode,
                              String retMsg, final ClazzAndListener listener) {
        // Type 2 is only logged, with no listener notified.
        if (requestType == 2) {
            LogHelper.error(tag, "REQUEST_TYPE_ADS_MSHOW MTOP_ERR:code:", responseCode + ";reason:" + retMsg);
        } else if (requestType == 3) {
            LogHelper.error(tag, "REQUEST_TYPE_ADS_PAGE_MRECOMMEND MTOP_ERR:code:", responseCode + ";reason:" + retMsg);
            if (listener != null && listener.adsListener != null) {
                // Failures report -1 and 60002 with "code;reason", the same values used for types
                // 1 and 11 and by reportMtopError.
                listener.adsListener.onFail(-1, 60002, responseCode + ";" + retMsg);
            }
        } else if (requestType == 11 || requestType == 1) {
            LogHelper.error(tag, "REQUEST_TYPE_ADS_SHOW MTOP_ERR:code:",
                responseCode + ";reason:" + retMsg);
            if (listener != null && listener.adsListener != null) {
                listener.adsListener.onFail(-1, 60002, responseCode + ";" + retMsg);
            }
        } else if (requestType == 20) {
            LogHelper.error(tag, "REQUEST_TYPE_ADS_STATION MTOP_ERR:code:",
                responseCode + ";reason:" + retMsg);
            if (listener != null && listener.stationListener != null) {
                // Type 20 reports through stationListener rather than adsListener.
                listener.stationListener.onFail(-1, 60002, responseCode + ";" + retMsg);
            }
        } else if (requestType == 17) {
            LogHelper.error(tag, "EXPOSE MTOP_ERR:code:", responseCode + ";reason:" + retMsg);
            ExposeAdsResponseHelper.processExposeFailed(listener);
        }
    }

    public void reportMtopError(int requestType, String responseCode,
                                String retMsg, final ClazzAndListener listener) {
        LogHelper.error(tag, "REQUEST_MTOP_ERR:code:", responseCode + ";reason:" + retMsg);
        // Notifies adsListener for every request type, including station requests, whose
        // stationListener is not called here.
        if (listener != null && listener.adsListener != null) {
            listener.adsListener.onFail(-1, 60002, responseCode + ";" + retMsg);
        }

    }
}

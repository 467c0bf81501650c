/*
 * Routes network outcomes to handlers by integer request type. Successful responses go through
 * dispatchResponse, system errors through dispatchError and business errors through
 * handleMtopError, and subclasses supply the holder when they call them. dispatchResponse and
 * dispatchError do nothing for a type they have no branch for.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 广告请求 Base 类
 *
 */
public class AdRequestBase {

    /**
     * Simple name of the runtime class, so a subclass such as MtopRequestListener logs under its
     * own name.
     */
    public final String tag = getClass().getSimpleName();

    public void dispatchResponse(int requestType, MtopResponse mtopResponse, ListenerHolder listeners) {
        // Types 1 and 3 pass the response on without touching the database, and type 11 takes the
        // same path with DB updating on. Type 20 goes to the station path. Type 17 only schedules
        // a retry keyed by its type and does not read the response.
        if (requestType == 2) {
            // ADS_MSHOW
            AdsResponseHelper.dispatchMtopResponse(mtopResponse);
        } else if (requestType == 11) {
            // ADS_SHOW，需要更新 DB
            AdResponseHelper.handleResponse(mtopResponse, listeners, true);
        } else if (requestType == 1) {
            // ADS_SHOW
            AdResponseHelper.handleResponse(mtopResponse, listeners, false);
        } else if (requestType == 3) {
            // ADS_PAGE_MRECOMMEND
            AdResponseHelper.handleResponse(mtopResponse, listeners, false);
        } else if (requestType == 20) {
            // ADS_STATION
            StationAdHelper.handleStationResponse(mtopResponse, listeners);
        } else if (requestType == 17) {
            // EXPOSE
            ExposeAdsHelper.scheduleAdUTRetry(requestType);
        }
    }

    public void dispatchError(int requestType, String code, String reason, ListenerHolder listeners) {
        // Type 2 is only logged. Types 1, 3 and 11 notify only the legacy listener, and type 20
        // only the station listener, each with type -1, code 60002 and the message "code;reason".
        // Type 17 hands the whole holder to the expose helper.
        if (requestType == 2) {
            AdLogger.logError(tag, "REQUEST_TYPE_ADS_MSHOW MTOP_ERR:code:",code+";reason:"+reason);
        } else if (requestType == 3) {
            AdLogger.logError(tag, "REQUEST_TYPE_ADS_PAGE_MRECOMMEND MTOP_ERR:code:",code+";reason:"+reason);
            if (listeners != null) {
                GetAdInfoListener listener = listeners.listener;
                if (listener != null) {
                    listener.onFail(-1, 60002, code+";"+reason);
                }
            }
        } else if (requestType == 1 || requestType == 11) {
            AdLogger.logError(tag, "REQUEST_TYPE_ADS_SHOW MTOP_ERR:code:",code+";reason:"+reason);
            if (listeners != null) {
                GetAdInfoListener listener = listeners.listener;
                if (listener != null) {
                    listener.onFail(-1, 60002, code+";"+reason);
                }
            }
        } else if (requestType == 20) {
            AdLogger.logError(tag, "REQUEST_TYPE_ADS_STATION MTOP_ERR:code:",code+";reason:"+reason);
            if (listeners != null) {
                GetStationAdInfoListener stationListener = listeners.stationListener;
                if (stationListener != null) {
                    stationListener.onFail(-1, 60002, code+";"+reason);
                }
            }
        } else if (requestType == 17) {
            AdLogger.logError(tag, "EXPOSE MTOP_ERR:code:",code+";reason:"+reason);
            ExposeAdsHelper.insertAdUTArgsAsync(listeners);
        }
    }


    /**
     * requestType is not consulted here. Every business error is logged and reported to the legacy
     * listener alone, so code FAIL with message busy becomes onFail(-1, 60002, "FAIL;busy").
     */
    public void handleMtopError(int requestType, String errorCode, String errorMessage, ListenerHolder listeners) {
        AdLogger.logError(tag, "REQUEST_MTOP_ERR:code:",errorCode+";reason:"+errorMessage);
        if (listeners != null) {
            GetAdInfoListener listener = listeners.listener;
            if (listener != null) {
                listener.onFail(-1, 60002, errorCode+";"+errorMessage);
            }
        }
    }




}

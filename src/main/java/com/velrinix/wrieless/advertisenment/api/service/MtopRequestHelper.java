/*
 * Builds and starts remote calls through the mtop RemoteBusiness library, using the context, ttid
 * and wua setting held by the ad engine. It also copies the set fields of an AdRequest into
 * specific request objects. Both send methods return silently, with no callback, when an argument
 * is missing or the engine lacks a configuration or context. The fill methods prepare a request
 * before it is sent: each writes only fields that carry a value and returns the same request
 * object, so calls can be chained.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsMshowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowCnuserAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowOfflineAdPreloadRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopRequestHelper {
    public static void sendRequest(IMTOPDataObject request, int id, Class<?> clazz, IRemoteBaseListener remoteBaseListener) {
        // A null request, a negative id or a null response class ends the call. The id and clazz
        // are later handed to startRequest.
        if (request == null || id < 0 || clazz == null) {
            return;
        }

        if (AdEngine.getInstance() == null || AdEngine.getInstance().getConfiguration() == null || AdEngine.getInstance().getContext() == null) {
            return;
        }
        if (remoteBaseListener == null) {
            return;
        }
        // The listener is registered on the business object before startRequest, so it receives
        // the response for this id.
        RemoteBusiness remoteBusiness = RemoteBusiness.build(AdEngine.getInstance().getContext(), request, AdEngine.getInstance().getConfiguration().getTtid()).registeListener(remoteBaseListener);
        MtopBusiness mtopBusiness = remoteBusiness.reqContext(AdEngine.getInstance().getContext());
        // With wua enabled, the business object is cast to MtopBuilder to switch it on, and this
        // is set before startRequest is called.
        if (AdEngine.getInstance().getConfiguration().isUseWua()) {
            ((MtopBuilder) mtopBusiness).useWua();
        }

        remoteBusiness.startRequest(id, clazz);
    }


    public static void sendRequestWithHeaders(long scene, long pit, IMTOPDataObject request, int id, Class<?> clazz, IRemoteBaseListener remoteBaseListener) {
        if (request == null || id < 0 || clazz == null) {
            return;
        }

        if (AdEngine.getInstance() == null || AdEngine.getInstance().getConfiguration() == null || AdEngine.getInstance().getContext() == null) {
            return;
        }
        if (remoteBaseListener == null) {
            return;
        }
        RemoteBusiness remoteBusiness = RemoteBusiness.build(AdEngine.getInstance().getContext(), request, AdEngine.getInstance().getConfiguration().getTtid()).registeListener(remoteBaseListener);
        MtopBusiness mtopBusiness = remoteBusiness.reqContext(AdEngine.getInstance().getContext());
        Map<String, String> headers = new HashMap<String, String>();
        // Only positive ids become headers. For scene 3 and pit 0 the map holds just
        // nbnetflow-scene=3; with neither value set, the map is empty but is still passed.
        if (scene > 0) {
            headers.put("nbnetflow-scene", String.valueOf(scene));
        }
        if (pit > 0) {
            headers.put("nbnetflow-pit", String.valueOf(pit));
        }
        remoteBusiness.headers(headers);
        if (AdEngine.getInstance().getConfiguration().isUseWua()) {
            ((MtopBuilder) mtopBusiness).useWua();
        }

        remoteBusiness.startRequest(id, clazz);
    }

    /**
     * adRequest is read without a null check. Empty strings and zero numbers are skipped, so those
     * fields keep whatever the request already holds. This method copies scene but not pit.
     */
    public static MtopMilavanGuoguoNbnetflowAdsMshowRequest fillMshowRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsMshowRequest request) {


        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }

        if (adRequest.account != 0) {
            request.setAccount(adRequest.account);
        }

        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }

        if (adRequest.scene != 0) {
            request.setScene(adRequest.scene);
        }

        return request;
    }

    /**
     * Same skip-if-unset pattern as above, copying pit but not scene.
     */
    public static MtopMilavanGuoguoNbnetflowAdsShowRequest fillAdsShowRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsShowRequest request) {
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }

        if (adRequest.account != 0) {
            request.setAccount(adRequest.account);
        }

        if (adRequest.pit != 0) {
            request.setPit(adRequest.pit);
        }

        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }

        return request;
    }

    /**
     * Account is not copied for this request type; appName, pit and condition follow the
     * skip-if-unset rule.
     */
    public static MtopMilavanNbnetflowCnuserAdsShowRequest fillCnuserAdsShowRequest(AdRequest adRequest, MtopMilavanNbnetflowCnuserAdsShowRequest request) {
        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }

        if (adRequest.pit != 0) {
            request.setPit(adRequest.pit);
        }

        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }


        return request;
    }

    /**
     * Only pageId and condition are copied, each only when non-empty.
     */
    public static MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest fillPageMrecommendRequest(AdRequest adRequest, MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest request) {
        if (!TextUtils.isEmpty(adRequest.pageId)) {
            request.setPageId(adRequest.pageId);
        }

        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }

        return request;
    }

    /**
     * Copies condition and appName, each only when non-empty.
     */
    public static MtopMilavanNbnetflowOfflineAdPreloadRequest fillOfflinePreloadRequest(AdRequest adRequest, MtopMilavanNbnetflowOfflineAdPreloadRequest request) {
        if (!TextUtils.isEmpty(adRequest.condition)) {
            request.setCondition(adRequest.condition);
        }

        if (!TextUtils.isEmpty(adRequest.appName)) {
            request.setAppName(adRequest.appName);
        }
        return request;
    }

}

/*
 * Sends ad calls through the mtop remote business layer and fills the typed ad request objects
 * they send. Both request overloads check their inputs and the engine state, build a
 * RemoteBusiness from the engine's context and ttid, register the listener and optionally switch
 * on wua before starting the call. The second overload also adds scene and pit ids as headers. The
 * processAdRequest overloads copy the set fields of a shared AdRequest onto one specific mtop
 * request object and return that same object, ready to be passed to request.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsMshowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowCnuserAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowOfflineAdPreloadRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * @Description: mtop的一些设置
 */
public class MtopUtil {

    /**
     * 广告远程调用的通用方法
     * @param request 请求参数
     * @param type 请求类型
     * @param clazz 返回结果的类对象
     * @param listener 远程调用事件回调
     */
    public static void request(IMTOPDataObject request,int type,Class<?> clazz,IRemoteBaseListener listener){
        // If any argument or engine part is missing, the call returns without sending and without
        // telling the listener, so the caller gets no callback at all.
        if(request==null || type<0 || clazz==null || AdEngine.getInstance()==null || AdEngine.getInstance().getConfiguration()==null
                || AdEngine.getInstance().getContext()==null || listener==null){
            return;
        }
        //建立远程业务请求
        RemoteBusiness business = RemoteBusiness.build(AdEngine.getInstance().getContext(), request, AdEngine.getInstance().getConfiguration().getTtid()).registeListener(listener);
        // The builder comes from setting the request context, and wua has to be switched on
        // through it before startRequest sends the call.
        MtopBuilder builder = business.reqContext(AdEngine.getInstance().getContext());
        if(AdEngine.getInstance().getConfiguration().isUseWua()){
            //设置使用wua
            builder.useWua();
        }
        // The type is passed straight through, and clazz names the class the result is turned into
        // for the listener.
        business.startRequest(type, clazz);
    }

    /**
     * 广告远程调用的通用方法
     * @param scene 场景ID
     * @param pit 点位ID
     * @param request 请求参数
     * @param type 请求类型
     * @param clazz 返回结果的类对象
     * @param listener 远程调用事件回调
     */
    public static void request(long scene,long pit,IMTOPDataObject request,int type,Class<?> clazz,IRemoteBaseListener listener){
        if(request==null || type<0 || clazz==null || AdEngine.getInstance()==null || AdEngine.getInstance().getConfiguration()==null
                || AdEngine.getInstance().getContext()==null || listener==null){
            return;
        }

        RemoteBusiness business = RemoteBusiness.build(AdEngine.getInstance().getContext(), request, AdEngine.getInstance().getConfiguration().getTtid()).registeListener(listener);
        MtopBuilder builder = business.reqContext(AdEngine.getInstance().getContext());
        // Only positive ids become headers. For example, scene 12 and pit 0 give just
        // nbnetflow-scene "12". With both at zero or below, an empty map is still set.
        HashMap<String,String> heads = new HashMap<String,String>();
        if(scene>0){
            heads.put("nbnetflow-scene",String.valueOf(scene));
        }
        if(pit>0){
            heads.put("nbnetflow-pit",String.valueOf(pit));
        }
        business.headers(heads);
        if(AdEngine.getInstance().getConfiguration().isUseWua()){
            //设置使用wua
            builder.useWua();
        }

        business.startRequest(type, clazz);
    }

    /**
     * Empty strings and zero numbers count as unset, so the target keeps its own value for them.
     * This variant copies scene but not pit.
     */
    public static MtopMilavanGuoguoNbnetflowAdsMshowRequest processAdRequest(AdRequest request, MtopMilavanGuoguoNbnetflowAdsMshowRequest mtopGuoGuoAd) {
        if (!TextUtils.isEmpty(request.appName)) {
            mtopGuoGuoAd.setAppName(request.appName);
        }
        if (request.account != 0) {
            mtopGuoGuoAd.setAccount(request.account);
        }
        if (!TextUtils.isEmpty(request.condition)) {
            mtopGuoGuoAd.setCondition(request.condition);
        }
        if (request.scene != 0) {
            mtopGuoGuoAd.setScene(request.scene);
        }
        return mtopGuoGuoAd;
    }

    /**
     * 广告展示接口参数处理
     * @param request
     * @param mtopGuoGuoAd
     * @return
     */
    public static MtopMilavanGuoguoNbnetflowAdsShowRequest processAdRequest(AdRequest request, MtopMilavanGuoguoNbnetflowAdsShowRequest mtopGuoGuoAd) {
        if (!TextUtils.isEmpty(request.appName)) {
            mtopGuoGuoAd.setAppName(request.appName);
        }
        if (request.account != 0) {
            mtopGuoGuoAd.setAccount(request.account);
        }
        if (request.pit != 0) {
            mtopGuoGuoAd.setPit(request.pit);
        }
        if (!TextUtils.isEmpty(request.condition)) {
            mtopGuoGuoAd.setCondition(request.condition);
        }
        return mtopGuoGuoAd;
    }

    /**
     * 菜鸟广告展示接口参数处理
     * @param request
     * @param MtopMilavanAd
     * @return
     */
    public static MtopMilavanNbnetflowCnuserAdsShowRequest processMilavanAdRequest(AdRequest request,MtopMilavanNbnetflowCnuserAdsShowRequest MtopMilavanAd){
        if(!TextUtils.isEmpty(request.appName)){
            MtopMilavanAd.setAppName(request.appName);
        }
        if(request.pit!=0){
            MtopMilavanAd.setPit(request.pit);
        }
        if (!TextUtils.isEmpty(request.condition)) {
            MtopMilavanAd.setCondition(request.condition);
        }
        return MtopMilavanAd;
    }
    /**
     * Only pageId and condition are copied, each skipped when empty.
     */
    public static MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest processAdRequest(AdRequest request, MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest mtopGuoGuoAd) {
        if (!TextUtils.isEmpty(request.pageId)) {
            mtopGuoGuoAd.setPageId(request.pageId);
        }
        if (!TextUtils.isEmpty(request.condition)) {
            mtopGuoGuoAd.setCondition(request.condition);
        }
        return mtopGuoGuoAd;
    }

    /**
     * Copies condition and appName, each skipped when empty.
     */
    public static MtopMilavanNbnetflowOfflineAdPreloadRequest processAdRequest(AdRequest request, MtopMilavanNbnetflowOfflineAdPreloadRequest mtop) {
        if (!TextUtils.isEmpty(request.condition)) {
            mtop.setCondition(request.condition);
        }
        if (!TextUtils.isEmpty(request.appName)) {
            mtop.setAppName(request.appName);
        }
        return mtop;
    }



}

/*
 * Holds the parameters for the page mrecommend request and implements the mtopsdk IMTOPDataObject
 * interface. It carries only two string parameters, condition and pageId, next to the API name,
 * the version and the ECODE and session flags. All of them are public instance fields with plain
 * accessors.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.ads.page.mrecommend.cn V1.0
 */
public class MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.ads.page.mrecommend.cn";

    /**
     * API版本
     */
    public String VERSION = "1.0";

    /**
     * 是否需要ECODE
     */
    public boolean NEED_ECODE = false;

    /**
     * 是否需要Session
     */
    public boolean NEED_SESSION = true;


    /**
     * Both parameters start as null, and neither setter checks its argument, so null or empty
     * strings are stored unchanged.
     */
    public String condition = null;
    public String pageId = null;


    /**
     * These getters and setters give bean-style access to the same fields that code may also read
     * or write directly.
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setCondition(String condition){
        this.condition = condition;
    }

    public String getCondition(){
        return this.condition;
    }
    public void setPageId(String pageId){
        this.pageId = pageId;
    }

    public String getPageId(){
        return this.pageId;
    }

}

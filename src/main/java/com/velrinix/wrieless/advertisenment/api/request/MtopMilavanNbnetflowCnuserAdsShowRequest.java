/*
 * Holds the parameters for the cnuser show request and implements the mtopsdk IMTOPDataObject
 * interface. It has the same condition, appName and pit parameters as
 * MtopMilavanGuoguoNbnetflowAdsShowRequest but no account field. Every field is public and can be
 * reached through a plain getter and setter.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.cnuser.ads.show V1.0
 */
public class MtopMilavanNbnetflowCnuserAdsShowRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.cnuser.ads.show";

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
     * condition and appName default to null.
     */
    public String condition = null;
    public String appName = null;
    /**
     * pit is a primitive long that defaults to 0, so leaving it unset and setting it to 0 produce
     * identical instances.
     */
    public long pit = 0;


    /**
     * The setters store their argument without checks and affect only this instance.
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
    public void setAppName(String appName){
        this.appName = appName;
    }

    public String getAppName(){
        return this.appName;
    }
    public void setPit(long pit){
        this.pit = pit;
    }

    public long getPit(){
        return this.pit;
    }

}

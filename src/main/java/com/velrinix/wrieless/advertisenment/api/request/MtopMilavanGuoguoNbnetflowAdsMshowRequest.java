/*
 * Holds the parameters for the mshow request and implements the mtopsdk IMTOPDataObject interface.
 * It pairs two string parameters, condition and appName, with two long parameters, account and
 * scene. Each is exposed both as a public field and through a getter and setter.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.ads.mshow.cn V1.0
 */
public class MtopMilavanGuoguoNbnetflowAdsMshowRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.ads.mshow.cn";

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
     * condition and appName default to null until they are set.
     */
    public String condition = null;
    public String appName = null;
    /**
     * Here account is a long, not a String as in the reply requests, and like scene it defaults to
     * 0. A caller that holds an account as text must parse it before calling setAccount.
     */
    public long account = 0;
    public long scene = 0;


    /**
     * The accessors modify only this instance, because every field, including API_NAME and
     * VERSION, is non-static.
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
    public void setAccount(long account){
        this.account = account;
    }

    public long getAccount(){
        return this.account;
    }
    public void setScene(long scene){
        this.scene = scene;
    }

    public long getScene(){
        return this.scene;
    }

}

/*
 * Holds the parameters for the show request and implements the mtopsdk IMTOPDataObject interface.
 * It carries the condition and appName strings plus the pit and account longs. Every field is
 * public and mutable, and each has a getter and setter that do nothing beyond the read or write.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.nbnetflow.ads.show.cn V1.0
 */
public class MtopMilavanGuoguoNbnetflowAdsShowRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.nbnetflow.ads.show.cn";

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
     * The string parameters default to null.
     */
    public String condition = null;
    public String appName = null;
    /**
     * pit and account are primitive longs that start at 0, so a value of 0 cannot be told apart
     * from a value that was never set.
     */
    public long pit = 0;
    public long account = 0;


    /**
     * The fields match those of MtopMilavanNbnetflowOfflineAdPreloadRequest, and the two classes
     * differ only in the initial values of API_NAME and VERSION.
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
    public void setAccount(long account){
        this.account = account;
    }

    public long getAccount(){
        return this.account;
    }

}

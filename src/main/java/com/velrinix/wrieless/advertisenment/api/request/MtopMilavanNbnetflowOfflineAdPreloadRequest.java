/*
 * Holds the parameters for the offline ad preload request and implements the mtopsdk
 * IMTOPDataObject interface. Its VERSION starts at "1.1", while the other request classes here
 * start at "1.0". The parameters condition, appName, pit and account are public fields with plain
 * accessors.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.offline.ad.preload V1.1
 */
public class MtopMilavanNbnetflowOfflineAdPreloadRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.offline.ad.preload";

    /**
     * API版本
     */
    public String VERSION = "1.1";

    /**
     * 是否需要ECODE
     */
    public boolean NEED_ECODE = false;

    /**
     * 是否需要Session
     */
    public boolean NEED_SESSION = true;


    /**
     * The two string parameters start as null.
     */
    public String condition = null;
    public String appName = null;
    /**
     * pit and account are longs that default to 0. setAccount takes a long, so an account held as
     * text must be converted before it is stored.
     */
    public long pit = 0;
    public long account = 0;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    /**
     * setVERSION overwrites the "1.1" default for this instance only, and other instances still
     * start from the literal.
     */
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

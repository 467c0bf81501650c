/*
 * Holds the parameters for the expose mreply request and implements the mtopsdk IMTOPDataObject
 * interface. Unlike MtopMilavanGuoguoAdsExposeReplyRequest, it holds a utArgsList string in place
 * of utArgs, alongside account and extArgsMapper. Every field is public and mutable, with a plain
 * getter and setter.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.ads.expose.mreply.cn V1.0
 */
public class MtopMilavanGuoguoAdsExposeMreplyRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.ads.expose.mreply.cn";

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
     * All three parameters are strings that default to null. utArgsList is a single String, so any
     * list it carries must already be combined into one string by the caller.
     */
    public String utArgsList = null;
    public String account = null;
    public String extArgsMapper = null;


    /**
     * The accessors below read or overwrite the public fields directly with no checks, so a null
     * passed to any String setter is stored as it is.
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

    public void setUtArgsList(String utArgsList){
        this.utArgsList = utArgsList;
    }

    public String getUtArgsList(){
        return this.utArgsList;
    }
    public void setAccount(String account){
        this.account = account;
    }

    public String getAccount(){
        return this.account;
    }
    public void setExtArgsMapper(String extArgsMapper){
        this.extArgsMapper = extArgsMapper;
    }

    public String getExtArgsMapper(){
        return this.extArgsMapper;
    }

}

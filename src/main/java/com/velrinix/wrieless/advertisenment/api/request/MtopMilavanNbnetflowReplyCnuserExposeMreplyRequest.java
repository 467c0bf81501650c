/*
 * Holds the parameters for the cnuser expose mreply request and implements the mtopsdk
 * IMTOPDataObject interface. It carries extArgsMapper, a numeric accountType and a utArgsList
 * string. Each is a public field with a getter and setter that do no checking.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.reply.cnuser.expose.mreply V1.0
 */
public class MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.reply.cnuser.expose.mreply";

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
     * extArgsMapper and utArgsList start as null.
     */
    public String extArgsMapper = null;
    /**
     * accountType is a primitive long initialised to 0, so callers that never set it leave 0 in
     * place.
     */
    public long accountType = 0;
    /**
     * utArgsList is one String, so several entries must be combined into a single string before
     * setUtArgsList is called.
     */
    public String utArgsList = null;


    /**
     * The API name, version and flag accessors change only this instance, and a new instance
     * starts again from the field initialisers.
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

    public void setExtArgsMapper(String extArgsMapper){
        this.extArgsMapper = extArgsMapper;
    }

    public String getExtArgsMapper(){
        return this.extArgsMapper;
    }
    public void setAccountType(long accountType){
        this.accountType = accountType;
    }

    public long getAccountType(){
        return this.accountType;
    }
    public void setUtArgsList(String utArgsList){
        this.utArgsList = utArgsList;
    }

    public String getUtArgsList(){
        return this.utArgsList;
    }

}

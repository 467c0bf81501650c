/*
 * Holds the parameters for the expose reply request and implements the mtopsdk IMTOPDataObject
 * interface. Its public fields and the getter and setter pairs over them are its only state, and
 * nothing is validated or derived.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.ads.expose.reply.cn V1.0
 */
public class MtopMilavanGuoguoAdsExposeReplyRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.ads.expose.reply.cn";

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
     * This field is itself named setExtArgsMapper, so its bean accessors are setSetExtArgsMapper
     * and getSetExtArgsMapper. Renaming the field changes the field name and both method names
     * together.
     */
    public String setExtArgsMapper;
    public String utArgs = null;
    /**
     * Unlike the other string parameters, account starts as the string "0" rather than null, so an
     * account that was never set still holds a value.
     */
    public String account = "0";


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

    public void setSetExtArgsMapper(String setExtArgsMapper){
        this.setExtArgsMapper = setExtArgsMapper;
    }

    public String getSetExtArgsMapper(){
        return this.setExtArgsMapper;
    }
    public void setUtArgs(String utArgs){
        this.utArgs = utArgs;
    }

    public String getUtArgs(){
        return this.utArgs;
    }
    public void setAccount(String account){
        this.account = account;
    }

    public String getAccount(){
        return this.account;
    }

}

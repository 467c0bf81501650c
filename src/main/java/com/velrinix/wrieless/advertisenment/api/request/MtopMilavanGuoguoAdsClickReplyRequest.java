/*
 * Holds the parameters for the click reply request and implements the mtopsdk IMTOPDataObject
 * interface. Callers fill utArgs, account and extArgsMapper on an instance. The API name, the
 * version and the two flags sit beside them as ordinary public fields, each with a getter and
 * setter that read or replace it directly.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.ads.click.reply.cn V1.0
 */
public class MtopMilavanGuoguoAdsClickReplyRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.ads.click.reply.cn";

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
     * All three request parameters are strings that stay null until a setter or a direct field
     * write supplies them.
     */
    public String utArgs = null;
    public String account = null;
    public String extArgsMapper = null;


    /**
     * Each accessor pair below reads or replaces the field of the same name on this instance only,
     * because none of these fields is static.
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
    public void setExtArgsMapper(String extArgsMapper){
        this.extArgsMapper = extArgsMapper;
    }

    public String getExtArgsMapper(){
        return this.extArgsMapper;
    }

}

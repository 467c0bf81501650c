/*
 * Holds the parameters for the cnuser click reply request and implements the mtopsdk
 * IMTOPDataObject interface. It carries the extArgsMapper and utArgs strings with a numeric
 * accountType. Unlike MtopMilavanGuoguoAdsClickReplyRequest, it has no account string. Every
 * field, including the API name, the version and the flags, is a public instance field with a
 * direct getter and setter.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop Api : mtop.milavan.cnt.netflow.reply.cnuser.click.reply V1.0
 */
public class MtopMilavanNbnetflowReplyCnuserClickReplyRequest implements IMTOPDataObject {
    /**
     * API名称
     */
    public String API_NAME = "mtop.milavan.cnt.netflow.reply.cnuser.click.reply";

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
     * extArgsMapper and utArgs start as null until they are set.
     */
    public String extArgsMapper = null;
    public String utArgs = null;
    /**
     * accountType is a primitive long that starts at 0, so an unset type and an explicit 0 cannot
     * be told apart.
     */
    public long accountType = 0;


    /**
     * None of these accessors validates or transforms values, and each one is a straight read or
     * write of one field.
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
    public void setUtArgs(String utArgs){
        this.utArgs = utArgs;
    }

    public String getUtArgs(){
        return this.utArgs;
    }
    public void setAccountType(long accountType){
        this.accountType = accountType;
    }

    public long getAccountType(){
        return this.accountType;
    }

}

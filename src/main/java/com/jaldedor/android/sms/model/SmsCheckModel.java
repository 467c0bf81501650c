/*
 * Holds the result of a pre-send message check: a title, a warning flag with its type and text,
 * whether sending is allowed and whether a recharge is needed. It extends BaseModel and adds only
 * plain accessors over private fields, and none of these fields constrains another here. Every
 * accessor first consults the static $ipChange hook and, when it is set, returns the ipc$dispatch
 * result instead of its own field. ipc$super handles super-call names and throws for every name it
 * receives.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class SmsCheckModel extends BaseModel {
    /**
     * Shared by all instances; while it is null, each getter returns its field and each setter
     * assigns it.
     */
    public static transient volatile IpChange $ipChange;

    private String title;

    private boolean haveWarning;

    private String warningType;

    private String messgae;

    /**
     * Both flags default to false, so a model whose flags were never set reports that sending is
     * not allowed and no recharge is needed.
     */
    private boolean canSend;

    private boolean needRecharge;

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
        }else {
            this.title = title;
        }
    }

    public boolean isHaveWarning() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("8518ed15", new Object[]{this});
        }
        return haveWarning;
    }

    public void setHaveWarning(boolean haveWarning) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            // Primitive flags are boxed so they fit the Object[] passed to ipc$dispatch.
            ipChange.ipc$dispatch("bff1a71b", new Object[]{this, new Boolean(haveWarning)});
        }else {
            this.haveWarning = haveWarning;
        }
    }

    public String getWarningType() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("a7a93b39", new Object[]{this});
        }
        return warningType;
    }

    public void setWarningType(String warningType) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("65355ac5", new Object[]{this, warningType});
        }else {
            this.warningType = warningType;
        }
    }

    public String getMessgae() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("f3a2f17c", new Object[]{this});
        }
        return messgae;
    }

    public void setMessgae(String messgae) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("87bec6e2", new Object[]{this, messgae});
        }else {
            this.messgae = messgae;
        }
    }

    public boolean isCanSend() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("d3c40079", new Object[]{this});
        }
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("69595c37", new Object[]{this, new Boolean(canSend)});
        }else {
            this.canSend = canSend;
        }
    }

    public boolean isNeedRecharge() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("db6bc0b2", new Object[]{this});
        }
        return needRecharge;
    }

    public void setNeedRecharge(boolean needRecharge) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("2da8afae", new Object[]{this, new Boolean(needRecharge)});
        }else {
            this.needRecharge = needRecharge;
        }
    }

    /**
     * Has no cases to match, so every call throws InstantReloadException; the message carries the
     * requested name, its String hashCode and this class's path, for example hashcode 97 for the
     * name a.
     */
    public static Object ipc$super(SmsCheckModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/model/SmsCheckModel"));
    }
}

/*
 * Carries the outcome of an address save: a warning flag and an array of message strings, read and
 * written only through their accessors. Each accessor first checks the static $ipChange hook and,
 * when it is set, hands the call to ipc$dispatch instead of touching the field.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class SaveAddrResultModel {
    public static transient volatile IpChange $ipChange;
    private boolean haveWarning;

    /**
     * The getter returns the same array reference that was set, with no copy, so callers share it;
     * it is null until set.
     */
    private String[] messages;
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
            // The flag is boxed into a Boolean so it fits the Object[] argument array.
            ipChange.ipc$dispatch("bff1a71b", new Object[]{this, new Boolean(haveWarning)});
        }else {
            this.haveWarning = haveWarning;
        }
    }

    public String[] getMessages() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String[]) ipChange.ipc$dispatch("9268c5d8", new Object[]{this});
        }
        return messages;
    }

    public void setMessages(String[] messages) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("7531c5aa", new Object[]{this, messages});
        }else {
            this.messages = messages;
        }
    }
}

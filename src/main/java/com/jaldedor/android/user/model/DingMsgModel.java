/*
 * Carries a flag for whether new unread messages exist, plus a URL, on top of BaseModel. Its
 * getters and setters go through the static $ipChange hook when it is set and touch the fields
 * otherwise.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 钉群助手 卡片信息
 *
 */

public class DingMsgModel extends BaseModel {
    /**
     * One hook is shared by all instances; while it is null, the accessors read and write the
     * fields directly.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * hasNewUnreadMsg : true
     * url : string
     */

    private boolean hasNewUnreadMsg;
    private String url;

    public boolean isHasNewUnreadMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The forwarded result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException; when unset, the field itself reads false.
            return ((Boolean) ipChange.ipc$dispatch("97d5484d", new Object[]{this})).booleanValue();
        }
        return this.hasNewUnreadMsg;
    }

    public void setHasNewUnreadMsg(boolean hasNewUnreadMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed so it fits in the Object argument array.
            ipChange.ipc$dispatch("a99e56e3", new Object[]{this, new Boolean(hasNewUnreadMsg)});
        } else {
            this.hasNewUnreadMsg = hasNewUnreadMsg;
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("de8f0660", new Object[]{this}) : this.url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1dea87e", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    // Instant-patch super-call hook; no super methods are routed here, so every name fails.
    public static Object ipc$super(DingMsgModel model, String methodName, Object... args) throws InstantReloadException {
        // A null methodName throws NullPointerException here, before the InstantReloadException is
        // built.
        methodName.hashCode();
        // The message names the method, its hashCode and this class's path; for the name "a" it
        // reports hashcode 97.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/DingMsgModel"));
    }
}

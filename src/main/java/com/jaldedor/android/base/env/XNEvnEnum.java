/*
 * Enumerates three environments, each with a numeric code and a description, maps an int back to a
 * constant, and answers environment checks by comparing codes rather than constant identity.
 */
package com.jaldedor.android.base.env;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum XNEvnEnum {
    ONLINE(0, "线上"),
    PRE_ONLINE(1, "预发"),
    DAILY(2, "日常");

    /**
     * Same dispatch hook as in XNConfig: when set, each method that reads it forwards to
     * ipc$dispatch with its own key and arguments.
     */
    public static transient volatile IpChange $ipChange;

    private int code;
    private String desc;

    /**
     * Enum constants are single shared instances, so this changes the code of that constant
     * everywhere; because the is checks compare codes, DAILY.setCode(0) would make
     * DAILY.isOnline() return true.
     */
    public XNEvnEnum setCode(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XNEvnEnum) ipChange.ipc$dispatch("3f6147af", new Object[]{this, new Integer(i)});
        }
        this.code = i;
        return this;
    }

    XNEvnEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public boolean isOnline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6971d628", new Object[]{this})).booleanValue();
        }
        // Compares against ONLINE's current code, so the result follows any setCode made on either
        // constant.
        return this.code == ONLINE.code;
    }

    public boolean isPreOnline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("64c10f57", new Object[]{this})).booleanValue();
        }
        return this.code == PRE_ONLINE.code;
    }

    public boolean isDaily() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("fec2f01a", new Object[]{this})).booleanValue();
        }
        return this.code == DAILY.code;
    }

    public int getCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("480bb15d", new Object[]{this})).intValue() : this.code;
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f24b4252", new Object[]{this}) : this.desc;
    }

    public XNEvnEnum setDesc(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XNEvnEnum) ipChange.ipc$dispatch("6a5a5786", new Object[]{this, desc});
        }
        this.desc = desc;
        return this;
    }

    /**
     * Maps 0 to ONLINE, 1 to PRE_ONLINE and 2 to DAILY by fixed numbers, not by the constants'
     * current codes; any other value, such as -1 or 7, also yields ONLINE.
     */
    public static XNEvnEnum fetch(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XNEvnEnum) ipChange.ipc$dispatch("9d805d84", new Object[]{new Integer(i)});
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return ONLINE;
                }
                return DAILY;
            } else {
                return PRE_ONLINE;
            }
        }
        return ONLINE;
    }

    /**
     * Always throws InstantReloadException, naming the requested method, its hash code and this
     * class.
     */
    public static Object ipc$super(XNEvnEnum instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/base/env/XNEvnEnum"));
    }

}

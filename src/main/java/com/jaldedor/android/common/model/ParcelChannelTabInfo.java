/*
 * Enumerates parcel list tabs, each pairing a display name with a status code and a home data
 * code. Several constants share a status, such as 2200 for COLLECTION and PIE_COLLECTION, or 2400
 * for both problem tabs. A status alone therefore does not pick out one tab. Getters and setters
 * consult the static $ipChange hook first and fall back to the fields.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum ParcelChannelTabInfo {

    PIE("待派件", "2100","2100"),
    COLLECTION("库存中", "2200","2200"),
    PIE_COLLECTION("已代收", "2200","2200"),
    ALREADY_SIGN("已签收", "2300","2300"),
    /**
     * Shares status 2300 with ALREADY_SIGN but has a different home data code, so the two are told
     * apart only by that code.
     */
    ALREADY_COLLECTION_SIGN("已代签", "2300","SIGN_NO_COUNT"),
    /**
     * PROBLEM and PROBLEM_NEW carry identical status and home data codes and differ only in their
     * tab name.
     */
    PROBLEM("问题件", "2400","DS_2400"),
    PROBLEM_NEW("异常件", "2400","DS_2400"),
    DELIVERY_HOME("上门中", "2270","2270")
    ;
    public static transient volatile IpChange $ipChange;
    private String tabName;
    private String status;
    private String homeDataCode;

    ParcelChannelTabInfo(String tabName, String status, String homeDataCode) {
        this.tabName = tabName;
        this.status = status;
        this.homeDataCode = homeDataCode;
    }

    public String getTabName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("fbf611af", new Object[]{this});
        }
        return tabName;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the tab name for every
     * user of the constant in the process; setStatus behaves the same way.
     */
    public void setTabName(String tabName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89cfad0f", new Object[]{this, tabName});
            return;
        }
        this.tabName = tabName;
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }
        return status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
            return;
        }
        this.status = status;
    }

    public String getHomeDataCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("2f6d194d", new Object[]{this});
        }
        return homeDataCode;
    }

    /**
     * Always throws InstantReloadException with the requested name and its hashCode; it never
     * returns.
     */
    public static Object ipc$super(ParcelChannelTabInfo info, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/model/ParcelChannelTabInfo"));
    }
}

/*
 * Serializable tab entry holding a name, a status and a home data code, plus a collection flag set
 * through a chainable setter. The second constructor copies the three strings from a
 * ParcelChannelTabInfo and leaves the flag false.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TabNavItemModel implements Serializable {
    // Hot-patch hook: when set, calls are routed to the installed patch.
    public static transient volatile IpChange $ipChange;
    public String tabName;
    public String status;
    public String homeDataCode;

    public boolean isAlreadyCollectionSign;

    /**
     * Returns this so the flag can be set inline after construction. With a patch installed, the
     * boolean is boxed and the patch's return value is returned instead of this.
     */
    public TabNavItemModel setAlreadyCollectionSign(boolean alreadyCollectionSign) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TabNavItemModel) change.ipc$dispatch("25598c88",
                    new Object[]{this, new Boolean(alreadyCollectionSign)});
        }
        isAlreadyCollectionSign = alreadyCollectionSign;
        return this;
    }

    public TabNavItemModel() {
    }

    public TabNavItemModel(ParcelChannelTabInfo tabInfo) {
        tabName = tabInfo.getTabName();
        status = tabInfo.getStatus();
        homeDataCode = tabInfo.getHomeDataCode();
    }
}

/*
 * Holds account figures: a share flag, a balance and a frozen balance as long values, a station
 * master flag and a preformatted balance string. Each accessor defers to the static $ipChange hook
 * when one is set. It unboxes long results from Number and boolean results from Boolean, and
 * otherwise reads or writes the field directly. No arithmetic on the amounts happens here.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ShareAccountInfoModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    private boolean shareFlag;// 是否分润
    /**
     * Kept as a long, so any fractional scaling is left to callers; it is not used to compute
     * balanceDcShow here.
     */
    private long balance;// 钱
    private boolean currentStationMaster;
    /**
     * Independent of balance; nothing here adds, subtracts or compares the two.
     */
    private long frozenBalance;
    /**
     * A ready display string. Setting balance does not update it, so both must be set together to
     * stay consistent.
     */
    private String balanceDcShow;

    public boolean isShareFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("dc9ca9ec", new Object[]{this})).booleanValue();
        }
        return shareFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c6dbf324", new Object[]{this, Boolean.valueOf(shareFlag)});
            return;
        }
        this.shareFlag = shareFlag;
    }

    public long getBalance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Cast to Number, then longValue, so an Integer returned by the hook is widened
            // instead of failing the cast.
            return ((Number)ipChange.ipc$dispatch("bbe96c21", new Object[]{this})).longValue();
        }
        return balance;
    }

    public void setBalance(long balance) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The long is boxed with Long.valueOf so it can be placed in the Object[] argument
            // array.
            ipChange.ipc$dispatch("f78d8b43", new Object[]{this, Long.valueOf(balance)});
            return;
        }
        this.balance = balance;
    }

    public boolean isCurrentStationMaster() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("3bc97112", new Object[]{this})).booleanValue();
        }
        return currentStationMaster;
    }

    public void setCurrentStationMaster(boolean currentStationMaster) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87e0c34e", new Object[]{this, Boolean.valueOf(currentStationMaster)});
            return;
        }
        this.currentStationMaster = currentStationMaster;
    }

    public long getFrozenBalance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("31305de1", new Object[]{this})).longValue();
        }
        return frozenBalance;
    }

    public void setFrozenBalance(long frozenBalance) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c075883", new Object[]{this, Long.valueOf(frozenBalance)});
            return;
        }
        this.frozenBalance = frozenBalance;
    }

    public String getBalanceDcShow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("f8fd9d7", new Object[]{this});
        }
        return balanceDcShow;
    }

    public void setBalanceDcShow(String balanceDcShow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("170b42e7", new Object[]{this, balanceDcShow});
            return;
        }
        this.balanceDcShow = balanceDcShow;
    }
}

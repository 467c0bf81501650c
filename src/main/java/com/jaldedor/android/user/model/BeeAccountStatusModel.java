/*
 * Holds an account's enablement status as an int code from 0 to 4, named by the constants, and
 * turns it into yes/no checks for callers. A new instance has status 0, the initial state, until
 * setStatus is called, and setStatus accepts any int.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 账号启用状态
 */
public class BeeAccountStatusModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * 0-初始化，1-待审核，2-审核通过启用，3-禁用，4-审核拒绝
     */
    private int status;

    /**
     * The predicates below compare against these numbers written as literals, so changing a
     * constant's value does not change what they test.
     */
    public static final int ACCOUNT_STATUS_INIT = 0;

    public static final int ACCOUNT_STATUS_NEED_REVIEW = 1;

    public static final int ACCOUNT_STATUS_ENABLED = 2;

    public static final int ACCOUNT_STATUS_DISABLED = 3;

    public static final int ACCOUNT_STATUS_REJECT = 4;

    public int getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Number)ipChange.ipc$dispatch("fcf6c362", new Object[] { this })).intValue();
        return this.status;
    }

    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("384790e8", new Object[] { this, Integer.valueOf(status) });
            return;
        }
        this.status = status;
    }

    public boolean isAccountStatusInit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Boolean)ipChange.ipc$dispatch("ed068830", new Object[] { this })).booleanValue();
        return (this.status == 0);
    }

    public boolean isAccountStatusEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Boolean)ipChange.ipc$dispatch("e29cdc97", new Object[] { this })).booleanValue();
        return (this.status == 2);
    }

    public boolean isAccountStatusDisEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Boolean)ipChange.ipc$dispatch("511788b3", new Object[] { this })).booleanValue();
        return (this.status == 3);
    }

    /**
     * True for code 1 as well as code 4, so an account awaiting review and a rejected one both
     * give true. A code outside 0 to 4 makes every predicate false.
     */
    public boolean isAccountStatusReject() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Boolean)ipChange.ipc$dispatch("d2b765ff", new Object[] { this })).booleanValue();
        return (this.status == 1 || this.status == 4);
    }
}

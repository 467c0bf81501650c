/*
 * Account-balance bean built on BaseModel. It holds the balance and frozen amount as longs, a
 * redirect URL and an unpaid-bill amount as strings, two flags, a nested share-account model and a
 * display string. Each accessor reads the static $ipChange once and, if it is set, forwards to
 * ipc$dispatch with this as the first argument; otherwise it reads or writes the field. ipc$super
 * always throws, reporting the requested name and its hash code.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class UserAccountBalanceModel extends BaseModel {
    // Hot-patch hook: when set, calls are routed to the installed patch.
    public static transient volatile IpChange $ipChange;

    /**
     * Amounts are whole longs; getBalance narrows any Number a patch returns with longValue.
     */
    private long balance;

    /**
     * 账户冻结的金额
     */
    private long frozenBalance;

    /**
     * 冻结的跳转目标URL
     */
    private String frozenRedirectUrl;

    /**
     * 待支付账单金额
     */
    private String noPaidBillAmountStr;

    /**
     * Both flags default to false, so a fresh instance reports neither until they are set.
     */
    private boolean joinIncomeFlag;

    private boolean existFlowAccount;

    /**
     * 共享账户信息
     */
    private ShareAccountInfoModel shareAccountInfoDTO;

    /**
     * This display string is separate from the long balance; nothing here derives one from the
     * other.
     */
    private String balanceDcShow;

    public long getBalance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("bbe96c21", new Object[]{this})).longValue();
        }
        return balance;
    }

    public void setBalance(long balance) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The long is boxed into a Long because the dispatch arguments are an Object array.
            // The early return leaves balance untouched unless the patch sets it.
            change.ipc$dispatch("f78d8b43", new Object[]{this, new Long(balance)});
            return;
        }
        this.balance = balance;
    }

    /**
     * frozenBalance and frozenRedirectUrl have getters but no setters in this class, so they keep
     * 0 and null unless code outside this class fills them.
     */
    public long getFrozenBalance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("31305de1", new Object[]{this})).longValue();
        }
        return frozenBalance;
    }

    public String getFrozenRedirectUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b9c71e9c", new Object[]{this});
        }
        return frozenRedirectUrl;
    }

    public String getNoPaidBillAmountStr() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f33f324a", new Object[]{this});
        }
        return noPaidBillAmountStr;
    }

    public void setNoPaidBillAmountStr(String noPaidBillAmountStr) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3c7c91d4", new Object[]{this, noPaidBillAmountStr});
            return;
        }
        this.noPaidBillAmountStr = noPaidBillAmountStr;
    }

    public boolean isJoinIncomeFlag() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Casting to Boolean unboxes the patch result; a null return would throw
            // NullPointerException.
            return (Boolean) change.ipc$dispatch("a5802554", new Object[]{this});
        }
        return joinIncomeFlag;
    }

    public void setJoinIncomeFlag(boolean joinIncomeFlag) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2dd60d4c", new Object[]{this, new Boolean(joinIncomeFlag)});
            return;
        }
        this.joinIncomeFlag = joinIncomeFlag;
    }

    public boolean isExistFlowAccount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("2f35167d", new Object[]{this});
        }
        return existFlowAccount;
    }

    public void setExistFlowAccount(boolean existFlowAccount) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("49e0ef43", new Object[]{this, new Boolean(existFlowAccount)});
            return;
        }
        this.existFlowAccount = existFlowAccount;
    }

    public ShareAccountInfoModel getShareAccountInfoDTO() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ShareAccountInfoModel) change.ipc$dispatch("857a12fb", new Object[]{this});
        }
        return shareAccountInfoDTO;
    }

    /**
     * Stores the given nested model by reference; passing null clears it.
     */
    public void setShareAccountInfoDTO(
            ShareAccountInfoModel shareAccountInfoDTO) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5c8a1d6f", new Object[]{this, shareAccountInfoDTO});
            return;
        }
        this.shareAccountInfoDTO = shareAccountInfoDTO;
    }

    public String getBalanceDcShow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f8fd9d7", new Object[]{this});
        }
        return balanceDcShow;
    }

    public void setBalanceDcShow(String balanceDcShow) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("170b42e7", new Object[]{this, balanceDcShow});
            return;
        }
        this.balanceDcShow = balanceDcShow;
    }

    /**
     * Takes the object, a method key and its arguments but never uses the object or the arguments.
     * It computes the key's hash code and always throws InstantReloadException, with a message
     * built by String.format from the key, the hash code and this class's path.
     */
    public static Object ipc$super(UserAccountBalanceModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        // For example, a key "foo" yields a message naming 'foo', its String.hashCode value and
        // com/jaldedor/android/common/model/UserAccountBalanceModel.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/model/UserAccountBalanceModel"));
    }
}

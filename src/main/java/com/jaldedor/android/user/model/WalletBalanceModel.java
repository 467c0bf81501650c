package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * 钱包余额（单位：分）
 */
@Keep
public class WalletBalanceModel implements Serializable {

    private boolean joinFund;
    private long balance;

    public boolean isJoinFund() {
        return joinFund;
    }

    public void setJoinFund(boolean joinFund) {
        this.joinFund = joinFund;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /** 余额以元显示，两位小数 */
    public String getFormatBalance() {
        return String.format(Locale.CHINA, "%.2f", BigDecimal.valueOf(balance, 2));
    }
}

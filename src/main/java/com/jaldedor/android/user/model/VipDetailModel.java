package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 会员权益详情：是否会员、到期时间及剩余天数
 */
@Keep
public class VipDetailModel implements Serializable {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private boolean vip;
    /** 到期时间（毫秒） */
    private long expireTime;
    private int lastDay;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getLastDay() {
        return lastDay;
    }

    public void setLastDay(int lastDay) {
        this.lastDay = lastDay;
    }

    /**
     * 缓存读出的剩余天数按到期时间重新计算；已过期则不再是会员
     */
    public void fixTimeoutDays() {
        if (expireTime <= 0) {
            return;
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            lastDay = 0;
            vip = false;
        } else {
            lastDay = (int) ((left + DAY_MILLIS - 1) / DAY_MILLIS);
        }
    }
}

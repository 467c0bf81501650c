package com.jaldedor.android.common.net.model;

import java.io.Serializable;

/**
 * 退件原因
 */
public class ReturnReasonModel implements Serializable {

    /** 0 表示没有id的原因（不可删除） */
    private long id;
    private String rejectReason;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}

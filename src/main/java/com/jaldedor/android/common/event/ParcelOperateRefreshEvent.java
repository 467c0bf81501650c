/*
 * Carries one operated item and a refresh flag, both fixed at construction, plus success, fail and
 * total counts and an operation type that are set afterwards and stay zero until then.
 */
package com.jaldedor.android.common.event;

import com.jaldedor.android.common.net.model.ParcelOperateItemModel;

public class ParcelOperateRefreshEvent {
    private ParcelOperateItemModel item;
    private boolean needRefresh;
    /**
     * The three counts are stored independently, and nothing here keeps successCount plus
     * failCount equal to totalCount.
     */
    private int successCount;
    private int failCount;
    private int totalCount;
    /**
     * operateType is a plain int, and no range is checked here.
     */
    private int operateType;

    public ParcelOperateRefreshEvent(ParcelOperateItemModel item, boolean needRefresh) {
        this.item = item;
        this.needRefresh = needRefresh;
    }

    public ParcelOperateItemModel getItem() {
        return item;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getOperateType() {
        return operateType;
    }
}

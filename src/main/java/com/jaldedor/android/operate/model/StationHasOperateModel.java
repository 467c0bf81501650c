package com.jaldedor.android.operate.model;

/**
 * Whether the station has operated parcels in the last month.
 */
public class StationHasOperateModel {
    private boolean hasOperationInRecentMonth;

    public boolean getHasOperationInRecentMonth() {
        return hasOperationInRecentMonth;
    }

    public void setHasOperationInRecentMonth(boolean hasOperationInRecentMonth) {
        this.hasOperationInRecentMonth = hasOperationInRecentMonth;
    }
}

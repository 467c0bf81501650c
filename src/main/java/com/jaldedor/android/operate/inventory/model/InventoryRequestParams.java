/*
 * Mutable holder for a job number, a shelf, a page number and an auto-refresh flag, with no logic
 * beyond storing and returning them. Both constructors leave pageNum at 1 and autoRefresh false;
 * the two-argument form also sets job and shelf. The constructors do not consult the static
 * IpChange hook, but every getter and setter defers to it when it is set.
 */
package com.jaldedor.android.operate.inventory.model;

import com.android.alibaba.ip.runtime.IpChange;

public class InventoryRequestParams {
    public static transient volatile IpChange $ipChange;

    /**
     * Page numbering starts at 1, not 0. A fresh object holds this value, and setting it back
     * restarts from the first page.
     */
    public static final int PAGE_NUM_ONE = 1;

    private String jobNo;
    private String shelf;
    private int pageNum = PAGE_NUM_ONE;
    private boolean autoRefresh;

    public InventoryRequestParams() {
    }

    /**
     * Leaves pageNum and autoRefresh at their defaults, so new InventoryRequestParams("J1", "S1")
     * starts on page 1 with autoRefresh false.
     */
    public InventoryRequestParams(String jobNo, String shelf) {
        this.jobNo = jobNo;
        this.shelf = shelf;
    }

    public String getJobNo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, jobNo});
            return;
        }
        this.jobNo = jobNo;
    }

    public String getShelf() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return shelf;
    }

    public void setShelf(String shelf) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, shelf});
            return;
        }
        this.shelf = shelf;
    }

    public int getPageNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821939b", new Object[]{this, new Integer(pageNum)});
            return;
        }
        // There is no range check: 0 or a negative page is stored as given.
        this.pageNum = pageNum;
    }

    public boolean isAutoRefresh() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The hook's reply is cast to Boolean and unboxed, so a null reply would throw
            // NullPointerException.
            return (Boolean) change.ipc$dispatch("596b2ef", new Object[]{this});
        }
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(autoRefresh)});
            return;
        }
        this.autoRefresh = autoRefresh;
    }
}

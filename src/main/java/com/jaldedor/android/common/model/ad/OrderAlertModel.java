/*
 * Carries a total, an overTime number, a jump URL and a list of RemindItem entries. Each entry
 * holds four strings: a category name, a customer name, a creation time kept as text, and a memo.
 * There is no builder; values go in and out through setter and getter pairs. The list is stored
 * and returned as the same reference, so a caller that changes the returned list changes the
 * model. Every accessor first defers to the static $ipChange when it holds an IpChange, and in
 * that case setters return without writing their field.
 */
package com.jaldedor.android.common.model.ad;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderAlertModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    /**
     * No initializer, so total and overTime read as 0 until they are set.
     */
    private int total;

    private int overTime;

    private String jumpUrl;

    /**
     * Stays null until setTicketRemindList is called, so code that walks getTicketRemindList must
     * handle null.
     */
    private List<RemindItem> ticketRemindList;

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // After forwarding, the setter returns at once, so the field keeps its previous value.
            ipChange.ipc$dispatch("ef84149a", new Object[] { this, new Integer(total) });
            return;
        }
        this.total = total;
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Number)ipChange.ipc$dispatch("dcf28f08", new Object[] { this })).intValue();
        return this.total;
    }

    public void setOverTime(int overTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("44a318f9", new Object[] { this, new Integer(overTime) });
            return;
        }
        this.overTime = overTime;
    }

    public int getOverTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Number)ipChange.ipc$dispatch("47ccc831", new Object[] { this })).intValue();
        return this.overTime;
    }

    public void setJumpUrl(String jumpUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("337d74f0", new Object[] { this, jumpUrl });
            return;
        }
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("16f49ae", new Object[] { this });
        return this.jumpUrl;
    }

    public void setTicketRemindList(List<RemindItem> ticketRemindList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("be44a0e9", new Object[] { this, ticketRemindList });
            return;
        }
        // Stores the caller's list reference as is; no copy is made and null is accepted.
        this.ticketRemindList = ticketRemindList;
    }

    public List<RemindItem> getTicketRemindList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (List<RemindItem>)ipChange.ipc$dispatch("a0c207db", new Object[] { this });
        return this.ticketRemindList;
    }

    /**
     * Always throws InstantReloadException, whatever the key, with a message naming the key, its
     * hash code and the slash-separated class path; it never returns a value.
     */
    public static Object ipc$super(OrderAlertModel model, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/common/model/ad/OrderAlertModel"));
    }

    /**
     * Static nested class, so an instance needs no enclosing OrderAlertModel. It implements
     * Serializable itself, and all four of its String fields default to null.
     */
    public static class RemindItem implements Serializable {
        public static transient volatile IpChange $ipChange;

        private String categoryName;

        private String customerName;

        /**
         * The creation time is held as plain text; this class does no parsing or format check on
         * it.
         */
        private String gmtCreate;

        private String memo;

        public void setCategoryName(String categoryName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("826d027c", new Object[] { this, categoryName });
                return;
            }
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (String)ipChange.ipc$dispatch("e6c4993a", new Object[] { this });
            return this.categoryName;
        }

        public void setCustomerName(String customerName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("efabed5c", new Object[] { this, customerName });
                return;
            }
            this.customerName = customerName;
        }

        public String getCustomerName() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (String)ipChange.ipc$dispatch("f28cd25a", new Object[] { this });
            return this.customerName;
        }

        public void setGmtCreate(String gmtCreate) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("4a822939", new Object[] { this, gmtCreate });
                return;
            }
            this.gmtCreate = gmtCreate;
        }

        public String getGmtCreate() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (String)ipChange.ipc$dispatch("9b1afb45", new Object[] { this });
            return this.gmtCreate;
        }

        public void setMemo(String memo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8e8a0a4d", new Object[] { this, memo });
                return;
            }
            this.memo = memo;
        }

        public String getMemo() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (String)ipChange.ipc$dispatch("29191f49", new Object[] { this });
            return this.memo;
        }
    }
}

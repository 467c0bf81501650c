/*
 * Carries one page of waybill SMS send items: paging values held in untyped Object fields plus a
 * list of SMSWayBillSendItemModel. Each accessor copies the static $ipChange hook into a local
 * variable and, when it is set, returns or forwards through ipc$dispatch with a string key instead
 * of touching the field. Paging getters return the stored Object, or the dispatcher's result,
 * without any cast, so callers must cast to whatever type was stored. Nothing checks that the
 * paging values agree with the list's length.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SMSWayBillDetailModel {
    /**
     * Shared by every instance; while it is null, every accessor reads or writes its field
     * directly.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * The paging fields are typed Object, so any boxed value or null can be stored, and no type is
     * enforced on set or get.
     */
    private Object pageNum;
    private Object pageSize;
    private Object size;
    private Object total;
    private Object lastPage;
    private Object t;

    /**
     * Null until setList is called.
     */
    private List<SMSWayBillSendItemModel> list;

    /**
     * Without the hook, a page number that was never assigned comes back as null, not 0.
     */
    public Object getPageNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's result is returned unchanged, so its type is whatever the hook
            // produces.
            return ipChange.ipc$dispatch("121a5ea", new Object[]{this});
        }
        return pageNum;
    }

    public void setPageNum(Object pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("422e3698", new Object[]{this, pageNum});
        } else {
            this.pageNum = pageNum;
        }
    }

    /**
     * Same pattern as getPageNum. A caller expecting a number has to check or cast the returned
     * Object.
     */
    public Object getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("b73fc0a5", new Object[]{this});
        }
        return pageSize;
    }

    public void setPageSize(Object pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3ad44d5", new Object[]{this, pageSize});
        } else {
            this.pageSize = pageSize;
        }
    }

    public Object getSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("c2c9c974", new Object[]{this});
        }
        return size;
    }

    public void setSize(Object size) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43063be6", new Object[]{this, size});
        } else {
            this.size = size;
        }
    }

    /**
     * The total is not worked out from list or size; it returns only what was stored.
     */
    public Object getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("590bf4bd", new Object[]{this});
        }
        return total;
    }

    public void setTotal(Object total) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8d62cf25", new Object[]{this, total});
        } else {
            this.total = total;
        }
    }

    /**
     * Returns the stored Object, which may be a boxed Boolean, a number or null. Callers must not
     * assume a type.
     */
    public Object getLastPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("ef3d18b0", new Object[]{this});
        }
        return lastPage;
    }

    public void setLastPage(Object lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b5aee2a", new Object[]{this, lastPage});
        } else {
            this.lastPage = lastPage;
        }
    }

    public Object getT() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("22ef588d", new Object[]{this});
        }
        return t;
    }

    public void setT(Object t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e03bf55", new Object[]{this, t});
        } else {
            this.t = t;
        }
    }

    /**
     * Returns the stored reference, not a copy, so changes made through the returned list affect
     * this model.
     */
    public List<SMSWayBillSendItemModel> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook result is cast to a raw List, so element types are not checked here. A
            // wrong element type causes a ClassCastException only when an item is read as
            // SMSWayBillSendItemModel.
            return (List) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getList.
     */
    public void setList(List<SMSWayBillSendItemModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
        } else {
            this.list = list;
        }
    }
}

/*
 * Holds one page of departure records: the record list, a total count, the page number and whether
 * this page is the last. Each accessor defers to the static hot-patch hook when one is set.
 */
package com.jaldedor.android.operate.sorter.fragment;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

@Keep
public class DepartureResponse {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IpChange $ipChange;

    private int total;

    private int pageNum;

    /**
     * The field is named isLastPage, so its accessors are isLastPage and setLastPage rather than
     * names built from the field.
     */
    private boolean isLastPage;

    private List<DepartureRecordModel> list;


    public int getTotal() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
        }
        return total;
    }

    public void setTotal(int total) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
            return;
        }
        this.total = total;
    }

    public int getPageNum() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("b8986cc7", new Object[]{this, new Integer(pageNum)});
            return;
        }
        this.pageNum = pageNum;
    }

    /**
     * A patched result is cast to Boolean and unboxed, so the patch must return a non-null Boolean
     * or this throws.
     */
    public boolean isLastPage() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("9f3afa9a", new Object[]{this});
        }
        return isLastPage;
    }

    /**
     * Boxes the flag as a Boolean for the patch.
     */
    public void setLastPage(boolean lastPage) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
            return;
        }
        isLastPage = lastPage;
    }

    /**
     * The dispatch returns Object, so the cast to the generic list is unchecked, which the
     * annotation silences.
     */
    @SuppressWarnings("unchecked")
    public List<DepartureRecordModel> getList() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (List<DepartureRecordModel>) change.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        // Hands back the stored reference itself, so changes made by the caller show up in this
        // response; it is null until setList runs.
        return list;
    }

    public void setList(List<DepartureRecordModel> list) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        this.list = list;
    }
}

/*
 * Wraps one page of third-party tasks: a list of ThirdTaskModel entries, a flag marking the final
 * page, and a total count. It has only accessors and a toString that prints all three fields. Like
 * its element type, it is annotated @Keep.
 */
package com.jaldedor.android.thirdparty.collection.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

@Keep
public class ThirdTaskResultModel {

    /**
     * When set, each method forwards to ipc$dispatch and returns the hook's result instead of
     * reading or writing these fields.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * The same list reference is stored and returned, so changes a caller makes to the returned
     * list show up in this model; it is null until setList is called.
     */
    private List<ThirdTaskModel> list;
    private boolean lastPage; // 是否最后一页
    /**
     * Set on its own through setTotal; nothing here ties it to the size of list.
     */
    private int total;

    public List<ThirdTaskModel> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    public void setList(List<ThirdTaskModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        this.list = list;
    }

    public boolean isLastPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("9f3afa9a", new Object[]{this})).booleanValue();
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("171bd6c6", new Object[]{this, lastPage});
            return;
        }
        this.lastPage = lastPage;
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
        }
        return total;
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef84149a", new Object[]{this, total});
            return;
        }
        this.total = total;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        }
        // The list is rendered through its own toString, or as "null" when unset; ThirdTaskModel
        // has no toString override, so each element prints in Object's class-and-hash form.
        return "ThirdTaskResultModel{" +
                "list=" + list +
                ", lastPage=" + lastPage +
                ", total=" + total +
                '}';
    }
}

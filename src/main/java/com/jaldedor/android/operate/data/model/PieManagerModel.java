/*
 * Carries one page of BillModel entries plus paging data: page number, page size and size as
 * strings, a long total and a public lastPage flag. It extends BaseModel and adds only accessors.
 * Each accessor reads the static $ipChange hook once and uses the field directly when the hook is
 * null. Otherwise it passes this and any boxed argument to ipc$dispatch under a fixed key.
 * ipc$super throws InstantReloadException for every name, so the hook has no route through here to
 * BaseModel methods.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.operate.model.BillModel;

import java.util.List;

public class PieManagerModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Public and without accessors, so it is read and written directly and never goes through the
     * hook.
     */
    public boolean lastPage;
    private List<BillModel> list;
    /**
     * The paging values are held as text, and nothing here parses or checks them.
     */
    private String pageNum;
    private String pageSize;
    private String size;
    /**
     * Unlike the string paging fields, the total is a long; getTotal unboxes a forwarded result
     * through Number.
     */
    private long total;

    public long getTotal() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.total : ((Number) ipChange.ipc$dispatch("dcf28f09", new Object[]{this})).longValue();
    }

    public void setTotal(long total) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.total = total;
        } else {
            // The long is boxed so that it fits in the Object[] argument array passed to the hook.
            ipChange.ipc$dispatch("ef84185b", new Object[]{this, new Long(total)});
        }
    }

    public String getPageNum() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.pageNum : (String) ipChange.ipc$dispatch("f3e48358", new Object[]{this});
    }

    public void setPageNum(String pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pageNum = pageNum;
        } else {
            ipChange.ipc$dispatch("8faf7086", new Object[]{this, pageNum});
        }
    }

    public String getPageSize() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.pageSize : (String) ipChange.ipc$dispatch("aa029e13", new Object[]{this});
    }

    public void setPageSize(String pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pageSize = pageSize;
        } else {
            ipChange.ipc$dispatch("212e7ec3", new Object[]{this, pageSize});
        }
    }

    public String getSize() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.size : (String) ipChange.ipc$dispatch("b58ca6e2", new Object[]{this});
    }

    public void setSize(String size) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.size = size;
        } else {
            ipChange.ipc$dispatch("908775d4", new Object[]{this, size});
        }
    }

    public List<BillModel> getList() {
        IpChange ipChange = $ipChange;
        // The hook's result is cast to a raw List, so element types are not checked here; a wrong
        // element type only fails when an entry is later used as a BillModel.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.list : (List) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
    }

    public void setList(List<BillModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Stores the caller's list reference itself, so later changes to that list show
            // through getList.
            this.list = list;
        } else {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
        }
    }

    // Instant-reload super dispatch; no super calls are routed, so every name is rejected.
    public static Object ipc$super(PieManagerModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // Builds a message from the requested name, its String hash code and this class's internal
        // path, then throws; the method never returns normally.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/data/model/PieManagerModel"));
    }
}

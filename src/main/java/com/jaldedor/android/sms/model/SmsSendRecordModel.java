/*
 * Holds one page of message send records: the list of SMSSendDetailModel entries plus the paging
 * figures pageNum, pageSize, size, total and lastPage. It extends BaseModel, stores each value as
 * given and computes nothing, so size and lastPage agree with list and total only if whoever fills
 * them keeps them in step. Every accessor first checks the static $ipChange hook and forwards to
 * ipc$dispatch when it is set. ipc$super throws for any name it receives.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class SmsSendRecordModel extends BaseModel{
    public static transient volatile IpChange $ipChange;
    /**
     * The getter returns this reference with no copy; it is null until setList runs, so callers
     * must check it before iterating.
     */
    private List<SMSSendDetailModel> list;
    /**
     * The paging figures are plain ints that default to 0; nothing here keeps them in step, and
     * size, for instance, is not derived from list.size().
     */
    private int pageNum;
    private int pageSize;
    private int size;
    private int total;
    /**
     * Stored as given rather than computed: for example, pageNum 3, pageSize 20 and total 45 would
     * imply the last page, but only the value that was set is reported.
     */
    private boolean lastPage;

    public List<SMSSendDetailModel> getList() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (List<SMSSendDetailModel>) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    public void setList(List<SMSSendDetailModel> list) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
        }else {
            this.list = list;
        }
    }

    public int getPageNum() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            // The hook's result is unboxed through Number, so any numeric box it returns works.
            return ((Number) ipChange.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b8986cc7", new Object[]{this, new Integer(pageNum)});
        }else {
            this.pageNum = pageNum;
        }
    }

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("6f0ec8ea", new Object[]{this, new Integer(pageSize)});
        }else {
            this.pageSize = pageSize;
        }
    }

    public int getSize() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("ae43b971", new Object[]{this})).intValue();
        }
        return size;
    }

    public void setSize(int size) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("7687a9b9", new Object[]{this, new Integer(size)});
        }else {
            this.size = size;
        }
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
        }
        return total;
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
        }else {
            this.total = total;
        }
    }

    public boolean isLastPage() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("9f3afa9a", new Object[]{this});
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
        }else {
            this.lastPage = lastPage;
        }
    }

    /**
     * Throws InstantReloadException on every call, naming the requested string, its hashCode and
     * this class's path.
     */
    public static Object ipc$super(SmsSendRecordModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/model/SmsSendRecordModel"));
    }
}

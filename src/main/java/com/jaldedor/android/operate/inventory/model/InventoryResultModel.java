/*
 * Plain data holder that extends BaseModel and combines paging values (pageNum, pageSize, size,
 * total, lastPage), job details kept as strings, several int counters and a list of
 * InventoryListItemModel rows. Each field has a getter and a setter that return or store the value
 * as given, with no derivation or cross-checking between fields. Every accessor first reads the
 * static IpChange hook and, when it is set, forwards to ipc$dispatch and returns that result
 * instead. The static ipc$super routine always throws InstantReloadException.
 */
package com.jaldedor.android.operate.inventory.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class InventoryResultModel extends BaseModel {
    /**
     * Each accessor copies this into a local before testing it, so one call never mixes two
     * different hook values; volatile makes a newly assigned hook visible to every thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Paging values are stored independently: nothing sets lastPage from pageNum, pageSize and
     * total. With pageNum 3, pageSize 20 and total 60, lastPage stays whatever was last set rather
     * than becoming true automatically.
     */
    private int pageNum;
    private int pageSize;
    private int size;
    /**
     * total is a long while the other counts are ints, so a value past 2,147,483,647 fits here but
     * not in pageNum or size.
     */
    private long total;
    private boolean lastPage;
    private long id;
    private String unionCode;
    /**
     * Separate from InventoryRequestParams.jobNo; nothing in this class links the two.
     */
    private String jobNo;
    private String jobStatus;
    /**
     * Times are kept as raw strings with no parsing or formatting here, so their format is
     * whatever the setter received.
     */
    private String jobStartTime;
    private String jobReadyTime;
    private String finishTime;
    private String usedTime;
    /**
     * These counters are not tied to one another. For example, totalNum 10, finishNum 4 and
     * untreatedNum 3 are stored as given, with no check that the parts add up.
     */
    private int untreatedNum;
    private int untreatedShelfNum;
    private int finishNum;
    private int totalNum;
    private int moreNum;
    private String operatorId;
    private String operatorName;
    private String operateTip;
    private String shelf;
    /**
     * Stays null until setList is called.
     */
    private List<InventoryListItemModel> list;

    /**
     * Fields start at Java defaults: ints and longs 0, lastPage false, strings and list null.
     */
    public InventoryResultModel() {
    }

    public int getPageNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // intValue narrows whatever Number the hook returns; a Long reply of 4,294,967,297
            // would become 1, because only the low 32 bits remain.
            return ((Number) change.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b8986cc7", new Object[]{this, new Integer(pageNum)});
            return;
        }
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        // A pageSize of 0 is returned as stored; this class does no division with it.
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6f0ec8ea", new Object[]{this, new Integer(pageSize)});
            return;
        }
        this.pageSize = pageSize;
    }

    public int getSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("ae43b971", new Object[]{this})).intValue();
        }
        // size holds only what was set; it is not computed from list.size(), so the two can
        // differ.
        return size;
    }

    public void setSize(int size) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7687a9b9", new Object[]{this, new Integer(size)});
            return;
        }
        this.size = size;
    }

    public long getTotal() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // longValue keeps the full 64-bit range of the hook's reply, unlike the int getters
            // above.
            return ((Number) change.ipc$dispatch("dcf28f09", new Object[]{this})).longValue();
        }
        return total;
    }

    public void setTotal(long total) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The long is boxed because the hook takes its arguments as an Object array.
            change.ipc$dispatch("ef84185b", new Object[]{this, new Long(total)});
            return;
        }
        this.total = total;
    }

    public boolean isLastPage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The reply is cast to Boolean and unboxed, so a null reply would throw
            // NullPointerException here.
            return (Boolean) change.ipc$dispatch("9f3afa9a", new Object[]{this});
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
            return;
        }
        this.lastPage = lastPage;
    }

    public long getId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1ddaaf0c", new Object[]{this})).longValue();
        }
        // Returns a long id, read through longValue like total.
        return id;
    }

    public void setId(long id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("10ecf820", new Object[]{this, new Long(id)});
            return;
        }
        this.id = id;
    }

    public String getUnionCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
            return;
        }
        this.unionCode = unionCode;
    }

    public String getJobNo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("93185751", new Object[]{this});
        }
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7ccb28ad", new Object[]{this, jobNo});
            return;
        }
        this.jobNo = jobNo;
    }

    public String getJobStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e2b02940", new Object[]{this});
        }
        // Status is a free string: this class defines no allowed values and compares none.
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f592ba9e", new Object[]{this, jobStatus});
            return;
        }
        this.jobStatus = jobStatus;
    }

    public String getJobStartTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("235bee71", new Object[]{this});
        }
        return jobStartTime;
    }

    public void setJobStartTime(String jobStartTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d8c05425", new Object[]{this, jobStartTime});
            return;
        }
        this.jobStartTime = jobStartTime;
    }

    public String getJobReadyTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9dd09450", new Object[]{this});
        }
        return jobReadyTime;
    }

    public void setJobReadyTime(String jobReadyTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ace06a26", new Object[]{this, jobReadyTime});
            return;
        }
        this.jobReadyTime = jobReadyTime;
    }

    public String getFinishTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("15a89ac3", new Object[]{this});
        }
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("16544513", new Object[]{this, finishTime});
            return;
        }
        this.finishTime = finishTime;
    }

    public String getUsedTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b274a959", new Object[]{this});
        }
        // Not computed from jobStartTime and finishTime; it is only the string last passed to
        // setUsedTime.
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("26fddc3d", new Object[]{this, usedTime});
            return;
        }
        this.usedTime = usedTime;
    }

    public int getUntreatedNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("e7fdad6", new Object[]{this})).intValue();
        }
        return untreatedNum;
    }

    public void setUntreatedNum(int untreatedNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9d1200f4", new Object[]{this, new Integer(untreatedNum)});
            return;
        }
        this.untreatedNum = untreatedNum;
    }

    public int getUntreatedShelfNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("92a22b60", new Object[]{this})).intValue();
        }
        // Counted separately from untreatedNum; neither setter updates the other.
        return untreatedShelfNum;
    }

    public void setUntreatedShelfNum(int untreatedShelfNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3e75142", new Object[]{this, new Integer(untreatedShelfNum)});
            return;
        }
        this.untreatedShelfNum = untreatedShelfNum;
    }

    public int getFinishNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("d3f00937", new Object[]{this})).intValue();
        }
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7207fa4b", new Object[]{this, new Integer(finishNum)});
            return;
        }
        this.finishNum = finishNum;
    }

    public int getMoreNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("194126b5", new Object[]{this})).intValue();
        }
        // Like the other counters, it is stored as given and may be negative or larger than
        // totalNum.
        return moreNum;
    }

    public void setMoreNum(int moreNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("452d1f8d", new Object[]{this, new Integer(moreNum)});
            return;
        }
        this.moreNum = moreNum;
    }

    public String getOperatorId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c03e2544", new Object[]{this});
        }
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("be700ab2", new Object[]{this, operatorId});
            return;
        }
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9a277454", new Object[]{this});
        }
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3b658aa2", new Object[]{this, operatorName});
            return;
        }
        this.operatorName = operatorName;
    }

    public String getShelf() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f18b3b05", new Object[]{this});
        }
        // The shelf here is independent of the request's shelf; a caller must set it explicitly.
        return shelf;
    }

    public int getTotalNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("ab1d792", new Object[]{this})).intValue();
        }
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("de5ff5b8", new Object[]{this, new Integer(totalNum)});
            return;
        }
        this.totalNum = totalNum;
    }

    public void setShelf(String shelf) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ecb4bb79", new Object[]{this, shelf});
            return;
        }
        this.shelf = shelf;
    }

    public String getOperateTip() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a2a44cac", new Object[]{this});
        }
        return operateTip;
    }

    public void setOperateTip(String operateTip) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("28ced04a", new Object[]{this, operateTip});
            return;
        }
        this.operateTip = operateTip;
    }

    public List<InventoryListItemModel> getList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        // Returns the stored list itself, not a copy, so adding to or removing from the returned
        // list changes this model.
        return list;
    }

    public void setList(List<InventoryListItemModel> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        // Keeps the caller's reference. Passing null makes getList return null, so code that
        // iterates the result must check for it.
        this.list = list;
    }

    /**
     * Takes a key string and arguments but handles no keys: it always throws
     * InstantReloadException. A null s throws NullPointerException at s.hashCode() before the
     * exception is built.
     */
    public static Object ipc$super(InventoryResultModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        // String.format fills the three %s slots in order: the key, its hash code as an Integer,
        // then this class's slash-separated path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/inventory/model/InventoryResultModel"));
    }
}

/*
 * Holds one inventory task: its identifiers, status, start time, an operation tip, a page of list
 * items and a total count. All fields are private behind getter and setter pairs, and each
 * accessor first checks $ipChange, forwarding to it when set. Nothing here validates or links the
 * fields; for example, totalNum is stored apart from list, and nothing keeps the two in step.
 */
package com.jaldedor.android.operate.inventory.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

/**
 * Model class for Task
 * */
public class InventoryTaskModel extends BaseModel {
    /**
     * Static hook shared by every instance; while it is non-null, each accessor forwards to it
     * instead of reading or writing the field.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Until the setters run, the numeric fields default to 0 and the others to null.
     */
    private long id;
    private String unionCode;
    private String jobNo;
    private String jobStatus;
    private String jobStartTime;
    private String operateTip;
    /**
     * Holds the list object given to setList, not a copy.
     */
    private List<InventoryListItemModel> list;
    /**
     * A long, so counts above the int range fit.
     */
    private long totalNum;
    private String jobType;



    public long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The forwarded result comes back as an Object and is unboxed through
            // Number.longValue, so any numeric wrapper type is accepted.
            return ((Number) ipChange.ipc$dispatch("1ddaaf0c", new Object[]{this})).longValue();
        }

        return id;
    }

    public void setId(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The id is boxed into a Long because the dispatch arguments travel in an Object
            // array.
            ipChange.ipc$dispatch("10ecf820", new Object[]{this, new Long(id)});
            return;
        }

        this.id = id;
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
        }

        // Stored per task, unlike InventorySignParams, which reads unionCode from the current
        // user.
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
            return;
        }

        this.unionCode = unionCode;
    }

    /**
     * 盘点清单号
     * */
    public String getJobNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("93185751", new Object[]{this});
        }

        // Returns whatever setJobNo stored, or null if it was never set.
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7ccb28ad", new Object[]{this, jobNo});
            return;
        }

        this.jobNo = jobNo;
    }

    /**
     * 盘点状态
     * */
    public String getJobStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e2b02940", new Object[]{this});
        }

        // Kept as a raw string; nothing here checks it against InventoryStatus codes.
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f592ba9e", new Object[]{this, jobStatus});
            return;
        }

        this.jobStatus = jobStatus;
    }

    /**
     * 开始时间
     * */
    public String getJobStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("235bee71", new Object[]{this});
        }

        // The start time is kept as a string and is neither parsed nor checked here.
        return jobStartTime;
    }

    public void setJobStartTime(String jobStartTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8c05425", new Object[]{this, jobStartTime});
            return;
        }

        this.jobStartTime = jobStartTime;
    }

    public String getOperateTip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a2a44cac", new Object[]{this});
        }

        return operateTip;
    }

    public void setOperateTip(String operateTip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("28ced04a", new Object[]{this, operateTip});
            return;
        }

        this.operateTip = operateTip;
    }

    /**
     * 清单项列表
     * */
    public List<InventoryListItemModel> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<InventoryListItemModel>) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }

        // Returns the stored list itself, so a caller that edits it edits the model. The result is
        // null until setList runs.
        return list;
    }

    public void setList(List<InventoryListItemModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }

        // The list is stored as given; null is accepted.
        this.list = list;
    }

    /**
     * 记录总数
     * */
    public long getTotalNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // This unboxes through Number in the same way as getId.
            return ((Number) ipChange.ipc$dispatch("ab1d793", new Object[]{this})).longValue();
        }

        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // totalNum is boxed into a Long for the Object argument array, in the same way as
            // setId.
            ipChange.ipc$dispatch("de5ff979", new Object[]{this, new Long(totalNum)});
            return;
        }

        // Nothing here checks totalNum against the size of list.
        this.totalNum = totalNum;
    }

    public String getJobType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4e16b138", new Object[]{this});
        }

        return jobType;
    }

    public void setJobType(String jobType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7bc2fea6", new Object[]{this, jobType});
            return;
        }

        this.jobType = jobType;
    }

    /**
     * This has no cases: it always throws InstantReloadException, naming the method and its hash
     * code.
     */
    public static Object ipc$super(InventoryTaskModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/inventory/model/InventoryTaskModel"));
    }

}

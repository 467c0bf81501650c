/*
 * Plain data holder for one sent package in a departure task, pairing a task code with the
 * package's bag number, RFID code and cell number; it has no logic beyond getters and setters.
 */
package com.jaldedor.android.operate.sorter.model;

import android.support.annotation.Keep;

/**
 * 任务统计
 */
@Keep
public class DepartureSendModel  {

    /**
     * Holds a count but is typed double; the long literal 0L widens to 0.0, so an unset model
     * reports zero waybills.
     */
    private double waybillCount = 0L; //运单数
    private String taskNo; //任务编码
    private String packageNo;//集包号
    private String packageRfid;//RFID编码
    private String cellNo; //格口号

    public double getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(double waybillCount) {
        this.waybillCount = waybillCount;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getPackageRfid() {
        return packageRfid;
    }

    public void setPackageRfid(String packageRfid) {
        this.packageRfid = packageRfid;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }
}

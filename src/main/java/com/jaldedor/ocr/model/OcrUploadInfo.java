/*
 * Holds the result of one upload as three public fields: billNo, remotePath and a success flag,
 * each also reachable through a getter and setter. Every accessor first reads the static
 * $ipChange. When that holds an IpChange, the accessor passes the call to ipc$dispatch with this
 * object (plus the new value, for setters) and leaves the field untouched. Otherwise it reads or
 * writes the field directly.
 */
package com.jaldedor.ocr.model;

import com.android.alibaba.ip.runtime.IpChange;

public class OcrUploadInfo {
    /**
     * Static, so one value here changes the path taken by every instance. It is null by default,
     * which sends each accessor to its plain field read or write.
     */
    public static transient volatile IpChange $ipChange;
    public String billNo;
    /**
     * These fields are public, so code can assign them directly and skip the $ipChange check in
     * the setters.
     */
    public boolean isUploadSuccess;
    public String remotePath;

    public boolean isUploadSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("71267643", new Object[]{this})).booleanValue();
        }
        return this.isUploadSuccess;
    }

    public void setUploadSuccess(boolean isUploadSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8b8255ad", new Object[]{this, new Boolean(isUploadSuccess)});
            return;
        }
        this.isUploadSuccess = isUploadSuccess;
    }

    public String getBillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f52b829b", new Object[]{this});
        }
        return this.billNo;
    }

    public void setBillNo(String billNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4feebe3b", new Object[]{this, billNo});
            return;
        }
        this.billNo = billNo;
    }

    public String getRemotePath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("67596418", new Object[]{this});
        }
        return this.remotePath;
    }

    public void setRemotePath(String remotePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fabca65e", new Object[]{this, remotePath});
            return;
        }
        this.remotePath = remotePath;
    }
}

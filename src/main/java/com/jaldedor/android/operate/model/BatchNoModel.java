/*
 * Serializable holder for a single batch number. Its getter and setter forward to the static
 * $ipChange hook when it is set and otherwise use the private field.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BatchNoModel implements Serializable {

    public static transient volatile IpChange $ipChange;

    private String batchNo;

    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2fc459b4", new Object[]{this});
        }
        // Null until setBatchNo is called.
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfca65aa", new Object[]{this, batchNo});
        } else {
            this.batchNo = batchNo;
        }
    }
}

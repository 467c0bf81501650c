/*
 * Serializable pair of a day string and an error type. NetWorkReportUtil stores it as JSON to
 * remember the first unreported network error. It compares the date with today's date to decide
 * whether that error counts as solved.
 */
package com.jaldedor.android.common.xone.nrm.newwork;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class NetWorkReportModel implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * Text in the yyyy-MM-dd form written by saveNetworkError; it is compared with today by string
     * equality.
     */
    private String date;
    private String errorType;

    public String getDate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("59821555", new Object[]{this});
        }
        return date;
    }

    public void setDate(String date) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6b3fd5c1", new Object[]{this, date});
            return;
        }
        this.date = date;
    }

    public String getErrorType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("10c7cfcd", new Object[]{this});
        }
        return errorType;
    }

    public void setErrorType(String errorType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8a6fe5b1", new Object[]{this, errorType});
            return;
        }
        this.errorType = errorType;
    }
}

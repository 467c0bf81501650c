/*
 * Carries a time-record result: an isExists flag, a status string and a list of RecordTime
 * entries, each with a start and an end time kept as strings. The outer class and the inner
 * RecordTime follow the same accessor pattern. When the class's own static $ipChange is non-null,
 * the call goes to ipc$dispatch and the field is left alone; otherwise the field is read or
 * written directly. @Keep marks the class to be kept by code shrinking.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class RecordTimeModel {

    public transient static volatile IpChange $ipChange;


    private boolean isExists;

    public void setIsExists(boolean isExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7636e385",
                    new Object[]{this, new Boolean(isExists)});
            return;
        }

        this.isExists = isExists;
    }

    public boolean getIsExists() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The returned Boolean is unboxed, so a null dispatch result would throw
            // NullPointerException.
            return (Boolean) ipChange.ipc$dispatch("ee8f7a27",
                    new Object[]{this});
        }

        return isExists;
    }


    /**
     * Public as well as wrapped by accessors, so code that uses the field directly skips the
     * $ipChange redirection. The list is stored and returned by reference, so a caller's later
     * edits to it show up here.
     */
    public ArrayList<RecordTime> records;

    public void setRecords(ArrayList<RecordTime> records) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("414c803",
                    new Object[]{this, records});
            return;
        }

        this.records = records;
    }

    public ArrayList<RecordTime> getRecords() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Unchecked cast: the dispatch returns Object and the element type is not verified
            // here.
            return (ArrayList<RecordTime>) ipChange.ipc$dispatch("8469d4ed",
                    new Object[]{this});
        }

        return records;
    }


    private String status;


    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7af285",
                    new Object[]{this, status});
            return;
        }

        this.status = status;
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("71829d11",
                    new Object[]{this});
        }

        return status;
    }

    /**
     * A non-static inner class, so each RecordTime can only be created through an enclosing
     * RecordTimeModel instance.
     */
    public class RecordTime implements Serializable {
        /**
         * Separate from the outer class's $ipChange; setting one does not redirect the other's
         * methods.
         */
        public transient static volatile IpChange $ipChange;

        private String startTime;

        public void setStartTime(String startTime) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("41bede",
                        new Object[]{this, startTime});
                return;
            }

            // Stored as given, with no parsing and no check against endTime.
            this.startTime = startTime;
        }

        public String getStartTime() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("7fef9d00",
                        new Object[]{this});
            }

            return startTime;
        }

        private String endTime;

        public void setEndTime(String endTime) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f7fb2597",
                        new Object[]{this, endTime});
                return;
            }

            this.endTime = endTime;
        }

        public String getEndTime() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("c5b56827",
                        new Object[]{this});
            }

            return endTime;
        }
    }
}

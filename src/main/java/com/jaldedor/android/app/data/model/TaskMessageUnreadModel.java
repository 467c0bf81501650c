/*
 * Holds three int counters, each with a getter and a setter. totalCount is stored on its own:
 * setting taskCount or notifyCount never updates it, and getTotalCount never adds them up, so
 * callers must keep the three consistent. Accessors forward to $ipChange when it is set.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TaskMessageUnreadModel implements Serializable {

    public static transient volatile IpChange $ipChange;

    private int taskCount;
    private int notifyCount;
    /**
     * For example, after setTaskCount(2) and setNotifyCount(3), getTotalCount still returns 0
     * until setTotalCount(5) is called.
     */
    private int totalCount;

    public int getTaskCount() {
        IpChange change = $ipChange;
        if (change != null) {
            // Any Number from the dispatcher is narrowed with intValue; a null result throws
            // NullPointerException.
            return ((Number) change.ipc$dispatch("806ec24e", new Object[]{this})).intValue();
        }

        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        IpChange change = $ipChange;
        if (change != null) {
            // The int argument is boxed to an Integer, and the early return leaves taskCount
            // unchanged.
            change.ipc$dispatch("55606414", new Object[]{this, taskCount});
            return;
        }

        this.taskCount = taskCount;
    }

    public int getNotifyCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("3cd7328a", new Object[]{this})).intValue();
        }

        return notifyCount;
    }

    public void setNotifyCount(int notifyCount) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("20c2858", new Object[]{this, notifyCount});
            return;
        }

        this.notifyCount = notifyCount;
    }

    public int getTotalCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("6ffb341b", new Object[]{this})).intValue();
        }

        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c6425d4f", new Object[]{this, totalCount});
            return;
        }

        this.totalCount = totalCount;
    }
}

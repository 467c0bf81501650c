/*
 * Pairs an int count with the id string of a first task. Neither field is checked against the
 * other, so count can be 0 while firstTaskId is set, or the reverse. Each accessor forwards to
 * $ipChange when it is non-null.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TodoTaskModel implements Serializable {

    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to 0, and firstTaskId defaults to null, until their setters run.
     */
    private int count;
    private String firstTaskId;

    public int getCount() {
        IpChange change = $ipChange;
        if (change != null) {
            // The Number result is narrowed with intValue, so a null dispatch result throws
            // NullPointerException.
            return ((Number) change.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        }

        return count;
    }

    public void setCount(int count) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dbdc85af", new Object[]{this, count});
            return;
        }

        this.count = count;
    }

    public String getFirstTaskId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("f3a1d01f", new Object[]{this});
        }

        return firstTaskId;
    }

    public void setFirstTaskId(String firstTaskId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("984f629f", new Object[]{this, firstTaskId});
            return;
        }

        this.firstTaskId = firstTaskId;
    }
}

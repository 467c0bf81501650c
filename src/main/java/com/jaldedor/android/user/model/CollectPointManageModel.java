/*
 * Holds a collect point's fields as a serializable bean, with a getter and setter per field. Each
 * accessor first reads the shared static hook $ipChange. When it holds an IpChange, the call goes
 * to ipc$dispatch with a fixed key and an argument array that starts with this, and the field is
 * left untouched; otherwise the field is read or written directly. Most fields are typed Object,
 * so callers must cast what they read back.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Serialization covers the instance fields only; the static hook is never part of the serialized
 * form, because static fields are not serialized.
 */
public class CollectPointManageModel implements Serializable {

    /**
     * One hook is shared by every instance. instanceof is false for null, so while this stays null
     * each accessor takes the direct field path. Being volatile, a hook set on one thread is seen
     * by accessors running on others.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * id is the only primitive here, so it reads 0 until set while every other field reads null.
     */
    private int id;
    private String name;
    /**
     * Typed Object, so whatever a caller stores is kept as is, with no conversion or check.
     */
    private Object address;
    private Object postmanId;
    private Object orderIndex;
    private Object status;
    private Object gmtCreate;
    private Object gmtModified;
    private Object orderIds;  //运单ids
    private String type;
    private Object sessionId;

    public int getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // A forwarded result is cast to Number and unboxed with intValue, so any numeric box
            // works (a Long 5 gives 5), but a null result throws NullPointerException.
            return ((Number) ipChange.ipc$dispatch("1ddaaf0b", new Object[]{this})).intValue();
        }
        return this.id;
    }

    public void setId(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed because the argument array holds objects; the setter's key differs
            // from the getter's, so each accessor has its own dispatch entry.
            ipChange.ipc$dispatch("10ecf45f", new Object[]{this, new Integer(id)});
        } else {
            this.id = id;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        // Unlike getId, the forwarded result is only cast, so a null from dispatch comes back as
        // null, while a non-String result throws ClassCastException.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this}) : this.name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public Object getAddress() {
        IpChange ipChange = $ipChange;
        // Object getters hand back the forwarded result with no cast at all.
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("78a05c8d", new Object[]{this}) : this.address;
    }

    public void setAddress(Object address) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba865455", new Object[]{this, address});
        } else {
            this.address = address;
        }
    }

    public Object getPostmanId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("bdf7122c", new Object[]{this}) : this.postmanId;
    }

    public void setPostmanId(Object postmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b408596", new Object[]{this, postmanId});
        } else {
            this.postmanId = postmanId;
        }
    }

    public Object getOrderIndex() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("3d61bbb1", new Object[]{this}) : this.orderIndex;
    }

    public void setOrderIndex(Object orderIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fdd6d849", new Object[]{this, orderIndex});
        } else {
            this.orderIndex = orderIndex;
        }
    }

    public Object getStatus() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("7ebfbfa3", new Object[]{this}) : this.status;
    }

    public void setStatus(Object status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("10f9b897", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    public Object getGmtCreate() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("a8581dd7", new Object[]{this}) : this.gmtCreate;
    }

    public void setGmtCreate(Object gmtCreate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd00ef4b", new Object[]{this, gmtCreate});
        } else {
            this.gmtCreate = gmtCreate;
        }
    }

    public Object getGmtModified() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("1aebfc2a", new Object[]{this}) : this.gmtModified;
    }

    public void setGmtModified(Object gmtModified) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72624e58", new Object[]{this, gmtModified});
        } else {
            this.gmtModified = gmtModified;
        }
    }

    public Object getOrderIds() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("5c92a78b", new Object[]{this}) : this.orderIds;
    }

    public void setOrderIds(Object orderIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8b73aaf", new Object[]{this, orderIds});
        } else {
            this.orderIds = orderIds;
        }
    }

    /**
     * type is held as a String here, so its getter casts the forwarded result the way getName
     * does.
     */
    public String getType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("13e5e549", new Object[]{this}) : this.type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd56044d", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    /**
     * The session value is kept under sessionId and typed Object, with the same
     * direct-or-forwarded paths as the other accessors.
     */
    public Object getSessionId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("1ccc00d0", new Object[]{this}) : this.sessionId;
    }

    public void setSessionId(Object sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("17096b72", new Object[]{this, sessionId});
        } else {
            this.sessionId = sessionId;
        }
    }
}

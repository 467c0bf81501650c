/*
 * Holds a collect point's fields as a bean with narrower types: postmanId is a long, orderIndex
 * and status are ints, and both timestamps are Strings, while address, orderIds, type and
 * sessionKey stay Object. Each accessor checks the static $ipChange hook. When one is set, it
 * hands the call to ipc$dispatch under a fixed key instead of touching the field; otherwise it
 * reads or writes the field. Unlike CollectPointManageModel, the class is not Serializable.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Keep marks the class to be retained by code shrinking, so its members stay in place even when no
 * code names them.
 */
@Keep
public class CollectPointSaveModel {

    /**
     * One hook is shared by every instance; a null value fails the instanceof checks below, so the
     * fields are used directly.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Unset primitives read 0: id, postmanId, orderIndex and status.
     */
    private int id;
    private String name;
    private Object address;
    /**
     * Held as a long, so values beyond 2147483647 fit without overflow.
     */
    private long postmanId;
    private int orderIndex;
    private int status;
    private String gmtCreate;
    private String gmtModified;
    private Object orderIds;  //运单ids
    private Object type;
    private Object sessionKey;

    public int getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("1ddaaf0b", new Object[]{this})).intValue();
        }
        return this.id;
    }

    public void setId(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("10ecf45f", new Object[]{this, new Integer(id)});
        } else {
            this.id = id;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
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

    public long getPostmanId() {
        IpChange ipChange = $ipChange;
        // The forwarded result is cast to Number and widened by longValue, so an Integer 7 from
        // dispatch comes back as 7L; a null result throws NullPointerException.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("bb4809ba", new Object[]{this})).longValue() : this.postmanId;
    }

    public void setPostmanId(long postmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxed as Long so it can sit in the Object argument array.
            ipChange.ipc$dispatch("75b00dca", new Object[]{this, new Long(postmanId)});
        } else {
            this.postmanId = postmanId;
        }
    }

    public int getOrderIndex() {
        IpChange ipChange = $ipChange;
        // intValue keeps only the low 32 bits of a wider box, so a Long 4294967297 returned by
        // dispatch would come back as 1.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("e3acb194", new Object[]{this})).intValue() : this.orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8c08ef6", new Object[]{this, new Integer(orderIndex)});
        } else {
            this.orderIndex = orderIndex;
        }
    }

    public int getStatus() {
        IpChange ipChange = $ipChange;
        // status unboxes the same way as orderIndex, so a null forwarded result throws
        // NullPointerException.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("fcf6c362", new Object[]{this})).intValue() : this.status;
    }

    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("384790e8", new Object[]{this, new Integer(status)});
        } else {
            this.status = status;
        }
    }

    public String getGmtCreate() {
        IpChange ipChange = $ipChange;
        // Timestamps are held as Strings; nothing here parses or checks their format.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("9b1afb45", new Object[]{this}) : this.gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4a822939", new Object[]{this, gmtCreate});
        } else {
            this.gmtCreate = gmtCreate;
        }
    }

    public String getGmtModified() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("daed998", new Object[]{this}) : this.gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bfe38846", new Object[]{this, gmtModified});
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

    public Object getType() {
        IpChange ipChange = $ipChange;
        // type is typed Object here, so the forwarded result is returned uncast.
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("212307db", new Object[]{this}) : this.type;
    }

    public void setType(Object type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afd4ca5f", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    /**
     * The session value is kept under sessionKey; like the other Object accessors, it is passed
     * through unchanged.
     */
    public Object getSessionKey() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("4c24770c", new Object[]{this}) : this.sessionKey;
    }

    public void setSessionKey(Object sessionKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c76b884e", new Object[]{this, sessionKey});
        } else {
            this.sessionKey = sessionKey;
        }
    }
}

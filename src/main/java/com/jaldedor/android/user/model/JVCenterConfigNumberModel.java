/*
 * Holds an id, a union code, a container number, a version and a container-number time as a bean
 * kept by code shrinking. Each accessor defers to ipc$dispatch when the static $ipChange hook is
 * set and uses the field otherwise. id and version are Integer wrappers, so they read null until
 * set.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class JVCenterConfigNumberModel {
    /**
     * One hook is shared by all instances; a null hook sends every accessor to its field.
     */
    public transient static volatile IpChange $ipChange;

    private Integer id;
    private String unionCode;
    private String containerNo;
    private Integer version;
    /**
     * containerNoTime is held as a String; nothing here parses it or checks it against
     * containerNo.
     */
    private String containerNoTime;

    public String getContainerNoTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("de1b0ec0", new Object[]{this}) : this.containerNoTime;
    }

    public void setContainerNoTime(String containerNoTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f6e9e1e", new Object[]{this, containerNoTime});
        } else {
            this.containerNoTime = containerNoTime;
        }
    }

    public Integer getId() {
        IpChange ipChange = $ipChange;
        // The forwarded result is cast to Integer without unboxing, so null passes through, but a
        // Long result would throw ClassCastException.
        return ipChange instanceof IpChange ? (Integer) ipChange.ipc$dispatch("7127b83f", new Object[]{this}) : this.id;
    }

    public void setId(Integer id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // id is already a boxed Integer, so it goes into the argument array as is, null
            // included.
            ipChange.ipc$dispatch("b404fcd3", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this}) : this.unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
        } else {
            this.unionCode = unionCode;
        }
    }

    public String getContainerNo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("cf6cb98d", new Object[]{this}) : this.containerNo;
    }

    public void setContainerNo(String containerNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("35e1a6f1", new Object[]{this, containerNo});
        } else {
            this.containerNo = containerNo;
        }
    }

    public Integer getVersion() {
        IpChange ipChange = $ipChange;
        // version follows the same cast-only path as getId, so null is returned as null.
        return ipChange instanceof IpChange ? (Integer) ipChange.ipc$dispatch("de6b0310", new Object[]{this}) : this.version;
    }

    public void setVersion(Integer version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8b7b83ba", new Object[]{this, version});
        } else {
            // A null version is stored as is; no check keeps the value present or increasing.
            this.version = version;
        }
    }
}

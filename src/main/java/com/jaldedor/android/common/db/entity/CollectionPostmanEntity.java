/*
 * Holds four values (id, name, code and remark) behind getters and setters that first check the
 * shared static $ipChange field, as the DAO does. A second group of accessors reads and writes the
 * same three string fields under the names nodeCode, nodeName and postmanJson without that check.
 * The class has no table mapping of its own in this code.
 */
package com.jaldedor.android.common.db.entity;

import com.android.alibaba.ip.runtime.IpChange;

public class CollectionPostmanEntity {

    /**
     * Boxed Long, so null can stand for an id that was never set.
     */
    private Long id;
    private String name;
    private String code;
    private String remark;

    /**
     * While this holds an IpChange instance, each checked getter and setter forwards to
     * ipc$dispatch and skips its own field access.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Assigns the fields directly, without consulting $ipChange.
     */
    public CollectionPostmanEntity(Long id, String name, String code, String remark) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.remark = remark;
    }

    public CollectionPostmanEntity() {
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("c9b62fad", new Object[] { this });
        }
        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ed6d4a7", new Object[] { this, id });
            return;
        }
        this.id = id;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[] { this });
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[] { this, name });
            return;
        }
        this.name = name;
    }

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[] { this });
        }
        return code;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[] { this, code });
            return;
        }
        this.code = code;
    }

    public String getRemark() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[] { this });
        }
        return remark;
    }

    public void setRemark(String remark) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097eb4", new Object[] { this, remark });
            return;
        }
        this.remark = remark;
    }

    // Names the callers use for the same columns.
    public String getNodeCode() {
        // These accessors skip the $ipChange check. While a dispatcher is set, getCode() goes
        // through ipc$dispatch but getNodeCode() returns the raw field, so the two can give
        // different results.
        return code;
    }

    public void setNodeCode(String nodeCode) {
        this.code = nodeCode;
    }

    public String getNodeName() {
        return name;
    }

    public void setNodeName(String nodeName) {
        this.name = nodeName;
    }

    /**
     * Shares the remark field. With no dispatcher set, setPostmanJson("x") followed by getRemark()
     * returns "x", and the reverse order works the same way.
     */
    public String getPostmanJson() {
        return remark;
    }

    public void setPostmanJson(String postmanJson) {
        this.remark = postmanJson;
    }
}

/*
 * Stores a JV code and a JV name as plain strings with get and set accessors; both are null until
 * set, and values are stored without checks.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 *    @desc JV信息
 */
public class JvInfoModel extends BaseModel {

    /**
     * JV编码
     */
    private String jvCode;
    /**
     * JV名称
     */
    private String jvName;

    public String getJvCode() {
        return jvCode;
    }

    public void setJvCode(String jvCode) {
        this.jvCode = jvCode;
    }

    public String getJvName() {
        return jvName;
    }

    public void setJvName(String jvName) {
        this.jvName = jvName;
    }
}

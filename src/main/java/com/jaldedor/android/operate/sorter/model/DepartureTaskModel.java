/*
 * Plain data holder for one boarding task, keeping a numeric id, the task's name and string id,
 * and two integer type and status fields whose values are set and read by other code.
 */
package com.jaldedor.android.operate.sorter.model;

import android.support.annotation.Keep;

/**
 * 任务统计
 */
@Keep
public class DepartureTaskModel  {

    /**
     * Defaults to 0 until set, so 0 cannot be told apart from an unassigned id here.
     */
    private long id;
    private String schemeName;//上车任务名
    private String schemeId; //上车任务ID
    private int schemeType;
    private int schemeStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public int getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(int schemeType) {
        this.schemeType = schemeType;
    }

    public int getSchemeStatus() {
        return schemeStatus;
    }

    public void setSchemeStatus(int schemeStatus) {
        this.schemeStatus = schemeStatus;
    }
}

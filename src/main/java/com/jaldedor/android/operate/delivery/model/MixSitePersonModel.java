/*
 * Describes one selectable person at a node, with ids, node and employee names and a selection
 * flag, plus a pair of constants for an automatic site entry that isAutoSideCode recognises.
 */
package com.jaldedor.android.operate.delivery.model;

import android.text.TextUtils;

import com.jaldedor.android.common.data.model.BaseModel;

public class MixSitePersonModel extends BaseModel {


    /**
     * Paired with AUTO_SITE_NAME; this code is the value isAutoSideCode compares against.
     */
    public static final String AUTO_SITE_CODE = "autoCode";
    public static final String AUTO_SITE_NAME = "根据三/四段码识别";

    private String id;
    private String nodeCode;
    private String nodeName;
    private String departId;
    private String employeeId;
    private String employeeName;
    /**
     * Defaults to false, so a newly built model counts as unselected until setSelected(true).
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(final String employeeName) {
        this.employeeName = employeeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns false for null or empty input, then compares case-insensitively with AUTO_SITE_CODE,
     * so "AUTOCODE" yields true while "autoCode " with a trailing space yields false.
     */
    public static boolean isAutoSideCode(String siteCode) {
        if (TextUtils.isEmpty(siteCode)) {
            return false;
        }
        return AUTO_SITE_CODE.equalsIgnoreCase(siteCode);
    }
}

/*
 * Holds one employee's id and name as a plain data holder with get and set accessors, and its
 * toString prints both fields for logging.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 *    @desc 员工信息
 */
public class AppEmployeeInfoModel extends BaseModel {
    
    /**
     * The id is a boxed Long, so an absent id stays null rather than zero, and callers that unbox
     * it must check for null first.
     */
    private Long employeeId;
    private String employeeName;
    
    public Long getEmployeeId() {
        return employeeId;
    }
    
    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }
    
    public String getEmployeeName() {
        return employeeName;
    }
    
    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
    
    @Override
    public String toString() {
        return "AppEmployeeInfoModel{" +
                "employeeId=" + employeeId +
                ", employeeName='" + employeeName + '\'' +
                '}';
    }
}

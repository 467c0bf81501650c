package com.jaldedor.android.common.net.model;

import java.io.Serializable;

/**
 * 首页菜单接口返回的当前用户信息。
 */
public class AppUserInfoModel implements Serializable {

    public String userName;

    /**
     * 1 为新用户
     */
    public int isNewUser;

    /**
     * 职务
     */
    public int duty;

    /**
     * 岗位类型
     */
    public String dutyType;

    public long employeeId;

    public String cpCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getDuty() {
        return duty;
    }

    public void setDuty(int duty) {
        this.duty = duty;
    }

    public String getDutyType() {
        return dutyType;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }
}

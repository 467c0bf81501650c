/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.responseData;

/** Full account info: the user info itself (callers read it as a CnUserInfo too). */
public class CnFullInfo extends CnUserInfo {
    private Long employeeId;
    private final java.util.List<CnCompanyInfo> cnCompanyInfos = new java.util.ArrayList<>();

    public CnUserInfo getCnUserInfo() { return this; }
    public java.util.List<CnCompanyInfo> getCnCompanyInfos() { return cnCompanyInfos; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
}

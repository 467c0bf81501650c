/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.responseData;

/** A company the account works for. */
public class CnCompanyInfo {
    private String cpCode;
    private String cpName;
    private Long employeeId;

    public String getCpCode() { return cpCode; }
    public void setCpCode(String cpCode) { this.cpCode = cpCode; }
    public String getCpName() { return cpName; }
    public void setCpName(String cpName) { this.cpName = cpName; }
    public Long getEmployeeId() { return employeeId; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
}

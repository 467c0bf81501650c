/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.x.domain;

public class CnmEmployeeInfo {
    private Long employeeId;
    private long enterpriseId;

    public Long getEmployeeId() { return employeeId; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
    public long getEnterpriseId() { return enterpriseId; }
    public void setEnterpriseId(long enterpriseId) { this.enterpriseId = enterpriseId; }
}

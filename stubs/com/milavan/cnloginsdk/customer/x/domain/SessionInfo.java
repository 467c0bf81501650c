/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.x.domain;

import java.util.Map;

public class SessionInfo {
    private String sessionId;
    private Long cnAccountId;
    private int tenantId;
    private Long employeeId;
    private String refreshToken;
    private Map<String, Object> ext;
    private String account;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public Long getCnAccountId() { return cnAccountId; }
    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public int getTenantId() { return tenantId; }
    public void setTenantId(int tenantId) { this.tenantId = tenantId; }
    public Long getEmployeeId() { return employeeId; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public Map<String, Object> getExt() { return ext; }
    public void setExt(Map<String, Object> ext) { this.ext = ext; }
    /** The account name signed in with (kept by this stand-in). */
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }

    @Override
    public String toString() {
        return "SessionInfo{cnAccountId=" + cnAccountId + ", employeeId=" + employeeId + ", tenantId=" + tenantId + "}";
    }
}

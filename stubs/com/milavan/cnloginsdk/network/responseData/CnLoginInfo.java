/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.responseData;

import java.util.Map;

public class CnLoginInfo {
    private String sessionId;
    private Long cnAccountId;
    private Long employeeId;
    private String refreshToken;
    private Map<String, Object> ext;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public Long getCnAccountId() { return cnAccountId; }
    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public Long getEmployeeId() { return employeeId; }
    public void setEmployeeId(Long employeeId) { this.employeeId = employeeId; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public Map<String, Object> getExt() { return ext; }
    public void setExt(Map<String, Object> ext) { this.ext = ext; }
}

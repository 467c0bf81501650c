/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.responseData;

public class CnUserInfo {
    private Long cnAccountId;
    private String nick;
    private String mobile;
    private CnAccountVerifyDTO cnAccountVerifyDTO;
    private CnAccountPaymentDTO cnAccountPaymentDTO;

    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public void setNick(String nick) { this.nick = nick; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    /** The device session knows only the account it signed in with: it is the name and login id. */
    public String getName() { return nick; }
    public String getLoginId() { return mobile != null ? mobile : nick; }
    /** Gender and certificate number come from real-name data, which this device does not hold. */
    public Integer getGender() { return null; }
    public String getCertNo() { return null; }
    public Boolean getCanModifyNick() { return Boolean.FALSE; }
    public CnAccountVerifyDTO getCnAccountVerifyDTO() { return cnAccountVerifyDTO; }
    public void setCnAccountVerifyDTO(CnAccountVerifyDTO dto) { this.cnAccountVerifyDTO = dto; }
    /** No Alipay account is bound on this device unless one is set. */
    public CnAccountPaymentDTO getCnAccountPaymentDTO() { return cnAccountPaymentDTO; }
}

/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.responseData;

public class CnUserInfo {
    private Long cnAccountId;
    private String nick;
    private String mobile;
    private CnAccountVerifyDTO cnAccountVerifyDTO;

    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public void setNick(String nick) { this.nick = nick; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public CnAccountVerifyDTO getCnAccountVerifyDTO() { return cnAccountVerifyDTO; }
    public void setCnAccountVerifyDTO(CnAccountVerifyDTO dto) { this.cnAccountVerifyDTO = dto; }
}

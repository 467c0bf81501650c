/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.x.domain;

public class CnmAccountInfo {
    private Long cnAccountId;
    private String nick;
    private String mobile;
    private Integer gender;
    private String avatarUrl;

    public void setCnAccountId(Long cnAccountId) { this.cnAccountId = cnAccountId; }
    public void setNick(String nick) { this.nick = nick; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    /** 1 male, 2 female, null unknown. */
    public Integer getGender() { return gender; }
    public void setGender(Integer gender) { this.gender = gender; }
    /** The avatar uploaded on this device (a file uri), null when none. */
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
}

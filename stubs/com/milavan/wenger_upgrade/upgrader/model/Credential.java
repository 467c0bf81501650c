// Stand-in for the Wenger upgrade SDK's OSS STS credential (absent from the sources).
package com.milavan.wenger_upgrade.upgrader.model;

public class Credential {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
}

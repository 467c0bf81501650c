/*
 * Holds the four values of one temporary OSS credential. getOssStsPolicy fills them by parsing the
 * response string through fastjson, which matches JSON field names to these setters.
 * createOssClient passes them to OSSFederationToken.
 */
package com.jaldedor.android.common.oss.ocr;

public class OSSSTSPolicyModel {

  private String accessKeyId;
  private String accessKeySecret;
  /**
   * Kept as the raw string and handed to OSSFederationToken unchanged, with no parsing here.
   */
  private String expiration;
  private String securityToken;


  public String getAccessKeyId() {
    return accessKeyId;
  }

  public void setAccessKeyId(String accessKeyId) {
    this.accessKeyId = accessKeyId;
  }

  public String getAccessKeySecret() {
    return accessKeySecret;
  }

  public void setAccessKeySecret(String accessKeySecret) {
    this.accessKeySecret = accessKeySecret;
  }

  public String getExpiration() {
    return expiration;
  }

  public void setExpiration(String expiration) {
    this.expiration = expiration;
  }

  public String getSecurityToken() {
    return securityToken;
  }

  public void setSecurityToken(String securityToken) {
    this.securityToken = securityToken;
  }
}

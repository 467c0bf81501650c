// Stand-in for the Wenger upgrade SDK's OSS upload target with its STS keys (absent from the
// sources).
package com.milavan.wenger_upgrade.upgrader.oss.model;

public class OssInfo {
    public String bucketName;
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiredAtMills;
}

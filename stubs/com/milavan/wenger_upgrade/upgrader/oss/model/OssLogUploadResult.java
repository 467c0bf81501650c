// Stand-in for the Wenger upgrade SDK's log upload target (absent from the sources).
package com.milavan.wenger_upgrade.upgrader.oss.model;

import com.milavan.wenger_upgrade.upgrader.model.Credential;

public class OssLogUploadResult {
    public String bucketName;
    public String endpoint;
    public Credential credentials;
}

// Stand-in for the Wenger upgrade SDK's OSS object address (absent from the sources).
package com.milavan.wenger_upgrade.upgrader.oss.model;

import com.milavan.wenger_upgrade.upgrader.model.Credential;

public class OSSBucketInfo {
    public String endpoint;
    public String bucket;
    public String fileKey;
    public Credential credential;
}

// Stand-in for the Wenger upgrade SDK's upload task (absent from the sources): the local file, its
// remote path and name, and whether it is zipped first; kept as JSON for retries.
package com.milavan.wenger_upgrade.upgrader.oss.model;

public class UploadConfig {
    public String localFilePath;
    public String remoteFilePath;
    public String remoteFileName;
    public boolean needZip;

    @Override
    public String toString() {
        return "UploadConfig{" + localFilePath + " -> " + remoteFilePath + (needZip ? " (zip)" : "") + "}";
    }
}

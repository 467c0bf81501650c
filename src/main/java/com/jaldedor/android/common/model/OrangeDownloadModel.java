/*
 * Carries downloaded configuration as one raw string plus a list of ScanApkModel entries, with
 * @Keep preventing code shrinking from removing or renaming the class.
 */
package com.jaldedor.android.common.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Orange下载配置文件
 */
@Keep
public class OrangeDownloadModel {
    /**
     * Stored as an unparsed string; nothing in this class reads its contents.
     */
    private String stationPdaConfig;

    private List<ScanApkModel> pdaScanApkFile;

    public String getStationPdaConfig() {
        return stationPdaConfig;
    }

    public void setStationPdaConfig(String stationPdaConfig) {
        this.stationPdaConfig = stationPdaConfig;
    }

    public List<ScanApkModel> getPdaScanApkFile() {
        return pdaScanApkFile;
    }

    public void setPdaScanApkFile(List<ScanApkModel> pdaScanApkFile) {
        this.pdaScanApkFile = pdaScanApkFile;
    }
}

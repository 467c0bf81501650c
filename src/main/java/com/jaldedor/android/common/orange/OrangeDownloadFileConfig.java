/*
 * Keeps a model parsed from the JSON config entry "xn_download_file_config". From that model it
 * derives the scan APK entry for this device's manufacturer and a PDA device config. loadFromCache
 * seeds this state from the local file cache. readDownloadConfig reads the live value and
 * registers a listener; a change to that entry is re-parsed and, when it yields a new non-null
 * model, written to the file cache for the next loadFromCache. The query methods read the shared
 * static fields without locking.
 */
package com.jaldedor.android.common.orange;

import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.jaldedor.android.common.model.OrangeDownloadModel;
import com.jaldedor.android.common.model.ScanApkModel;
import com.jaldedor.android.common.orange.model.StationPdaConfigModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.FileCacheUtils;
import com.jaldedor.android.common.util.JsonUtil;

import java.util.List;
import java.util.Map;

/**
 * 管理远程下载的配置文件
 **/
public final class OrangeDownloadFileConfig {

    /**
     * When this field holds an IpChange, every method forwards its call through ipc$dispatch with
     * a fixed id and its arguments and skips its own body; while it is null the bodies below run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * One name serves as the remote config group and as the file cache name, so the cached text is
     * the JSON last received from the live config.
     */
    private static final String downloadConfigKey = "xn_download_file_config";


    /**
     * Set only on a manufacturer match in selectScanApk and never cleared, so a later config with
     * no matching entry, or one that fails to parse, leaves the earlier entry in place; null until
     * a first match.
     */
    private static ScanApkModel scanApkModel;
    private static OrangeDownloadModel downloadModel;

    /**
     * Starts as an empty instance so getStationPdaConfigModel returns non-null before any config
     * arrives; later parses call parse on this same object, so a reference a caller already holds
     * stays current.
     */
    private static StationPdaConfigModel stationPdaConfigModel = new StationPdaConfigModel();

    public static void loadFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa6dbb39", new Object[0]);
            return;
        }
        String configJson = FileCacheUtils.loadCache(downloadConfigKey);
        // An empty or absent cache leaves every field at its default.
        if (!TextUtils.isEmpty(configJson)) {
            parseConfig(configJson);
        }
    }

    public static void readDownloadConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12994da7", new Object[0]);
            return;
        }
        // A value available now is parsed at once; the listener is registered either way and
        // picks up later changes.
        String configJson = OrangeConfig.getInstance().getCustomConfig(downloadConfigKey, "");
        if (!TextUtils.isEmpty(configJson)) {
            parseConfig(configJson);
        }
        OrangeConfig.getInstance().registerListener(new String[]{downloadConfigKey}, (group, configs) -> {
            onConfigChanged(group, configs);
        }, true);
    }

    private static void onConfigChanged(String group, Map configs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20476513", new Object[]{group, configs});
            return;
        }
        if (TextUtils.equals(downloadConfigKey, group)) {
            String configJson = OrangeConfig.getInstance().getCustomConfig(downloadConfigKey, "");
            if (!TextUtils.isEmpty(configJson)) {
                // Keeping the old reference lets the save below run only when parsing produced a
                // new non-null model; unreadable text leaves the model null, so it never replaces
                // a good cached copy.
                OrangeDownloadModel previous = downloadModel;
                parseConfig(configJson);
                //保存配置到文件
                if (downloadModel != null && downloadModel != previous) {
                    FileCacheUtils.saveToLocal(downloadConfigKey, configJson);
                }
            }
        }
    }


    private static void parseConfig(String configJson) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{configJson});
            return;
        }
        // json2Object returns null for text it cannot parse: downloadModel becomes null, the scan
        // apk selection keeps its earlier value and the caller does not cache the text. Any other
        // failure is logged.
        try {
            downloadModel = JsonUtil.json2Object(configJson, OrangeDownloadModel.class);
            selectScanApk(downloadModel);
            applyStationPdaConfig(downloadModel);
        } catch (Exception e) {
            XNLog.i("parseConfig", "download config parse failed: " + e);
        }
    }

    private static void applyStationPdaConfig(OrangeDownloadModel downloadModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b2b0f29", new Object[]{downloadModel});
            return;
        }
        if (downloadModel == null) {
            return;
        }
        String config = downloadModel.getStationPdaConfig();
        if (TextUtils.isEmpty(config)) {
            // Built-in default used when the model carries no PDA config, so every non-null model
            // refreshes stationPdaConfigModel.
            config = "{\"pdaBrand\": \"SEUIC,Mobydata,zltd\",\"pdaDevice\": \"D310C,d550;m71;N7e;\"}";
        }
        if (stationPdaConfigModel == null) {
            stationPdaConfigModel = new StationPdaConfigModel();
        }
        stationPdaConfigModel.parse(config);
    }


    public static StationPdaConfigModel getStationPdaConfigModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StationPdaConfigModel) ipChange.ipc$dispatch("190be602", new Object[0]);
        }
        return stationPdaConfigModel;
    }

    private static void selectScanApk(OrangeDownloadModel downloadModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("28182648", new Object[]{downloadModel});
            return;
        }
        // Build.MANUFACTURER is compared to each entry's deviceName without regard to case, and
        // the first match wins; for example, a device reporting "acme" selects an entry named
        // "ACME". Null entries are skipped, and an empty manufacturer or a missing list leaves the
        // choice unchanged.
        String deviceName = Build.MANUFACTURER;
        if (downloadModel == null || TextUtils.isEmpty(deviceName)) {
            return;
        }
        List<ScanApkModel> deviceApks = downloadModel.getPdaScanApkFile();
        if (deviceApks == null) {
            return;
        }
        for (ScanApkModel deviceApk : deviceApks) {
            if (deviceApk != null && deviceName.equalsIgnoreCase(deviceApk.deviceName)) {
                scanApkModel = deviceApk;
                break;
            }
        }
    }


    /**
     * 检查Scan最新版本
     */
    public static boolean isDownloadNewVersion(String curVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a4ccfb9f", new Object[]{curVersion})).booleanValue();
        }
        // False when no current version is given or no entry was chosen; otherwise the answer is
        // what AppUtils.compareVersion returns for the current version against the entry's
        // scanVersion.
        if (!TextUtils.isEmpty(curVersion) && scanApkModel != null) {
            return AppUtils.compareVersion(curVersion, scanApkModel.scanVersion);
        }
        return false;
    }

    public static boolean isDownloadIDataScanApk(String curVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6e2f2833", new Object[]{curVersion})).booleanValue();
        }
        // Unlike isDownloadNewVersion, this checks the entry's version rather than the caller's,
        // so an empty curVersion still reaches compareVersion; both versions are logged before
        // comparing.
        String newVersion = scanApkModel != null ? scanApkModel.scanVersion : "";
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }

        XNLog.i("isDownloadIDataScanApk", "iScan版本信息：" + curVersion + " 是否升级:" + newVersion);
        return AppUtils.compareVersion(curVersion, newVersion);
    }


    public static String getDeviceScanApkUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5f49077d", new Object[0]);
        }
        // Returns an empty string when no entry was chosen; a chosen entry's url is returned as it
        // is.
        return scanApkModel == null ? "" : scanApkModel.url;
    }
}

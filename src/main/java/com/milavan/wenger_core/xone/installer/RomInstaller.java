/*
 * Base installer for system ROM upgrades that reads the current ROM version and vendor from system
 * properties. obtainSupport approves an upgrade only if the vendor matches, the target version is
 * strictly newer and there is enough free external disk space; it then asks the subclass through
 * support. Among the run steps, install only verifies the ROM file and check installs it, while
 * stop and start do nothing and report true.
 */
package com.milavan.wenger_core.xone.installer;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_base.utils.SystemProperties;
import com.milavan.wenger_base.utils.UpdateManagerUtils;
import com.milavan.wenger_core.monitors.utils.DiskSizeUtil;
import com.milavan.wenger_core.xone.installer.ext.RomExtData;
import com.milavan.wenger_core.xone.installer.utils.InstallerUtils;

public abstract class RomInstaller implements Installer {
    private final static String TAG = "Xone|RomInstaller";
    /**
     * System property keys read for the installed ROM version and vendor.
     */
    public final static String ROM_VERSION = "persist.milavan.romversion";
    public final static String ROM_VENDOR = "persist.milavan.romvendor";

    public abstract boolean support(String productKey, String supplier, String model);

    //如果有版本升级是否支持，例如：安装包是否存在
    public boolean obtainSupport(String productKey, String version, String contextJson) {
        // The checks run in order and stop at the first failure; the vendor check applies only
        // when contextJson names a supplier.
        RomExtData extData = getExtData(contextJson);
        String currentRomVendor = SystemProperties.get(ROM_VENDOR, "");
        if (!StringUtil.isNull(extData.supplier) && !StringUtil.equals(extData.supplier, currentRomVendor)) {
            WLog.i(TAG, "supplier inconsistency, not support upgrade");
            return false;
        }
        String current = obtainVersion(productKey, contextJson);
        // Only a result of 1 passes; equal versions (0) or any other result reject the upgrade.
        int compare = UpdateManagerUtils.VersionComparison(version, current);
        if (compare != 1) {
            WLog.i(TAG, "version error, not support upgrade");
            return false;
        }
        DiskSizeUtil sizeUtil = new DiskSizeUtil();
        // Requires getAvailableExternalDiskSize to report more than 1,048,576,000 (1000 × 1024 ×
        // 1024); exactly that amount is rejected.
        if (sizeUtil.getAvailableExternalDiskSize() <= 1000L * 1024 * 1024) {
            WLog.i(TAG, "Out of disk space, not support upgrade");
            return false;
        }
        return support(productKey, extData.supplier, extData.model);
    }

    public String obtainVersion(String productKey, String contextJson) {
        // Returns NULL_VERSION when the property is unset; productKey and contextJson are ignored.
        String romVersion = SystemProperties.get(ROM_VERSION, NULL_VERSION);
        return romVersion;
    }

    public boolean executeStop(String productKey, String version, String filePath, String contextJson) {
        return true;
    }

    public boolean executeInstall(String productKey, String version, String filePath, String contextJson) {
        // This step only verifies the ROM file; executeCheck does the actual installation.
        return InstallerUtils.verifyRom(filePath);
    }

    public boolean executeStart(String productKey, String version, String filePath, String contextJson) {
        return true;
    }

    public boolean executeCheck(String productKey, String version, String filePath, String contextJson) {
        // Performs the ROM installation, so the check step must follow a successful install step.
        return InstallerUtils.installRom(filePath);
    }

    /**
     * Never returns null: a parse error and a null parse result both yield a default RomExtData.
     */
    private RomExtData getExtData(String contextJson) {
        RomExtData extData;
        try {
            extData = JSON.parseObject(contextJson, RomExtData.class);
        } catch (Exception e) {
            WLog.e(TAG, "parse ExtData error: " + e.getMessage());
            extData = new RomExtData();
        }
        if (extData == null) {
            extData = new RomExtData();
        }
        return extData;
    }
}

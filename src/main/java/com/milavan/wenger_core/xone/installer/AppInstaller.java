/*
 * Base installer for Android app packages: each method parses contextJson into AppExtData and acts
 * on its package name, install strategy and flags. The strategy chooses the path: 2 and 4 accept
 * an upgrade at once, 1 and 3 first compare versions, and 3 and 4 uninstall the package in the
 * stop step. The one abstract method, support, lets subclasses decide whether a product key and
 * package may be upgraded. The start and check steps act only when needStartAppAfterUpgrade or
 * needReboot is set.
 */
package com.milavan.wenger_core.xone.installer;

import com.alibaba.fastjson.JSON;
import com.milavan.android.updatemanager.UpdateUtils;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_base.utils.UpdateManagerUtils;
import com.milavan.wenger_core.xone.installer.ext.AppExtData;
import com.milavan.wenger_core.xone.installer.utils.InstallerUtils;

public abstract class AppInstaller implements Installer {
    private final static String TAG = "Xone|AppInstaller";

    public abstract boolean support(String productKey, String packageName);

    /**
     * Strategies 2 and 4 return true before the package-name check and never call support; every
     * other strategy needs a package name. Example: strategy 1 with no packageName returns false,
     * while strategy 0 with a package name goes straight to support.
     */
    public boolean obtainSupport(String productKey, String version, String contextJson) {
        AppExtData extData = getExtData(contextJson);
        if (extData.installStrategy == 2
                || extData.installStrategy == 4) {
            return true;
        } else if (StringUtil.isNull(extData.packageName)) {
            WLog.i(TAG, "packageName is NULL, not support upgrade");
            return false;
        } else if (extData.installStrategy == 1
                || extData.installStrategy == 3) {
            // these strategies need the target version to be newer than the installed one
            if (UpdateManagerUtils.VersionComparison(version, obtainVersion(productKey, contextJson)) == -1) {
                WLog.i(TAG, "version comparison error, not support upgrade");
                return false;
            }
        }
        return support(productKey, extData.packageName);
    }

    /**
     * Never returns null: a parse failure is logged and, like a null parse result, is replaced by
     * a default AppExtData, so callers can read its fields directly.
     */
    protected AppExtData getExtData(String contextJson) {
        AppExtData extData;
        try {
            extData = JSON.parseObject(contextJson, AppExtData.class);
        } catch (Exception e) {
            WLog.e(TAG, "parse ExtData error: " + e.getMessage());
            extData = new AppExtData();
        }
        if (extData == null) {
            extData = new AppExtData();
        }
        return extData;
    }

    /**
     * Returns NULL_VERSION when no package name is known; otherwise asks UpdateManagerUtils for
     * the installed version of that package.
     */
    public String obtainVersion(String productKey, String contextJson) {
        AppExtData extData = getExtData(contextJson);
        if (extData == null || StringUtil.isNull(extData.packageName)) {
            return NULL_VERSION;
        }
        return UpdateManagerUtils.getPackageVersion(WBasic.getContext(), extData.packageName);
    }

    @Override
    public boolean executeStop(String productKey, String version, String filePath, String contextJson) {
        AppExtData extData = getExtData(contextJson);
        if (extData.installStrategy == 4
                || extData.installStrategy == 3) {
            InstallerUtils.uninstallApk(extData.packageName);
        }
        return true;
    }

    @Override
    public boolean executeInstall(String productKey, String version, String filePath, String contextJson) {
        AppExtData extData = getExtData(contextJson);
        return InstallerUtils.installApkInThreadWithHandler(extData.packageName, filePath);
    }

    @Override
    public boolean executeStart(String productKey, String version, String filePath, String contextJson) {
        AppExtData extData = getExtData(contextJson);
        if (extData.needStartAppAfterUpgrade) {
            UpdateUtils.startApk(WBasic.getContext(), extData.packageName);
        }
        return true;
    }

    @Override
    public boolean executeCheck(String productKey, String version, String filePath, String contextJson) {

        AppExtData extData = getExtData(contextJson);
        if (extData.needReboot) {
            InstallerUtils.reboot();
        }
        return true;
    }
}

/*
 * Lists the third-party apps that can be launched, each with a display name, version, package,
 * target activity, short mark and icon. parseByAppMark and parseByActivity scan the constants to
 * map a mark or an activity class name back to one, and they return null when nothing fits.
 * packCollectActivity joins package and activity into the package/class form used to name a
 * component.
 */
package com.jaldedor.android.thirdparty.collection.enums;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.jaldedor.android.thirdparty.collection.R;

/**
 * 第三方入库App类型
 */
public enum AppType {
    /**
     * 本应用自身
     */
    JALDEDOR("示例应用",
            "",
            "com.jaldedor.andriod.xnapp",
            "com.jaldedor.android.operate.pda.ui.CollectionPdaActivity",
            "",
            R.drawable.thirdparty_app_default),
    /**
     * 韵达超市
     */
    YUNDA_PDA("韵达超市",
            "4.1.2",
            "com.yunda.AgentApp",
            "com.yunda.agentapp2.function.in_warehouse.activity.InWarehouseMachineActivity3",
            "YD",
            R.drawable.thirdparty_app_yunda),

    /**
     * This entry shares package, version and mark with YUNDA_PDA, and only the activity differs.
     */
    YUNDA_APP("韵达超市",
            "4.1.2",
            "com.yunda.AgentApp",
            "com.yunda.agentapp2.function.in_warehouse.activity.InWareHouseActivity8",
            "YD",
            R.drawable.thirdparty_app_yunda),

    /**
     * 兔喜生活
     */
    TUXI_APP("兔喜生活",
            "4.36.5",
            "com.zto.families.ztofamilies",
            ".business.waybillProcess.ui.WayBillProcessMainActivity",
            "TX",
            R.drawable.thirdparty_app_tuxi),

    /**
     * 妈妈驿站
     */
    MAMA_APP("快递+",
            "6.6.98",
            "cn.com.yto56.yistation",
            "com.yto.station.op.ui.activity.OpTabActivity",
            "YT",
            R.drawable.thirdparty_app_mama),

    /**
     * 多多驿站
     */
    DUODUO_RURAL("多多买菜门店端",
            "2.16.0",
            "com.xunmeng.station",
            ".rural_scan_component.scanIn.RuralScanInActivity",
            "DX",
            R.drawable.thirdparty_app_duoduo),

    /**
     * 多多驿站
     */
    DUODUO_CITY("多多买菜门店端",
            "2.16.0",
            "com.xunmeng.station",
            ".push_repo.PushRepoActivity",
            "DC",
            R.drawable.thirdparty_app_duoduo),

    ;

    AppType(String appName, String appVersion, String packageName, @DrawableRes String collectActivity, String markType, int themeDrawable) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.collectActivity = collectActivity;
        this.markType = markType;
        this.themeDrawable = themeDrawable;
    }

    private String appName;
    private String appVersion;
    private String packageName;
    /**
     * Holds either a full class name or, when it starts with a dot, a name relative to
     * packageName.
     */
    private String collectActivity;
    private String markType;
    private int themeDrawable;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCollectActivity() {
        return collectActivity;
    }

    public String getMarkType() {
        return markType;
    }

    public int getThemeDrawable() {
        return themeDrawable;
    }

    public static AppType parseByAppMark(String appMark) {
        for (AppType appType : values()) {
            // The scan runs in declaration order and the first equal mark wins, so YD yields
            // YUNDA_PDA and never YUNDA_APP. A null mark equals no stored mark and gives null.
            if (TextUtils.equals(appType.getMarkType(), appMark)) {
                return appType;
            }
        }
        return null;
    }

    /**
     * Substring match in the order below; the first hit wins. JALDEDOR is never returned. className
     * must be non-null. Returns null when nothing matches.
     */
    public static AppType parseByActivity(String className) {
        if (className.contains(YUNDA_PDA.getCollectActivity())) {
            return YUNDA_PDA;
        }
        if (className.contains(YUNDA_APP.getCollectActivity())) {
            return YUNDA_APP;
        }
        // Relative entries such as this one start with a dot, and they still match a full class
        // name as a substring.
        if (className.contains(TUXI_APP.getCollectActivity())) {
            return TUXI_APP;
        }
        if (className.contains(MAMA_APP.getCollectActivity())) {
            return MAMA_APP;
        }
        if (className.contains(DUODUO_RURAL.getCollectActivity())) {
            return DUODUO_RURAL;
        }
        if (className.contains(DUODUO_CITY.getCollectActivity())) {
            return DUODUO_CITY;
        }
        return null;
    }

    /**
     * For example, TUXI_APP gives
     * com.zto.families.ztofamilies/.business.waybillProcess.ui.WayBillProcessMainActivity, where
     * the leading dot marks the class as relative to the package.
     */
    public String packCollectActivity() {
        return packageName + "/" + collectActivity;
    }
}

/*
 * Keeps process-wide static state for the base library: the application context, an identity
 * provider and several name strings. init must run before anything reads the context; it stores
 * the application context, then starts the lifecycle, config, storage, network, telephony and
 * scheduling helpers with it, and a flag makes later calls return at once. Identity lookups go
 * through the replaceable provider, and each one turns any exception into an empty string, which
 * isActivated reads as not activated.
 */
package com.milavan.wenger_base;

import android.app.Application;
import android.content.Context;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_base.basic.DefaultProvider;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.MTopHelper;
import com.milavan.wenger_base.utils.AppUtils;
import com.milavan.wenger_base.utils.LifeCricleHelper;
import com.milavan.wenger_base.utils.ScheduleManager;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_base.utils.TelephonyUtils;

public class WBasic {

    public static final String TAG = "WBasic";

    private static Context sContext;

    /**
     * Default until setBasicProvider supplies another; a null passed there keeps the current one,
     * so the identity getters always have a provider.
     */
    private static BasicProvider sUniqueIdProvider = new DefaultProvider();

    private static boolean isInited = false;

    private static String selfMonitorAppName = ""; //自监控使用的appName
    private static String selfMonitorAppProcessName = ""; //本app的进程名（包名）

    private static String appName = "";

    private static String digitalSpaceCode = "";

    public static void init(Context context) {
        if (isInited) return;

        // Keeps the application context rather than the caller's, and the Application cast below
        // relies on that.
        sContext = context.getApplicationContext();

        LifeCricleHelper.init((Application) sContext);
        IOTAppConfig.init(sContext);

        StorageUtil storageUtil = StorageUtil.getInstance();
        storageUtil.init(sContext);

        MTopHelper.initialize(sContext);

        TelephonyUtils.init(sContext);

        ScheduleManager.getInstance().init(sContext);

        // Filled from the package name here, so it stays empty until init runs.
        selfMonitorAppProcessName = AppUtils.getPackageName(sContext);

        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        // The builder gets no settings, so OkHttpFinal runs with its default configuration.
        OkHttpFinal.getInstance().init(builder.build());

        // Set only after every step succeeded, so if a helper throws, a later call runs the whole
        // sequence again.
        isInited = true;
    }

    public static void setBasicProvider(BasicProvider provider) {
        if (provider != null) {
            sUniqueIdProvider = provider;
        }
    }

    public static void setLogProvider(LogProvider provider) {
        if (provider != null) {
            WLog.init(provider);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getUniqueId() {
        try {
            return sUniqueIdProvider.getUniqueId();
        } catch (Exception e) {
            WLog.e(TAG, "getUniqueId error: " + e.getMessage());

            // Empty string on failure, so callers never see the provider's exception.
            return "";
        }
    }

    public static String getProductCode() {
        try {
            return sUniqueIdProvider.getProductCode();
        } catch (Exception e) {
            WLog.e(TAG, "getProductCode error: " + e.getMessage());

            return "";
        }
    }

    public static String getUniqueSecret() {
        try {
            return sUniqueIdProvider.getUniqueSecret();
        } catch (Exception e) {
            WLog.e(TAG, "getProductCode error: " + e.getMessage());

            return "";
        }
    }

    public static boolean isActivated() {
        // Activated means the provider returns a secret that StringUtil.isNull does not flag; a
        // provider exception returns the empty fallback and so counts as not activated.
        return !StringUtil.isNull(getUniqueSecret());
    }

    public static void setSelfMonitorAppName(String selfMonitorAppName) {
        WBasic.selfMonitorAppName = selfMonitorAppName;
    }

    public static String getSelfMonitorAppName() {
        return selfMonitorAppName;
    }

    public static String getSelfMonitorAppProcessName() {
        return selfMonitorAppProcessName;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String appName) {
        WBasic.appName = appName;
    }

    public static String getDigitalSpaceCode() {
        return digitalSpaceCode;
    }

    public static void setDigitalSpaceCode(String digitalSpaceCode) {
        WBasic.digitalSpaceCode = digitalSpaceCode;
    }
}

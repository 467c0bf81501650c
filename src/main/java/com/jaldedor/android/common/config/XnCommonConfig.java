/*
 * Holds process-wide static settings: the application context, the version, the ttid, the current
 * environment index and the three known index values, and the device ID, all filled in by
 * init(Context). The getters only read these fields, so init has to run first; before that they
 * return null or 0. The environment checks compare the current index with the three known values.
 * App keys come from the SecurityGuard static data store and are cached per index. Remote Orange
 * JSON is parsed into a static field, and a few of its flags are copied into SPUtils preferences.
 */
package com.jaldedor.android.common.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.constant.SDKEnv;
import com.jaldedor.android.common.util.SPUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class XnCommonConfig {
    /**
     * Same hook as in the other classes: once it is set, each method forwards to ipc$dispatch and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String KEY_ENV = "key_config_env";
    private static Application application;
    /**
     * Caches app keys by environment index, filled lazily by getAppKeyByEvn.
     */
    private static SparseArray<String> appKeys = new SparseArray<>();
    private static String deviceID;
    /**
     * Current environment index, compared against the three mMtop*Index values below to tell
     * daily, prepare and online apart.
     */
    private static int mEnv;
    /**
     * Set to true at start and again in init, and no other write exists here, so showLog always
     * returns true.
     */
    private static boolean mShowLog = true;
    private static int mMtopDailyIndex;
    private static int mMtopOnlineIndex;
    private static int mMtopPrepareIndex;
    private static String mTtid;
    private static JSONObject orangeConfig;
    /**
     * Makes sure the Orange listener is registered only once, even when several threads find the
     * config empty.
     */
    private static final AtomicBoolean sOrangeListenerRegistered = new AtomicBoolean(false);
    public static Context sContext;
    private static String sOriginalTtid;
    private static String sappVersion;
    private static int sappVersionCode;

    public static Context getsContext() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? sContext : (Context) ipChange.ipc$dispatch("b0c6de91", new Object[0]);
    }

    /**
     * A null context returns early and leaves every field unset. Because context is cast to
     * Application, it must be the Application instance, or the cast throws ClassCastException.
     */
    public static void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String versionName;
            if (context != null) {
                // Fallback used in the ttid when the package lookup fails. In that case
                // sappVersion stays null and sappVersionCode stays 0.
                versionName = "1.0.0";
                sContext = context.getApplicationContext();
                application = (Application) context;
                Resources resources = context.getResources();
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                    sappVersion = versionName;
                    sappVersionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                sOriginalTtid = resources.getString(R.string.ttid);
                mTtid = sOriginalTtid + "@zpb_android_" + versionName;
                // A value saved by setBuildEnv overrides the resource default, so the chosen
                // environment survives restarts.
                if (SPUtils.instance().containsKey(KEY_ENV)) {
                    mEnv = SPUtils.instance().getInt(KEY_ENV, resources.getInteger(R.integer.env));
                } else {
                    mEnv = resources.getInteger(R.integer.env);
                }
                mShowLog = true;
                mMtopDailyIndex = resources.getInteger(R.integer.dailyIndex);
                mMtopPrepareIndex = resources.getInteger(R.integer.prepareIndex);
                mMtopOnlineIndex = resources.getInteger(R.integer.onlineIndex);
                deviceID = DeviceUtils.getDeviceId(context);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("609fd211", new Object[]{context});
    }

    public static Application getApplication() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? application : (Application) ipChange.ipc$dispatch("5749e470", new Object[0]);
    }

    public static String getDeviceID() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? deviceID : (String) ipChange.ipc$dispatch("a8f07df2", new Object[0]);
    }

    public static SDKEnv getSDKEnv() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SDKEnv) ipChange.ipc$dispatch("37f45e60", new Object[0]);
        }
        // The checks run in the order daily, prepare, online, so if two index resources share a
        // value, the earlier one wins. If init never ran, the env and all three indexes are 0, so
        // DAILY is returned. An env that matches none of them falls back to ONLINE.
        SDKEnv sDKEnv = SDKEnv.ONLINE;
        if (getBuildEnv() == getMtopDailyIndex()) {
            return SDKEnv.DAILY;
        }
        if (getBuildEnv() == getMtopPrepareIndex()) {
            return SDKEnv.PRE_ONLINE;
        }
        if (getBuildEnv() == getMtopOnlineIndex()) {
            return SDKEnv.ONLINE;
        }
        return sDKEnv;
    }

    public static int getBuildEnv() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? mEnv : ((Number) ipChange.ipc$dispatch("b6c4bb0f", new Object[0])).intValue();
    }

    public static void setBuildEnv(int env) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b4a981db", new Object[]{new Integer(env)});
        } else if (env == mMtopDailyIndex || env == mMtopPrepareIndex || env == mMtopOnlineIndex) {
            SPUtils.instance().putInt(KEY_ENV, env);
            mEnv = env;
        }
    }

    public static boolean showLog() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? mShowLog : ((Boolean) ipChange.ipc$dispatch("2b6ebc12", new Object[0])).booleanValue();
    }

    public static int getMtopDailyIndex() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? mMtopDailyIndex : ((Number) ipChange.ipc$dispatch("858bc011", new Object[0])).intValue();
    }

    public static int getMtopPrepareIndex() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? mMtopPrepareIndex : ((Number) ipChange.ipc$dispatch("dbf77d63", new Object[0])).intValue();
    }

    public static int getMtopOnlineIndex() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? mMtopOnlineIndex : ((Number) ipChange.ipc$dispatch("d6f0c91b", new Object[0])).intValue();
    }

    public static String getTtid() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? mTtid : (String) ipChange.ipc$dispatch("99fd2f88", new Object[0]);
    }

    public static String getOriginalTtid() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? sOriginalTtid : (String) ipChange.ipc$dispatch("8cc518b7", new Object[0]);
    }

    public static String getAppKey(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getAppKeyByEvn(context, getBuildEnv());
        }
        return (String) ipChange.ipc$dispatch("40f00213", new Object[]{context});
    }

    /**
     * Looks in the cache first; an empty cached string counts as a miss, so a fresh lookup is
     * done. When SecurityGuard or its static data store is unavailable, "" is returned and nothing
     * is cached, so a later call tries again.
     */
    public static String getAppKeyByEvn(Context context, int env) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("79b8e9ac", new Object[]{context, new Integer(env)});
        }
        String appKey = (String) appKeys.get(env);
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        SecurityGuardManager instance = SecurityGuardManager.getInstance(context);
        if (instance == null) {
            return "";
        }
        IStaticDataStoreComponent staticDataStoreComp = instance.getStaticDataStoreComp();
        if (staticDataStoreComp == null) {
            return "";
        }
        // The cache stores the key from this lookup, and the returned value comes from a second
        // call with the same index.
        appKeys.put(env, staticDataStoreComp.getAppKeyByIndex(env));
        return staticDataStoreComp.getAppKeyByIndex(env);
    }

    public static String getAppkeyOnline(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getAppKeyByEvn(context, getMtopOnlineIndex());
        }
        return (String) ipChange.ipc$dispatch("6125d466", new Object[]{context});
    }

    public static String getAppkeyDaily(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getAppKeyByEvn(context, getMtopDailyIndex());
        }
        return (String) ipChange.ipc$dispatch("c55797c4", new Object[]{context});
    }

    public static String getAppkeyPrepare(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getAppKeyByEvn(context, getMtopPrepareIndex());
        }
        return (String) ipChange.ipc$dispatch("7ad51332", new Object[]{context});
    }

    public static boolean isDaily() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getMtopDailyIndex() == getBuildEnv();
        }
        return ((Boolean) ipChange.ipc$dispatch("fec2f01a", new Object[0])).booleanValue();
    }

    public static boolean isPrepare() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getMtopPrepareIndex() == getBuildEnv();
        }
        return ((Boolean) ipChange.ipc$dispatch("5da45288", new Object[0])).booleanValue();
    }

    public static boolean isOnline() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getMtopOnlineIndex() == getBuildEnv();
        }
        return ((Boolean) ipChange.ipc$dispatch("6971d628", new Object[0])).booleanValue();
    }

    /**
     * Returns null for empty input, for input that fastjson cannot parse (the exception is
     * swallowed), and when parsing yields null. In each of these cases the previous orangeConfig
     * is left as it was.
     */
    public static JSONObject parseConfig(String configJson) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("c8ab87c6", new Object[]{configJson});
        } else if (TextUtils.isEmpty(configJson)) {
            return null;
        } else {
            try {
                JSONObject parseObject = JSON.parseObject(configJson);
                if (parseObject != null) {
                    // A successful parse replaces the shared config. Each of the three optional
                    // boolean keys is copied into preferences only when present, so keys absent
                    // from the JSON keep their earlier stored values.
                    orangeConfig = parseObject;
                    if (orangeConfig.containsKey("uccore")) {
                        SPUtils.instance().putBoolean("key_uccore_enable", orangeConfig.getBoolean("uccore"));
                    }
                    if (orangeConfig.containsKey("sensor_upload")) {
                        SPUtils.instance().putBoolean("key_sensor_upload", orangeConfig.getBoolean("sensor_upload"));
                    }
                    if (orangeConfig.containsKey("sensor_upload_force")) {
                        SPUtils.instance().putBoolean("key_sensor_upload_force", orangeConfig.getBoolean("sensor_upload_force"));
                    }
                    return orangeConfig;
                }
            } catch (Throwable th) {
            }
            return null;
        }
    }

    public static JSONObject getOrangeConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("4c1dd62d", new Object[0]);
        }
        // When Orange has no value yet, this registers a listener and returns null instead of
        // waiting. Only the first such call registers a listener.
        String customConfig = OrangeConfig.getInstance().getCustomConfig("zpb_common_config", null);
        if (TextUtils.isEmpty(customConfig)) {
            if (!sOrangeListenerRegistered.compareAndSet(false, true)) {
                return null;
            }
            // When the group updates, the callback re-reads the value and runs parseConfig,
            // refreshing orangeConfig and the stored flags. Its return value is dropped, so
            // callers see new data only on a later getOrangeConfig call.
            OrangeConfig.getInstance().registerListener(new String[]{"zpb_common_config"}, new OConfigListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfigUpdate(String groupName, Map<String, String> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        XnCommonConfig.parseConfig(OrangeConfig.getInstance().getCustomConfig("zpb_common_config", null));
                    } else {
                        ipChange.ipc$dispatch("4f2fc4ea", new Object[]{this, groupName, map});
                    }
                }
            }, false);
            return null;
        }
        // The present value is parsed again on every call rather than read from the orangeConfig
        // field, so each call also rewrites the stored preference flags.
        return parseConfig(customConfig);
    }

    public static String getVersion() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? sappVersion : (String) ipChange.ipc$dispatch("2a8fef97", new Object[0]);
    }

    public static int getSappVersionCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? sappVersionCode : ((Number) ipChange.ipc$dispatch("ab97fafb", new Object[0])).intValue();
    }
}

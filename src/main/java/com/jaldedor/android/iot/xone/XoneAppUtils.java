/*
 * Static helpers that report facts about the running app and device. They read values from the
 * security-guard static data store, the package version name and code, the debuggable flag,
 * channel-based TTID and source tags, device model checks, process names and system properties
 * read by reflection, and they compare dotted version strings. Every method except get and
 * getMIUIVersion first reads the static $ipChange hook; when it is set, the method hands its
 * arguments to ipc$dispatch and returns that result instead of running its own body. getSourceFrom
 * calls isBaqiangVersion, which calls getTTID, which joins getChannelId with getAppVerName. The
 * cached version name is the only mutable state the methods share besides the hook.
 */
package com.jaldedor.android.iot.xone;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class XoneAppUtils {
    /**
     * Read at the top of most methods; while it is null, those methods run their local bodies.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Filled by getAppVerName on the first successful lookup; while it is empty, each call looks
     * the name up again.
     */
    private static String appVerName = "";
    private static String cachedAppKey;

    private static final String BAQIANG_CHANNEL_ID = "10005371";
    public static final String MILAVAN_GROUP_NAME = "android_milavan_station_app";
    private static final String DEFAULT_CHANNEL_ID = "10005372";
    private static final String EMPTY_DEFAULT = "";
    private static final String EMPTY_PLACEHOLDER = "";
    public static final String HEX_UTIL_KEY = "HEX_UTIL_KEY";
    private static final String ROM_CODE_PROPERTY = "persist.milavan.rom.code";
    public static final String STATION_TAG = "CNSTATION";
    public static final String TAG = "XoneAppUtils";

    /**
     * Returns the string "0" when the manager or its static data store component is null or any
     * exception is thrown; otherwise returns whatever the store gives for the index.
     */
    private static String getAppKey(Application app, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("89ea7b4", new Object[]{app, Integer.valueOf(type)});
        }
        String result = "0";
        try {
            SecurityGuardManager sgmgr = SecurityGuardManager.getInstance(app);
            if (sgmgr != null) {
                IStaticDataStoreComponent sdc = sgmgr.getStaticDataStoreComp();
                if (sdc != null) {
                    return sdc.getAppKeyByIndex(type, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same fallback as getAppKey: "0" on a null manager or component or on any exception,
     * otherwise the store's extra data for the key.
     */
    public static String getSecurityExtraData(Application app, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("3cd0eca2", new Object[]{app, key});
        }
        String result = "0";
        try {
            SecurityGuardManager sgmgr = SecurityGuardManager.getInstance(app);
            if (sgmgr != null) {
                IStaticDataStoreComponent sdc = sgmgr.getStaticDataStoreComp();
                if (sdc != null) {
                    return sdc.getExtraData(key, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getDebugMode(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("6e721545", new Object[]{context})).booleanValue();
        } else if ((context.getApplicationInfo().flags & 2) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String getAppVerName(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("676473c2", new Object[]{context});
        }
        try {
            // The package manager is asked only while the cache is empty. If the package is not
            // found, the cache keeps its earlier value and that value is returned.
            if (TextUtils.isEmpty(appVerName)) {
                appVerName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVerName;
    }

    public static int getVerCode(@Nullable Context context) {
        IpChange ipChange = $ipChange;
        // Stays -1 for a null context, a null package manager or package info, or a package name
        // that is not found.
        int ret = -1;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ce0d3b5a", new Object[]{context})).intValue();
        }
        if (context != null) {
            try {
                // The package info is fetched twice, once for the null check and once to read
                // versionCode.
                if (!(context.getPackageManager() == null || context.getPackageManager().getPackageInfo(context.getPackageName(), 0) == null)) {
                    ret = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return ret;
    }

    public static String getAppTag() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return STATION_TAG;
        }
        return (String) ipChange.ipc$dispatch("86e811aa", new Object[0]);
    }

    public static String getTTID(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("90a487d0", new Object[]{context});
        }
        // Without the hook, getChannelId returns DEFAULT_CHANNEL_ID, so this gives
        // 10005372@station_android_ followed by the version name. The fixed string below is used
        // only when the channel id is empty.
        String channelId = getChannelId(context);
        if (!TextUtils.isEmpty(channelId)) {
            return channelId + "@station_android_" + getAppVerName(context);
        }
        return "10005371@station_android_5.5.4.2";
    }

    public static boolean isBaqiangVersion(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("8a232a46", new Object[]{context})).booleanValue();
        }
        String ttid = getTTID(context);
        // This is a plain substring test, so any TTID that holds BAQIANG_CHANNEL_ID anywhere
        // counts, including the fixed fallback TTID from getTTID.
        if (!TextUtils.isEmpty(ttid) && ttid.contains(BAQIANG_CHANNEL_ID)) {
            return true;
        }
        return false;
    }

    public static boolean isFullScreenPDAVersion(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("666a7175", new Object[]{context})).booleanValue();
        }
        String phone = Build.MODEL;
        String deviceManufacturer = Build.BRAND;
        // Both checks need a model containing BA1 and differ only in the lower-cased brand they
        // accept; a missing model or brand gives false.
        boolean isSunmi = !TextUtils.isEmpty(phone) && phone.contains("BA1") && !TextUtils.isEmpty(deviceManufacturer) && deviceManufacturer.toLowerCase().equals("sunmi");
        boolean isZLTD = !TextUtils.isEmpty(phone) && phone.contains("BA1") && !TextUtils.isEmpty(deviceManufacturer) && deviceManufacturer.toLowerCase().equals("zltd");
        if (isSunmi || isZLTD) {
            return true;
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f1c1a9d1", new Object[]{context, packageName})).booleanValue();
        }
        try {
            // Only NameNotFoundException turns into false; any other failure propagates to the
            // caller.
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static int getAppVersionCode(Context context, String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("e1881664", new Object[]{context, packageName})).intValue();
        }
        try {
            // Any exception, including a null context or an unknown package, gives 0, whereas
            // getVerCode gives -1.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getProcessName(Context cxt, int pid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6ec675fa", new Object[]{cxt, Integer.valueOf(pid)});
        }
        // "activity" is the activity-manager service name. The method returns null when the list
        // is null or when no process has the given pid.
        List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) cxt.getSystemService("activity")).getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Returns 1, 0 or -1. Parts are compared as numbers, so 1.10 vs 1.9 gives 10 - 9 = 1 and
     * returns 1. Any failure, such as a null argument or a non-numeric part, is caught and yields
     * -1.
     */
    public static int compareVersion(String version1, String version2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("d9bbef41", new Object[]{version1, version2})).intValue();
        }
        try {
            // Equal strings return early, so even equal non-numeric inputs give 0.
            if (version1.equals(version2)) {
                return 0;
            }
            String[] thisParts = version1.split("\\.");
            String[] thatParts = version2.split("\\.");
            int length = Math.min(thisParts.length, thatParts.length);
            int diff = 0;
            int i = 0;
            // Breaks at the first differing part and returns its sign; otherwise i ends equal to
            // the shorter part count.
            while (i < length) {
                diff = Integer.parseInt(thisParts[i]) - Integer.parseInt(thatParts[i]);
                if (diff != 0) {
                    break;
                }
                i++;
            }
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
            // Reached only when all shared parts match. One array has exactly i parts, so at most
            // one loop runs. Trailing parts count only above zero, so 1.2 vs 1.2.0 gives 0.
            for (int j = i; j < thisParts.length; j++) {
                if (Integer.parseInt(thisParts[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < thatParts.length; j++) {
                if (Integer.parseInt(thatParts[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } catch (Throwable th) {
            th.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns "baqiang" when isBaqiangVersion holds and "phone" otherwise.
     */
    public static String getSourceFrom(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9519cba", new Object[]{context});
        } else if (isBaqiangVersion(context)) {
            return "baqiang";
        } else {
            return "phone";
        }
    }

    /**
     * Reads a system property by reflection on SystemProperties, loaded through the context's
     * class loader. get is static, so the receiver passed to invoke is ignored. Any exception,
     * including one from a null context or property, is caught and returns the empty fallback.
     */
    public static String get(Context context, String property) throws IllegalArgumentException {
        String fallback = "";
        try {
            Class<?> spClz = context.getClassLoader().loadClass("android.os.SystemProperties");
            return (String) spClz.getMethod("get", new Class[]{String.class}).invoke(spClz, new String(property));
        } catch (Exception e) {
            return fallback;
        }
    }

    public static String getRomVersionCode(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6666c64a", new Object[]{context});
        }
        // Delegates to get with the build display id property.
        return get(context, "ro.build.display.id");
    }

    /**
     * Returns the empty string unless Build.MANUFACTURER matches the brand name ignoring case. It
     * then reads the property by reflection like get, but through Class.forName. Each of the four
     * checked reflection exceptions is printed and answered with the empty string.
     */
    public static String getMIUIVersion() {
        String MIUIName = "";
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer) || !manufacturer.equalsIgnoreCase("Xiaomi")) {
            return MIUIName;
        }
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            return (String) spClz.getMethod("get", new Class[]{String.class}).invoke(spClz, new Object[]{"ro.miui.ui.version.name"});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return MIUIName;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return MIUIName;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return MIUIName;
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            return MIUIName;
        }
    }

    public static String getAppTTSKeys() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6b952b5d", new Object[0]);
        }
        // A fixed key string unless the hook is set; getVoiceAppKey follows the same pattern.
        return "nls-service";
    }

    public static String getChannelId(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("78b58267", new Object[]{context});
        }
        // Without the hook the context is not used, so this returns DEFAULT_CHANNEL_ID even for a
        // null context.
        return DEFAULT_CHANNEL_ID;
    }

    public static String getVoiceAppKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("3124b01f", new Object[0]);
        }
        return "nls-service-streaming";
    }
}

/*
 * Static helpers that report app and device facts and decide whether to open the app-version
 * screen. The update path runs from checkAppUpdateInfo, which reads a stored JSON string, parses
 * it off the main thread and hands the model to applyOrangeUpdate. That calls handleOrangeUpdate,
 * which asks compareVersion whether the configured minimum version is newer than the installed
 * one. Several results are cached in static fields for the life of the process: the version code,
 * the device serial and the ROM display id. In every method, when $ipChange holds an IpChange, the
 * arguments are forwarded to ipc$dispatch and its result is returned in place of the local body.
 */
package com.jaldedor.android.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.ViewConfiguration;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.PackageUtils;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.model.AppOrangeUpdateModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.router.UserRouter;

import java.lang.reflect.Method;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: App工具类
 */
public class AppUtils {

    /**
     * Checked at the start of every method here and in the anonymous classes below; while null,
     * each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Zero means "not read yet or read failed", so a failed lookup is retried on the next call
     * rather than being cached.
     */
    private static int cachedVersionCode = 0;

    /**
     * 处理 Orange 升级配置
     *
     * @param orangeUpdate 升级配置信息
     */
    public static void applyOrangeUpdate(AppOrangeUpdateModel orangeUpdate) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            handleOrangeUpdate(orangeUpdate);
        } else {
            ipChange.ipc$dispatch("fa7d81c3", new Object[]{orangeUpdate});
        }
    }

    /**
     * API 17 及以下加载 c++_shared 库
     */
    public static void compat() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // JELLY_BEAN_MR1 is API 17, so the library load is attempted only on API 17 and below;
            // newer devices do nothing.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    System.loadLibrary("c++_shared");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("cdab2709", new Object[0]);
        }
    }

    /**
     * 获取版本号
     *
     * @param context Context
     * @return int
     */
    public static synchronized int getVersionCode(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The method is synchronized on the class, so concurrent first calls perform a single
            // PackageManager lookup and share the cached value.
            if (cachedVersionCode > 0) {
                return cachedVersionCode;
            }
            try {
                cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                return cachedVersionCode;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return ((Number) ipChange.ipc$dispatch("ef22f5c5", new Object[]{context})).intValue();
        }
    }

    public static boolean debuggable(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; any exception while reading the flags
                // is reported as not debuggable.
                return (context.getApplicationInfo().flags & 2) != 0;
            } catch (Exception e) {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("ce546817", new Object[]{context})).booleanValue();
        }
    }


    /**
     * 比较两个版本号
     *
     * @param newVersion 用于比较的版本号
     * @return boolean true为新版本号大, false 反之
     */
    public static boolean compareVersion(String newVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns false without comparing when there is no global Context or the candidate
            // version is empty, so callers treat "unknown" as "not newer".
            Context context = ContextUtil.getContext();
            if (context == null || TextUtils.isEmpty(newVersion)) {
                return false;
            }
            String versionName = PackageUtils.getAppVersionName(context);
            return compareVersion(versionName, newVersion);
        } else {
            return ((Boolean) ipChange.ipc$dispatch("4217de88", new Object[]{newVersion})).booleanValue();
        }
    }


    /**
     * 比较两个版本号
     *
     * @param currentVersion 当前版本
     * @param newVersion     最新版本
     * @return boolean true为最新版本号大, false 反之
     */
    public static boolean compareVersion(String currentVersion, String newVersion) {
        // Compares dot-separated segments numerically from the left and stops at the first
        // difference. For example, current "1.2.3" and new "1.3" compare 1 with 1, then 3 with 2,
        // giving true. For current "1.2" and new "1.2.1", every shared segment is equal and the
        // new version has more segments, so the result is true.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(newVersion)) {
                XNLog.i("compareVersion", "当前版本号:" + currentVersion + " 升级版本号:" + newVersion);
                // Identical strings short-circuit before any parsing, so equal versions never
                // report an update even if they contain letters.
                if (currentVersion.equals(newVersion)) { //相同肯定不用更新
                    return false;
                } else {
                    // A version that contains letters is first reduced through
                    // StringUtils.getNumberStr with NUMBER_PATTERN, and only the reduced string is
                    // split on dots.
                    if (StringUtils.isHasLetter(newVersion)) {
                        newVersion = StringUtils.getNumberStr(StringUtils.NUMBER_PATTERN, newVersion);
                    }
                    if (StringUtils.isHasLetter(currentVersion)) {
                        currentVersion = StringUtils.getNumberStr(StringUtils.NUMBER_PATTERN, currentVersion);
                    }
                    String[] currentVer = currentVersion.split("\\.");
                    String[] newVer = newVersion.split("\\.");

                    int currentVerLen = currentVer.length;
                    int newVerLen = newVer.length;
                    int currentTemp, newTemp;

                    int minLen = Math.min(currentVerLen, newVerLen);
                    for (int i = 0; i < minLen; i++) {
                        currentTemp = ParseUtils.parseInt(currentVer[i]);
                        newTemp = ParseUtils.parseInt(newVer[i]);

                        if (newTemp > currentTemp) {
                            return true;
                        } else if (newTemp < currentTemp) {
                            return false;
                        }
                    }

                    // 前面各段相同时, 段数更多的版本号更大
                    return newVerLen > currentVerLen;
                }
            }
            // Reached when either version is empty; an empty input never counts as newer.
            return false;
        } else {
            return ((Boolean) ipChange.ipc$dispatch("d9bbef52", new Object[]{currentVersion, newVersion})).booleanValue();
        }
    }

    /**
     * 检查升级的版本信息
     */
    public static void checkAppUpdateInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Nothing runs when no update config has been stored under this key; otherwise parsing
            // and applying happen asynchronously and the method returns at once.
            final String orangeData = SharedPrefUtil.instance().getString("app_orange_update_data", "");
            if (TextUtils.isEmpty(orangeData)) {
                return;
            }
            // The map step runs on the io scheduler and the observer runs on the main thread, so
            // applyOrangeUpdate, and any screen it opens, always starts from the main thread.
            Single.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<Boolean, AppOrangeUpdateModel>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public AppOrangeUpdateModel apply(Boolean aBoolean) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return parseModel(aBoolean);
                    } else {
                        return (AppOrangeUpdateModel) ipChange.ipc$dispatch("7a74adc1", new Object[]{this, aBoolean});
                    }
                }

                public AppOrangeUpdateModel parseModel(Boolean aBoolean) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        AppOrangeUpdateModel model = JSON.parseObject(orangeData, AppOrangeUpdateModel.class);
                        // A null parse result is replaced with an empty model so the observer
                        // always receives a non-null value; a parse exception goes to onError
                        // instead.
                        return model == null ? new AppOrangeUpdateModel() : model;
                    } else {
                        return (AppOrangeUpdateModel) ipChange.ipc$dispatch("c9d8e42c", new Object[]{this, aBoolean});
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<AppOrangeUpdateModel>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.SingleObserver
                public void onSubscribe(Disposable disposable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                    } else {
                        ipChange.ipc$dispatch("6eea7ffa", new Object[]{this, disposable});
                    }
                }

                public void applyUpdate(AppOrangeUpdateModel orangeModel) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        AppUtils.applyOrangeUpdate(orangeModel);
                    } else {
                        ipChange.ipc$dispatch("fa7d81c3", new Object[]{this, orangeModel});
                    }
                }

                @Override
                public void onSuccess(AppOrangeUpdateModel appOrangeUpdateModel) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        applyUpdate(appOrangeUpdateModel);
                    } else {
                        ipChange.ipc$dispatch("ea580ec7", new Object[]{this, appOrangeUpdateModel});
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Errors, including JSON parse failures, end the chain here without further
                    // action.
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                    } else {
                        ipChange.ipc$dispatch("cf54aa85", new Object[]{this, throwable});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("b6302a77", new Object[0]);
        }
    }

    /**
     * 根据 Orange 升级配置决定是否打开升级页面
     *
     * @param orangeUpdate 升级配置信息
     */
    private static void handleOrangeUpdate(AppOrangeUpdateModel orangeUpdate) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null model and an updateStatus of 0 both end the method without opening anything.
            if (orangeUpdate == null) {
                return;
            }
            int updateStatus = orangeUpdate.updateStatus;
            if (updateStatus == 0) {
                return;
            }
            String minimumVersion = orangeUpdate.minimumVersion;
            LogUtils.d("AppOrangeConfigHelper", "updateStatus = " + updateStatus + "minimumVersion = " + minimumVersion);
            // compareVersion(String) is true only when minimumVersion is newer than the installed
            // version name; the screen then opens with a flag that is true only for updateStatus
            // 2.
            if (compareVersion(minimumVersion)) {
                UserRouter.launchAppVersionActivity(ContextUtil.getContext(), updateStatus == 2);
            }
        } else {
            ipChange.ipc$dispatch("b334e84", new Object[]{orangeUpdate});
        }
    }

    /**
     * Process-wide cache for getDeviceSn; an empty value is looked up again on every call.
     */
    private static String deviceSn = null;

    public static String getDeviceSn() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(deviceSn)) {
                String serial = Build.SERIAL;
                // Build.SERIAL is replaced by DeviceUtils.getDeviceSNCode when it is empty or the
                // literal "unknown".
                if (TextUtils.isEmpty(serial) || TextUtils.equals("unknown", serial)) {
                    serial = DeviceUtils.getDeviceSNCode();
                }
                deviceSn = serial;
            }
            return deviceSn;
        } else {
            return (String) ipChange.ipc$dispatch("a0d11892", new Object[0]);
        }
    }


    /**
     * 获取CPU
     *
     * @return String[] abis/CPU abi & abi2
     */
    public static String[] getCPUinfo() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // From API 21 the full SUPPORTED_ABIS list is returned. Below API 21 the result
                // always has two entries, and the second may be empty; null is returned only if an
                // exception is thrown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return Build.SUPPORTED_ABIS;
                }
                return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            } catch (Exception e) {
            }
        } else {
            return (String[]) ipChange.ipc$dispatch("404e96b6", new Object[0]);
        }
        return null;
    }

    public static boolean isSupportArm64() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Uses the same ABI source as getCPUinfo and then searches it linearly for
                // "arm64-v8a"; a null list or any exception yields false.
                String[] abilist = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                if (abilist == null) {
                    return false;
                }
                int i = 0;
                int l = abilist.length;
                while (i < l) {
                    if (!"arm64-v8a".equals(abilist[i])) {
                        i++;
                    } else {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("5bfcf7e0", new Object[0])).booleanValue();
        }
    }

    public static int getNavigationBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns 0 whenever a permanent menu key or a back key is reported, because
            // checkDeviceHasNavigationBar then says there is no bar.
            if (checkDeviceHasNavigationBar(context)) {
                Resources res = context.getResources();
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                return res.getDimensionPixelSize(resourceId);
            }
            return 0;
        } else {
            return ((Number) ipChange.ipc$dispatch("b91d22e4", new Object[]{context})).intValue();
        }
    }

    public static boolean isMIUI() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A case-insensitive match on Build.MANUFACTURER only; the ROM itself is not
            // inspected.
            return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return ((Boolean) ipChange.ipc$dispatch("b664cce5", new Object[0])).booleanValue();
    }

    @SuppressLint({"NewApi"})
    public static boolean checkDeviceHasNavigationBar(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            // Key code 4 is KeyEvent.KEYCODE_BACK; a bar is assumed only when the device has
            // neither a hardware menu key nor a back key.
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(4);
            return !hasMenuKey && !hasBackKey;
        }
        return ((Boolean) ipChange.ipc$dispatch("eb26e582", new Object[]{context})).booleanValue();
    }

    /**
     * Together with romChecked, caches the isCnRom answer: after the first call, a non-empty
     * romDisplayId means true and an empty one means false.
     */
    private static String romDisplayId = "";
    private static boolean romChecked = false;

    public static boolean isCnRom() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!romChecked) {
                Context context = ContextUtil.getContext();
                // The flag is set before the lookups, so the properties are read once per process
                // even if a lookup returns nothing.
                romChecked = true;
                String str = "ro.build.display.id";
                romDisplayId = getSystemProperties(context, str);
                // When the display id is empty, a second property is read; any non-empty value
                // there is cached and counts as true without a "CNROM" check.
                if (TextUtils.isEmpty(romDisplayId)) {
                    str = "persist.milavan.rom.code";
                    romDisplayId = getSystemProperties(context, str);
                    if (TextUtils.isEmpty(romDisplayId)) {
                        return false;
                    }
                    return true;
                }
                if (romDisplayId.contains("CNROM")) {
                    return true;
                }
                // 非 CNROM 时清空缓存, 后续调用同样返回 false
                romDisplayId = "";
                return false;
            } else if (!TextUtils.isEmpty(romDisplayId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("f4b3e566", new Object[0])).booleanValue();
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection; a missing class,
     * missing method or failed call returns the empty string instead of throwing.
     */
    public static String getSystemProperties(Context context, String key) {
        String ret = "";
        try {
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getMethod = SystemProperties.getMethod("get", new Class[]{String.class});
            Object[] arrayOfObj = {new String(key)};
            ret = (String) getMethod.invoke(SystemProperties, arrayOfObj);
            return ret;
        } catch (Exception e) {
            return ret;
        }
    }


}

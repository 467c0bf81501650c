/*
 * Gathers app and device facts: version name and code of installed packages, music volume as a
 * percent, serial number, Wi-Fi MAC address, overlay permission state, a storage root folder and a
 * list of non-system apps as ApplicationPO records. Every method except getSerialNumber first
 * checks the static $ipChange and, when it holds an IpChange, returns what ipc$dispatch yields for
 * a fixed key and the arguments instead of running its own body. Version code and serial number
 * are kept in static fields after the first lookup, with no locking. getMacAddress picks one of
 * three private readers by API level, and checkPackageInstalled builds on getSimpleAppList, which
 * filters with isSystemApp.
 */
package com.jaldedor.android.smart.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SmartUtil {

    /**
     * While null, every method runs its own body; once set to an IpChange, calls are redirected to
     * its ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;

    public static final String SYSTEM_PROPERTIES_CLASSNAME = "android.os.SystemProperties";

    /**
     * System property key passed to SystemProperties.get by getSerialNumber.
     */
    private static final String SERIAL_NUMBER_PROPERTY = "ro.serialno";

    /**
     * Filled on the first getSerialNumber call; a non-empty value is returned as-is afterwards.
     */
    private static String cachedSerialNumber;

    /**
     * Stays 0 until a lookup succeeds; only positive values short-circuit later calls, so a
     * versionCode of 0 is looked up again each time.
     */
    private static int cachedVersionCode;

    /**
     * Serializable record filled by getSimpleAppList; all four fields are strings, including the
     * install time.
     */
    public static class ApplicationPO implements Serializable {

        public static transient volatile IpChange $ipChange;

        public String app_name;

        public String package_name;

        public String version;

        public String timestamp;

        @Override
        public String toString() {

            final IpChange $ipChange = ApplicationPO.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("8126d80d", new Object[]{this});
            }

            return "ApplicationPO{" +
                    "app_name='" + app_name + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", version='" + version + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }

    public static String getVersionName(Context context) {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("904e852c", new Object[]{context});
        }

        // Delegates with this app's own package name, so the result is null if the lookup fails.
        return getVersionName(context, context.getPackageName());
    }

    public static String getVersionName(Context context, String packageName) {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("fba65da2", new Object[]{context, packageName});
        }

        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        //0代表不附加额外标志，获取基本包信息
        PackageInfo packInfo;
        // Starts as null so that a missing package returns null rather than throwing.
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode(Context context) {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("ef22f5c5", new Object[]{context})).intValue();
        }

        // Cache hit path; the first successful call stores the code below.
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cachedVersionCode = packageInfo.versionCode;
            return cachedVersionCode;
        } catch (Exception e) {
            // Any failure yields 0 and leaves the cache empty, so the next call retries.
            return 0;
        }
    }

    public static int getSystemVolume(Context context) {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("8e73bcd5", new Object[]{context})).intValue();
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // 获取最大声音音量值
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获取当前音量值
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Scales to 0..100 with integer division, e.g. current 7 of max 15 gives 700 / 15 = 46.
        return (currentVolume * 100) / maxVolume;
    }

    /**
     * 获取平台机器唯一编码
     */
    public static String getSerialNumber() {

        if (!TextUtils.isEmpty(cachedSerialNumber)) {
            return cachedSerialNumber;
        }
        // A single space is both the starting value and the default passed to get, so a failed or
        // absent property yields " ".
        String serial = " ";
        Class<?> c = null;
        Method get = null;
        try {
            c = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
            // Looks up the two-argument get(key, default) through reflection; setAccessible lets
            // the invoke below run.
            get = c.getDeclaredMethod("get", String.class, String.class);
            get.setAccessible(true);
            // Invoked with the Class object as receiver, which works because get is called as a
            // static method.
            serial = (String) get.invoke(c, SERIAL_NUMBER_PROPERTY, " ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback " " is cached as well, and TextUtils.isEmpty treats it as non-empty, so
        // later calls return it without retrying.
        cachedSerialNumber = serial;
        return serial;
    }

    /**
     * 获取设备Mac地址
     */
    public static String getMacAddress(Context context) throws Throwable {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("2c4c5fa", new Object[]{context});
        }

        // Stays empty if no branch matches.
        String macAddr = "";
        // Below API 23 the address comes from WifiInfo; exactly API 23 reads the sysfs file; API
        // 24 and above walks the network interfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddr = getMacAddressFromWifi(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddr = getMacAddressFromSysFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            macAddr = getMacAddressFromNetworkInterface();
        }
        return macAddr;
    }

    /**
     * 通过WifiInfo获取Mac地址,适用Android6.0以下
     */
    private static String getMacAddressFromWifi(Context context) throws Throwable {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("bbc5dc40", new Object[]{context});
        }

        // A null context gives an empty string, while missing connection info below gives null, so
        // callers may see either.
        if (null == context) {
            return "";
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            // Connection info is read through a replacement wrapper that takes the WifiManager as
            // its first argument; any exception leaves wifiInfo null.
            wifiInfo = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == wifiInfo) {
            return null;
        }
        String macAddress = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiInfo.getMacAddress(wifiInfo);
        // Upper-cased with a fixed locale so the hex letters are not altered by the device
        // language.
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    /**
     * 读取系统文件获取MAC地址,适用Android6.0
     */
    private static String getMacAddressFromSysFile() {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("aff6e538", new Object[]{});
        }

        String macAddress = null;
        String line = "";
        LineNumberReader lnr = null;
        InputStreamReader isr = null;
        Process process = null;
        try {
            // Reads the wlan0 address by running cat in a child process and parsing its standard
            // output.
            process = Runtime.getRuntime().exec("cat " + "/sys/class/net/wlan0/address");
            isr = new InputStreamReader(process.getInputStream());
            lnr = new LineNumberReader(isr);

            // Takes the first line read, trimmed; if the output is empty the loop ends on null and
            // the method returns null.
            for (; null != line; ) {
                line = lnr.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the LineNumberReader also closes the InputStreamReader it wraps, so the
            // second close is needed only when the outer reader was never built.
            try {
                if (lnr != null) {
                    lnr.close();
                } else if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Destroys the child process whether or not reading succeeded.
            if (process != null) {
                process.destroy();
            }
        }
        return macAddress;
    }

    /**
     * 根据NetworkInterface获取Mac地址，Android7.0以上可用
     */
    private static String getMacAddressFromNetworkInterface() {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("367c9fd7", new Object[]{});
        }

        String macAddress = "";
        try {
            // Copies the enumeration into a list; a thrown exception falls through to return the
            // empty string.
            List<NetworkInterface> nil = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nil) {
                if (ni.getName().equalsIgnoreCase("wlan0")) {
                    // A wlan0 entry with no hardware address ends the search with an empty string.
                    byte[] macBytes = ni.getHardwareAddress();
                    if (null == macBytes) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon; for a Byte
                        // argument a negative value is printed unsigned, so -1 gives FF, and bytes
                        // 0A 1B give 0A:1B: before the trim.
                        res1.append(String.format("%02X:", b));
                    }
                    // Removes the trailing colon, turning 0A:1B: into 0A:1B; an empty address
                    // array leaves the builder empty and skips this.
                    if (!TextUtils.isEmpty(res1)) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no interface is named wlan0, or on exceptions.
        return macAddress;
    }

    /**
     * 检查悬浮窗权限
     */
    public static boolean canOverDraw(Context context) {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("c8fac5fd", new Object[]{context});
        }

        // On API 26 and above, either the Settings check or the AppOps check granting access is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Settings.canDrawOverlays(context) || canDrawOverlayByAppOps(context)) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                return true;
            } else {
                return false;
            }
        } else {
            // Below API 23 the overlay permission is treated as granted without any check.
            return true;
        }
        // Reached only on API 26 and above when both checks deny.
        return false;
    }

    /**
     * 使用AppOpsManager检测悬浮窗权限
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean canDrawOverlayByAppOps(Context context) {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("9eca1003", new Object[]{context});
        }

        // Without an AppOpsManager the permission is reported as not granted.
        AppOpsManager mAppOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (mAppOpsManager == null) {
            return false;
        }
        // checkOpNoThrow reports a mode rather than throwing on a denied op; only MODE_ALLOWED
        // counts as granted, so ignored, errored or default modes all return false.
        int result = mAppOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
        return result == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 请求授予悬浮窗权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestFloatPermission(Activity activity, int requestCode) {
        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("460ced4e", new Object[]{activity, new Integer(requestCode)});
            return;
        }

        // Opens the system screen for overlay permission scoped to this package; the answer comes
        // back to the activity's onActivityResult with requestCode.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取SmartExternalStorage File保存根目录
     */
    public static File getSmartExternalStorageFileRoot(Context context) throws Throwable {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (File) $ipChange.ipc$dispatch("3f37af07", new Object[]{context});
        }

        // Uses the external storage root when media is mounted or storage is not removable and an
        // external cache dir exists; otherwise falls back to the internal cache dir.
        String cachePath =
                (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                        && context.getExternalCacheDir() != null ?
                        com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getPath() :
                        context.getCacheDir().getPath();
        // Appends a Smart folder, e.g. /storage/emulated/0/Smart on the external path; the folder
        // itself is not created here.
        return new File(cachePath + File.separator + "Smart");
    }

    public static ArrayList<ApplicationPO> getSimpleAppList(Context context) throws Throwable {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ArrayList<ApplicationPO>) $ipChange.ipc$dispatch("d94506c4", new Object[]{context});
        }

        ArrayList<ApplicationPO> list = new ArrayList<>();
        // The installed package list is obtained through a replacement wrapper that takes the
        // PackageManager as its first argument.
        List<PackageInfo> appList = com.alibaba.wireless.security.aopsdk.replace.android.content.pm.PackageManager.getInstalledPackages(context.getPackageManager(), 1);
        for (int i = 0; i < appList.size(); i++) {
            PackageInfo pi = appList.get(i); //如果非系统应用
            // Only packages that isSystemApp rejects are added.
            if (!isSystemApp(pi)) {
                ApplicationPO smartApplicationPO = new ApplicationPO();
                smartApplicationPO.app_name = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
                smartApplicationPO.package_name = pi.packageName;
                smartApplicationPO.version = pi.versionName;
                // firstInstallTime is stored as its decimal string of milliseconds.
                smartApplicationPO.timestamp = "" + pi.firstInstallTime;
                list.add(smartApplicationPO);
            }
        }
        return list;
    }

    public static boolean checkPackageInstalled(Context context, String packageName) throws Throwable {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("d6204e33", new Object[]{context, packageName});
        }

        // Rebuilds the full app list on each call, so system packages never match and always
        // return false.
        ArrayList<ApplicationPO> list = getSimpleAppList(context);
        for (ApplicationPO item : list) {
            if (TextUtils.equals(packageName, item.package_name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSystemApp(PackageInfo pInfo) {

        final IpChange $ipChange = SmartUtil.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("1e07faca", new Object[]{pInfo});
        }

        // Counts as a system app if FLAG_SYSTEM is set or if it is an updated system app;
        // FLAG_SYSTEM is the lowest bit, so the comparison with 1 tests that bit.
        return  ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1
                || (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }
}

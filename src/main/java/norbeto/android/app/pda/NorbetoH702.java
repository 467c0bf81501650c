/*
 * Adapts the PDASupplier operations to one device model and chooses a back end on each call. On
 * API 28 and above it uses the SDK singletons DeviceControlManager, DeviceRestrictionManager and
 * DeviceApplicationManager, plus an NV content provider. Below that it uses the MDMApi instance
 * and an SN content provider. On the newer path each key flag is stored inverted, as a restriction
 * whose presence means disabled. USB debugging and auto screen lock are only kept in fields of
 * this object and are never sent to the device.
 */
package norbeto.android.app.pda;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.action.actionmdm.MDMApi;
import com.action.mdm.sdk.DeviceApplicationManager;
import com.action.mdm.sdk.DeviceControlManager;
import com.action.mdm.sdk.DeviceRestrictionManager;
import com.action.mdm.sdk.IApplicationInstallObserver;

import java.io.File;
import java.io.IOException;

import norbeto.android.app.PDAException;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.scanner.NewActApiScanner;
import norbeto.android.app.scanner.Scanner;
import norbeto.android.sdk.PDALog;

public class NorbetoH702 implements PDASupplier{

    /**
     * Supplied by the caller and used for every content resolver lookup, for the files directory
     * and for starting the install activity.
     */
    private final Context context;
    private static final String TAG = "NorbetoH702";
    /**
     * Created once in the constructor; onDestroy clears its callback but keeps the object.
     */
    private NewActApiScanner scanner;
    private MDMApi mdmApi;
    /**
     * Held only in memory: the USB debugging and auto screen lock setters and getters read and
     * write these two fields and nothing else, and both start false.
     */
    private boolean usbDebugEnabled;
    private boolean autoScreenLockEnabled;

    public NorbetoH702(Context context) {
        this.context = context;
        scanner = new NewActApiScanner(context);
        // Must follow the assignment of context, because getContext() returns that field and
        // MDMApi would otherwise receive null.
        mdmApi = new MDMApi(getContext());
    }


    /**
     * SDK_INT > O_MR1 (API 27) means API 28 (Android 9) or later, not only Android 9 itself.
     */
    private boolean isAndroid9() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1;
    }

    @Override
    public void onCreate() {
        // Both flags are cleared on create, so isUsbDebuggable and isAutoScreenLockEnabled report
        // false until a setter runs again; at their initial false these branches do nothing.
        if (usbDebugEnabled) {
            setUsbDebugEnabled(false);
        }
        if (autoScreenLockEnabled) {
            setAutoScreenLockEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        scanner.setScannerCallback(null);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Scanner getScanner() {
        return scanner;
    }

    @Override
    public ScannerModel getScannerModel() {
        return scanner.getScannerModel();
    }

    @Override
    public int getPlatform() {
        return 11;
    }

    @Override
    public void setMachineCode(String appId) {
        if (isAndroid9()) {
            // On API 28 and above the code is written to NV item 6854 through NvUtils, and
            // writeNv's success flag is not passed on. Older releases go through writeSn, which
            // throws for an empty value or a missing provider.
            NvUtils.writeNv(context, 6854, appId);
        } else {
            writeSn(appId);
        }

    }

    @Override
    public String getMachineCode() {
        String machineCode;
        if (isAndroid9()) {
            machineCode = NvUtils.readNvStr(context, 6854);
            if (TextUtils.isEmpty(machineCode)) { // 读取为空时重试一次
                // Only one extra attempt is made, after a 100 ms sleep on the calling thread, so
                // this call can block briefly; a second empty read is returned through
                // Utils.notNullValue.
                SystemClock.sleep(100);
                machineCode = NvUtils.readNvStr(context, 6854);
            }
            return Utils.notNullValue(machineCode);
        }

        // readSN can yield an empty string, or null when the provider's bundle has no "sn" entry;
        // both pass through Utils.notNullValue.
        return Utils.notNullValue(readSN());
    }

    @Override
    public void reboot() {
        // Each power call picks the SDK singleton on API 28 and above and MDMApi below it; nothing
        // comes back to tell whether the request took effect.
        if (isAndroid9()) {
            DeviceControlManager.getInstance().deviceReboot();
        } else {
            mdmApi.reboot();
        }

    }

    @Override
    public void shutdown() {
        if (isAndroid9()) {
            DeviceControlManager.getInstance().deviceShutDown();
        } else {
            mdmApi.shutdown();
        }
    }

    @Override
    public void setSystemTime(long millis) {
        // On API 28 and above the time is left unchanged; only the MDMApi path sets it.
        if (!isAndroid9()) {
            mdmApi.setTime(millis);
        }
    }

    @Override
    public void setSystemScanEnabled(boolean isEnable, boolean isFroce) {
        // NOTHING
    }

    @Override
    public void setStatusBarExpandEnabled(boolean enable) {
        if (isAndroid9()) {
            // The restriction is the inverse of the flag: enable=false adds disallow_statusbar,
            // and isStatusBarExpandEnabled negates hasRestriction to read it back.
            DeviceRestrictionManager.getInstance().setRestriction("disallow_statusbar", !enable);
        } else {
            mdmApi.setDisableStatusBar(!enable);
        }
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        if (isAndroid9()) {
            return !DeviceRestrictionManager.getInstance().hasRestriction("disallow_statusbar");
        }

        return !mdmApi.isDisableStatusBar();
    }

    @Override
    public void setUsbDebugEnabled(boolean enable) {
        usbDebugEnabled = enable;
    }

    @Override
    public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    @Override
    public void setBrowserEnabled(boolean enable) {
        // NOTHING
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
        if (!isAndroid9()) {
            // On the MDMApi path the flag is passed as is, not inverted, and isHomeButtonEnabled
            // reads it back with hasVirtualKeyEnable.
            mdmApi.setVirtualKeyEnable("home", enable);
        } else {
            DeviceRestrictionManager.getInstance().setRestriction("disallow_home", !enable);
        }
    }

    @Override
    public boolean isHomeButtonEnabled() {
        if (isAndroid9()) {
            return !DeviceRestrictionManager.getInstance().hasRestriction("disallow_home");
        }
        return mdmApi.hasVirtualKeyEnable("home");
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enable) {
        autoScreenLockEnabled = enable;
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return autoScreenLockEnabled;
    }

    @Override
    public void setMenuButtonEnabled(boolean enable) {
        if (!isAndroid9()) {
            // Below API 28 both the menu and app_switch keys follow the flag, but
            // isMenuButtonEnabled reads only the menu key; on API 28 and above the single
            // disallow_switch restriction covers both.
            mdmApi.setVirtualKeyEnable("menu", enable);
            mdmApi.setVirtualKeyEnable("app_switch", enable);
        } else {
            DeviceRestrictionManager.getInstance().setRestriction("disallow_switch", !enable);
        }
    }

    @Override
    public boolean isMenuButtonEnabled() {
        if (isAndroid9()) {
            return !DeviceRestrictionManager.getInstance().hasRestriction("disallow_switch");
        }

        return mdmApi.hasVirtualKeyEnable("menu");
    }

    @Override
    public void setBackButtonEnabled(boolean enable) {
        if (isAndroid9()) {
            DeviceRestrictionManager.getInstance().setRestriction("disallow_back", !enable);
        } else {
            mdmApi.setVirtualKeyEnable("back", enable);
        }

    }

    @Override
    public boolean isBackButtonEnabled() {
        if (isAndroid9()) {
            return !DeviceRestrictionManager.getInstance().hasRestriction("disallow_back");
        }

        return mdmApi.hasVirtualKeyEnable("back");
    }

    @Override
    public void configKeyWakeUp(int keyWakeUpStatus) {
    }

    @Override
    public int getKeyWakeUpStatus() {
        // Key wake-up has no setting on this device: configKeyWakeUp ignores its argument and this
        // getter always reports 1.
        return 1;
    }

    @Override
    public PDAHelper getPDAHelper() {
        // No helper exists for this model, so callers receive null and must check for it.
        return null;
    }

    @Override
    public boolean isTouchScreenEnabled() {
        return true;
    }

    @Override
    public void setTouchScreenEnabled(boolean enable) {
        // NOTHING
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allowable) {
        if (!isAndroid9()) {
            // The install restriction is applied only below API 28. On API 28 and above this is a
            // no-op and isAllowInstallThirdPackages reports true.
            mdmApi.setDisableInstallAllApk(!allowable);
        }
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        if (isAndroid9()) {
            return true;
        }

        return !mdmApi.isDisableInstallAllApk();
    }

    @Override
    public String getLibraryVersion() {
        return "2.1.1";
    }

    @Override
    public void setIndicatorLightStatus(int index, boolean status) {
        // With status true only indexes 1 to 3 change the light, and any other index sends
        // nothing. For example index 2 maps to setTricolor(2) and index 3 to setTricolor(1).
        // Status false always sends 3, whatever the index.
        if (status) {
            switch (index) {
                case 1: mdmApi.setTricolor(0); break;
                case 2: mdmApi.setTricolor(2); break;
                case 3: mdmApi.setTricolor(1); break;
            }
        } else {
            mdmApi.setTricolor(3);
        }
    }

    @Override
    public void installApkWithSilence(String path, boolean autoStart) {
        if (isAndroid9()) { // android 9系统可以使用SDK
            // The observer only logs the package name and message, so installPackage's outcome
            // never reaches the caller; asBinder returns null.
            IApplicationInstallObserver ob = new IApplicationInstallObserver() {
                @Override
                public IBinder asBinder() {
                    return null;
                }

                @Override
                public void onApplicationInstalled(String s, int i, String s1, Bundle bundle) throws RemoteException {
                    Log.d(TAG, "apk安装：" + s + " " + s1);
                }
            };
            DeviceApplicationManager.getInstance().installPackage(path, ob, autoStart);

        } else { // 通过otg安装
            // The APK is first copied to a fixed name in this app's files dir; a failed copy is
            // printed and ends the install, so an older tmp.apk is never used.
            String out = context.getFilesDir().getAbsolutePath() + File.separator + "tmp.apk";
            try {
                Utils.copyFile(path, out);
            } catch (IOException e) {
                e.printStackTrace();
                return ;
            }

            File file = new File(out);
            // Catches the case where copyFile returns without an exception but the file was never
            // produced.
            if (!file.exists()) {
                return ;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
            // and nothing here requires context to be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //判断是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.w(TAG, "版本大于 N ，开始使用 fileProvider 进行安装…");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(DEFAULT_OPEN, autoStart);
                // The authority must match a FileProvider declared in the manifest; otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(context, "com.example.otg.otgmaster.fileprovider", file);
                // The custom MIME type, together with ACTION_VIEW, decides which activity resolves
                // the intent; if none matches, startActivity throws ActivityNotFoundException.
                intent.setDataAndType(contentUri,
                        "application/vnd.android.package-archive-silence");
            } else {
                Log.w(TAG, "正常进行安装…");
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive-silence");
            }
            context.startActivity(intent);
        }
    }

    /**
     * Extra key under which the N-and-later install intent carries the autoStart flag.
     */
    private static final String DEFAULT_OPEN = "default_open";
    @SuppressLint("Recycle")
    @TargetApi(24)
    private void writeSn(String sn) {
        // Empty serials are rejected before the provider is touched. A missing provider throws
        // PDAException, but a RemoteException from the call is only printed, so the caller sees a
        // normal return.
        if (Utils.isEmpty(sn)) {
            throw new IllegalArgumentException("sn must be assign a valid value");
        }
        Uri uri = Uri.parse("content://cn.norbeto.apiservice.sn");
        ContentProviderClient cpc = getContext().getContentResolver().acquireContentProviderClient(uri);
        if (cpc == null) {
            throw new PDAException("can not write SN from H702");
        }

        try {
            cpc.call("write_sn", sn, null);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } finally {
            // The client acquired above is closed on every path, including after a
            // RemoteException.
            cpc.close();
        }
    }

    @SuppressLint("Recycle")
    @TargetApi(24)
    private String readSN() {
        Uri uri = Uri.parse("content://cn.norbeto.apiservice.sn");
        ContentProviderClient cpc = getContext().getContentResolver().acquireContentProviderClient(uri);
        if (cpc == null) {
            throw new PDAException("can not read SN from H702");
        }

        String sn = "";
        try {
            Bundle bundle = cpc.call("read_sn", null, null);
            if (bundle != null) {
                sn = bundle.getString("sn");
                PDALog.d(TAG, "readsn:" + sn);
            } else {
                sn = "";
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PDALog.e(TAG, "readSN", e);
        } finally {
            cpc.close();
        }
        // A reply of the literal text "null", in any letter case, becomes an empty string; a null
        // from getString is returned unchanged.
        return "null".equalsIgnoreCase(sn) ? "" : sn;
    }

    /**
     * Each call acquires a fresh client for the NV provider, passes the item number under nv_item
     * and any value under nv_value, and releases the client in finally. A missing provider or a
     * RemoteException gives null for reads and false for writes instead of an exception.
     */
    private static class NvUtils {
        private static final Uri NV_URI = Uri.parse("content://com.action.nvprovider.api");
        private static final String METHOD_READ_BYTES = "read_bytes";
        private static final String METHOD_WRITE_BYTES = "write_bytes";
        private static final String METHOD_READ_STR = "read_str";
        private static final String METHOD_WRITE_STR = "write_str";
        private static final String KEY_NV_VALUE = "nv_value";
        private static final String KEY_NV_ITEM = "nv_item";
        private static final String METHOD_DEBUG = "debug";

        public static byte[] readNvBytes(Context context, int nvItem) {
            ContentResolver resolver = context.getContentResolver();
            ContentProviderClient cpc = resolver.acquireContentProviderClient(NV_URI);
            byte[] bytes = null;
            if (cpc != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_NV_ITEM, nvItem);
                try {
                    Bundle result = cpc.call(METHOD_READ_BYTES, null, bundle);
                    if (result != null) {
                        bytes = result.getByteArray(KEY_NV_VALUE);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    cpc.release();
                }
            }

            return bytes;
        }

        public static String readNvStr(Context context, int nvItem) {
            ContentResolver resolver = context.getContentResolver();
            ContentProviderClient cpc = resolver.acquireContentProviderClient(NV_URI);
            String nvValue = null;
            if (cpc != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_NV_ITEM, nvItem);
                try {
                    Bundle result = cpc.call(METHOD_READ_STR, null, bundle);
                    if (result != null) {
                        nvValue = result.getString(KEY_NV_VALUE);
                        if (nvValue != null) {
                            // trim strips the space padding added by writeNv, so "AB12" followed
                            // by 16 spaces reads back as "AB12"; leading whitespace is removed
                            // too.
                            nvValue = nvValue.trim();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    cpc.release();
                }
            }
            return nvValue;
        }

        /**
         * Write NV by String
         *
         * @param nvItem NV ID
         * @param nvValue NV字符串，不足20个字符则末尾填充空格
         * @return 是否写入成功
         */
        @SuppressLint("Recycle")
        public static boolean writeNv(Context context, int nvItem, String nvValue) {
            ContentProviderClient cpc = context.getContentResolver().acquireContentProviderClient(NV_URI);
            StringBuilder builder = new StringBuilder(nvValue);
            // For "AB12" the length is 4, so len is 16 and 16 spaces are appended. A value of 20
            // or more characters makes len zero or negative, which skips the loop and sends the
            // value unchanged, not truncated. A null value throws NullPointerException from the
            // StringBuilder constructor.
            int len = 20 - nvValue.length();
            for (int i = 0; i < len; i++) {
                builder.append(" ");
            }
            boolean result = false;
            if (cpc != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_NV_ITEM, nvItem);
                bundle.putString(KEY_NV_VALUE, builder.toString());
                try {
                    // Success means only that the provider returned a non-null Bundle; its
                    // contents are not inspected.
                    result = cpc.call(METHOD_WRITE_STR, null, bundle) != null;
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    cpc.release();
                }
            }
            return result;
        }

        /**
         * Write NV by bytes
         *
         * @param nvItem NV ID
         * @param nvValue NV的bytes
         * @return 是否写入成功
         */
        @SuppressLint("Recycle")
        public static boolean writeNv(Context context, int nvItem, byte[] nvValue) {
            ContentProviderClient cpc = context.getContentResolver().acquireContentProviderClient(NV_URI);
            boolean result = false;
           if (cpc != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_NV_ITEM, nvItem);
                bundle.putByteArray(KEY_NV_VALUE, nvValue);
                try {
                    // The bytes are sent as given, without the padding that the String overload
                    // applies.
                    result = cpc.call(METHOD_WRITE_BYTES, null, bundle) != null;
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    cpc.release();
                }
            }
            return result;
        }

        @SuppressLint("Recycle")
        public static void setDebug(Context context, boolean debug) {
            ContentProviderClient cpc = context.getContentResolver().acquireContentProviderClient(NV_URI);
            if (cpc != null) {
                Bundle bundle = new Bundle();
                // The flag is stored under the same key as the method name.
                bundle.putBoolean(METHOD_DEBUG, debug);
                try {
                    cpc.call(METHOD_DEBUG, null, bundle);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    cpc.release();
                }
            }
        }
    }
}

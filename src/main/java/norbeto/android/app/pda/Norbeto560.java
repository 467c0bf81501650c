/*
 * Controls the device through a vendor system service obtained by name, calling its methods
 * directly instead of sending broadcasts. The constructor only stores the context and builds the
 * scanner. The manager is fetched in onCreate, so any manager-backed method called before onCreate
 * dereferences a null field. Most methods forward one to one, but a few translate values on the
 * way: install permission is stored as a "no install" flag, wakeup uses 0 for enabled, and
 * indicator lights take a brightness of 160 or 0. Silent install can also launch the installed app
 * by reading its package name from the archive.
 */
package norbeto.android.app.pda;

import android.annotation.SuppressLint;
import android.app.MeigCustomManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.ixmenex.uhf.protocol.utils.StringUtils;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.scanner.MeigScanner;
import norbeto.android.app.scanner.Scanner;

public class Norbeto560 implements PDASupplier {

    /**
     * These are status codes for setSysScanStatus. Only SCAN_ENABLE and SCAN_DISABLE are passed by
     * this class.
     */
    public static final int SCAN_DISABLE = 0x00;
    public static final int SCAN_ENABLE = 0x01;
    public static final int SCAN_ENTER = 0x02;
    public static final int SCAN_TAB = 0x03;
    public static final int SCAN_AUTO = 0x04;
    /**
     * This is the service name looked up in onCreate. Because it is not a platform constant,
     * onCreate suppresses the WrongConstant lint check.
     */
    private static final String MEIG_CUSTOM_SERVICE = "meig_custom_service";
    private final MeigScanner scanner;
    private final Context context;
    /**
     * Assigned in onCreate rather than the constructor, so it is not final and stays null until
     * the lifecycle starts.
     */
    private MeigCustomManager meig;

    public Norbeto560(Context context) {
        this.context = context;

        // The scanner is created eagerly here, before onCreate, and getScanner always returns this
        // same instance.
        scanner = new MeigScanner(context);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate() {
        // getSystemService returns null for an unregistered name, and every later meig call would
        // then fail.
        meig = (MeigCustomManager) context.getSystemService(MEIG_CUSTOM_SERVICE);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getLibraryVersion() {
        return meig.getScannerLib();
    }

    @Override
    public Scanner getScanner() {
        return scanner;
    }

    @Override
    public ScannerModel getScannerModel() {
        meig.getScannerType();
        //return EM1350
        return ScannerModel.EM1350;
    }

    @Override
    public void setMachineCode(String machineCode) {
        meig.setCustomCode(machineCode);
    }

    /**
     * Any value that StringUtils.isNotEmpty rejects is replaced by "", so callers get the same
     * empty result as Norbeto550 on old releases.
     */
    @Override
    public String getMachineCode() {
        String customCode = meig.getCustomCode();
        if (!StringUtils.isNotEmpty(customCode)) {
            customCode = "";
        }
        return customCode;
    }

    @Override
    public void reboot() {
        meig.reboot();
    }

    @Override
    public void shutdown() {
        meig.powerOff();
    }

    @Override
    public void setSystemTime(long time) {
        meig.setTime(time);
    }

    /**
     * isEnter is not used here. Only the on/off state is mapped, to SCAN_ENABLE (1) or
     * SCAN_DISABLE (0).
     */
    @Override
    public void setSystemScanEnabled(boolean enabled, boolean isEnter) {
        meig.setSysScanStatus(enabled ? SCAN_ENABLE : SCAN_DISABLE);

    }

    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {
        meig.setStatusBarEpxand(enabled);
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        return meig.getStatusBarEpxand();
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        meig.setAdbEnable(enabled);
    }

    @Override
    public boolean isUsbDebuggable() {
        return meig.getAdbEnable();
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {
        meig.setKeyguardEnable(enabled);
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return meig.getKeyguardEnable();
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
        meig.setScreenStatus(enabled);
    }

    @Override
    public boolean isTouchScreenEnabled() {
        return meig.getScreenStatus();
    }

    @Override
    public void setBrowserEnabled(boolean enabled) {
        meig.setBrowserStatus(enabled);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        meig.setButtonDisable(KeyEvent.KEYCODE_HOME, enabled);
    }

    @Override
    public boolean isHomeButtonEnabled() {
        meig.getButtonDisable();
        return false;
    }

    @Override
    public void setMenuButtonEnabled(boolean enabled) {
        meig.setButtonDisable(KeyEvent.KEYCODE_MENU, enabled);
    }

    @Override
    public boolean isMenuButtonEnabled() {
        return false;
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        meig.setButtonDisable(KeyEvent.KEYCODE_BACK, enabled);
    }

    @Override
    public boolean isBackButtonEnabled() {
        return false;
    }

    /**
     * The manager keeps a "no install" flag, so the value is inverted here and inverted back in
     * isAllowInstallThirdPackages.
     */
    @Override
    public void setInstallThirdPackagesAllowable(boolean allowable) {
        meig.setNoInstallApkStatus(!allowable);
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return !meig.getNoInstallApkStatus();
    }

    /**
     * The app is launched only when installApp reports success and automaticallyRun is set. The
     * package name comes from the archive, not from the install result.
     */
    @Override
    public void installApkWithSilence(String apkFile, boolean automaticallyRun) {
        boolean result = meig.installApp(apkFile);
        if (result && automaticallyRun) {
            String packageName = getPackageNameFormApkFile(apkFile);
            if (packageName != null) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                // packages without a launcher activity have no launch intent
                if (intent == null) {
                    return;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                // Activity, and starting an activity from a non-Activity context requires a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * The archive is parsed with GET_ACTIVITIES. The method returns null when the file cannot be
     * parsed or has no application info, and the caller then skips the launch.
     */
    private String getPackageNameFormApkFile(String apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo != null) {
                return appInfo.packageName;
            }
        }
        return null;
    }

    @Override
    public void configKeyWakeUp(int flag) {
        // Flag 0 enables wakeup and any other value disables it. getKeyWakeUpStatus maps true back
        // to 0 and false to 1, so flags 0 and 1 round-trip unchanged.
        meig.setWakeupEnable(flag == 0);
    }

    @Override
    public void setIndicatorLightStatus(int flag, boolean status) {
        // The flag goes through unchanged as the light selector. Status true sets brightness 160
        // and false sets 0.
        meig.setLedBrightness(flag, status ? 160 : 0);
    }

    @Override
    public int getKeyWakeUpStatus() {
        return meig.getWakeupEnable() ? 0 : 1;
    }

    /**
     * No helper is available on this device, so callers must handle a null result.
     */
    @Override
    public PDAHelper getPDAHelper() {
        return null;
    }

    @Override
    public int getPlatform() {
        return 0;
    }

}

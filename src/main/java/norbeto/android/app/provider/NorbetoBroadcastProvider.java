/*
 * Implements `PDAProvider` mostly as fixed defaults: the majority of setters do nothing, and the
 * simple getters return constants such as true, 1 or 0. Only `reboot`, `shutdown`,
 * `setStatusBarExpandEnabled` and `setUsbDebugEnabled` send implicit broadcasts with no target
 * package. The status-bar and machine-code getters read `Settings.Global`. `getPDAHelper` returns
 * null, so callers must check for it.
 */
package norbeto.android.app.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import norbeto.android.app.ScannerModel;

/**
 * 广播实现方式
 */
public class NorbetoBroadcastProvider implements PDAProvider {

    /**
     * Holds only the last value passed to `setUsbDebugEnabled` on this instance. It starts false
     * and is never read from the system, so a new instance reports false whatever the device
     * state.
     */
    private boolean usbDebugEnabled;
    private final Context context;

    public NorbetoBroadcastProvider(Context context) {
        this.context = context;
    }

    @Override
    public void reboot() {
        // No package is set, so any app registered for this action receives it.
        Intent intent = new Intent("com.kaili.reboot");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void shutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void installApkWithSilence(String apkPath, boolean reboot) {

    }

    @Override
    public void setSystemTime(long time) {

    }

    @Override
    public void setMachineCode(String code) {

    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean showMsg) {

    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {

    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {

    }

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public boolean isMenuButtonEnabled() {
        return true;
    }

    @Override
    public boolean isBackButtonEnabled() {
        return true;
    }

    @Override
    public void setHomeButtonEnabled(boolean flag) {

    }

    @Override
    public void setMenuButtonEnabled(boolean flag) {

    }

    @Override
    public void setBackButtonEnabled(boolean flag) {

    }

    @Override
    public void setBrowserEnabled(boolean enabled) {

    }

    /**
     * The fixed 1 equals the default `RongQiSupplier` uses when the wake-up setting key is absent.
     */
    @Override
    public int getKeyWakeUpStatus() {
        return 1;
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean enabled) {

    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return true;
    }

    @Override
    public void configKeyWakeUp(int flag) {

    }

    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_statusbar_expand");
        // The extra is inverted because the action names a disable, so `enabled=true` sends false.
        intent.putExtra("com.norbeto.disable_statusbar_expand",!enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        // Short-circuits to true below API 17 without touching settings. Otherwise a missing key
        // defaults to 1 and reads as enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                Settings.Global.getInt(getContext().getContentResolver(), "statusbar_enable_expand",1) == 1;
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_usb_debug");
        intent.putExtra("com.norbeto.disable_usb_debug",!enabled);
        getContext().sendBroadcast(intent);

        // Recorded after sending, whether or not any receiver acted on the broadcast.
        this.usbDebugEnabled = enabled;
    }

    @Override
    public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    @Override
    public int getPlatform() {
        return 0;
    }

    @Override
    public String getLibraryVersion() {
        return "";
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return true;
    }

    @Override
    public boolean isTouchScreenEnabled() {
        return true;
    }

    @Override
    public PDAHelper getPDAHelper() {
        // `RongQiPDAHelper` checks for this null and returns 0 from its battery and hardware
        // getters.
        return null;
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.HN5600;
    }

    @Override
    public String getMachineCode() {
        // Below API 17 this returns an empty string. From API 17 on, the global "sxsn" value is
        // returned as read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global.getString(getContext().getContentResolver(), "sxsn") : "";
    }

    @Override
    public void setIndicatorLightStatus(int type, boolean show) {

    }
}

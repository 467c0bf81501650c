/*
 * Specializes the base supplier for the W170 model and replaces most provider calls with
 * broadcasts or global settings. Power, clock and machine-code writes go out as broadcasts instead
 * of through the provider. The machine code is read back from the global setting named sxsn. Home
 * key and status bar state come from global settings, each with its own default. USB debug state
 * is kept in a field because it is never read back from the system.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.os.Build;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import norbeto.android.app.ScannerModel;

public class NorbetoW170 extends NorbetoPDASupplier {

    /**
     * Starts false in each instance and changes only through setUsbDebugEnabled, so a fresh
     * instance reports debugging off whatever the device state is.
     */
    private boolean usbDebugEnabled;

    public NorbetoW170(Factory factory) {
        super(factory);
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(),
                        "install_enabled", 0) == 1;
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return true;
    }

    @Override
    public boolean isHomeButtonEnabled() {
        // A setting of 0 means the home key is not disabled, and before API 17 the key always
        // counts as enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
        || Settings.Global.getInt(getContext().getContentResolver(), "disable_keypad_home", 0) == 0;
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        // Reversed compared with the base class, because 0 means expanding is allowed. Before API
        // 17 the value is taken as 0, so the result is true, and a stored 1 gives false.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? 0 : Settings.Global.getInt(
                getContext().getContentResolver(), "statusbar_enable_expand", 0)) == 0;
    }

    @Override
    public boolean isTouchScreenEnabled() {
        return false;
    }

    @Override
    public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    @Override
    public int getPlatform() {
        // Returns a fixed value for this model instead of the provider's answer.
        return 6;
    }

    @Override
    public int getKeyWakeUpStatus() {
        return 1;
    }

    @Override
    public ScannerModel getScannerModel() {
        // Returns a fixed model instead of asking the provider.
        return ScannerModel.W170;
    }

    @Override
    public void configKeyWakeUp(int enable) {
        // Only 1 sends true, and any other value, such as 2 or -1, sends false.
        if(enable == 1){
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", true);
            getContext().sendBroadcast(intent);
        }else{
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", false);
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void installApkWithSilence(String filePath, boolean showTips) {
        // Uses its own action and extra, and ignores showTips on this model.
        Intent intent = new Intent("com.start.silentInStall");
        intent.putExtra("silentInStall", filePath);
        getContext().sendBroadcast(intent);
    }

    @Override
    public String getMachineCode() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            String sxsn = Settings.Global.getString(provider.getContext().getContentResolver(), "sxsn");
            if (sxsn == null) {
                return "";
            }
            // Caps the code at 15 characters: a 20-character value returns its first 15, and
            // shorter values come back unchanged.
            return sxsn.length() > 15 ? sxsn.substring(0, 15) : sxsn;
        }else{
            return "";
        }
    }

    @Override
    public void setBrowserEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.browser");
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        // Sends the inverted flag, the same way as the other disable switches.
        Intent intent = new Intent("com.norbeto.disable_keypad.home");
        intent.putExtra("com.norbeto.disable_keypad.home", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        // The base class sends the inverted broadcast, and the field then caches the requested
        // state for isUsbDebuggable.
        super.setUsbDebugEnabled(enabled);
        usbDebugEnabled = enabled;
    }

    @Override
    public void setIndicatorLightStatus(int which, boolean enabled) {
    }

    @Override
    public void setMachineCode(String machineCode) {
        Intent intent = new Intent("com.sxsn.setting");
        // Goes out as a broadcast, while getMachineCode reads the global setting, so the new value
        // shows only once a receiver has stored it there.
        intent.putExtra("sxsn", machineCode);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
        Intent intent = new Intent("com.enable_tp");
        intent.putExtra("com.enable_tp", enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean useEnter) {
        // With useEnter the flag travels in the isEnter extra. Otherwise the action itself selects
        // start or stop and carries no extra.
        if(useEnter){
            Intent intent = new Intent("com.sxenter");
            intent.putExtra("isEnter", enabled);
            getContext().sendBroadcast(intent);
        } else {
            Intent intent;
            if(enabled){
                intent = new Intent("com.sx.scanx.start");
                // Receivers in stopped apps also get the broadcast.
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            } else {
                intent = new Intent("com.sx.scanx.stop");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void setSystemTime(long systemTime) {
        Intent intent = new Intent("com.kaili.setsystemtime");
        // The time is sent as a decimal string, not as a long.
        intent.putExtra("mm", String.valueOf(systemTime));
        getContext().sendBroadcast(intent);
    }
    
    @Override
    public void reboot() {
        // Sent as a bare broadcast with no extras instead of going through the provider.
        Intent intent = new Intent("com.kaili.reboot");
        getContext().sendBroadcast(intent);
    }
    
    @Override
    public void shutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }
    
}

/*
 * Controls this device model mostly by broadcasting intents. Each setter builds an intent with a
 * fixed action, puts the value in an extra and sends it through getContext(), with no reply or
 * confirmation. Getters read the matching state back from Settings.Global keys, which need API 17,
 * and return fixed defaults on older releases. Several of the disabling broadcasts carry the
 * negated enable flag, so the receiver gets true when the feature is to be disabled.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import norbeto.android.app.ScannerModel;

public class NorbetoK9 extends NorbetoPDASupplier {

    public NorbetoK9(Factory provider) {
        super(provider);
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.K9;
    }

    @Override
    public void setMachineCode(String appId) {
        Intent intent = new Intent("com.cysn");
        intent.putExtra("cysn", appId);
        getContext().sendBroadcast(intent);
    }

    @Override
    public String getMachineCode() {
        String machineCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The machine code is read from the global setting sxsn; below API 17 an empty string
            // is returned.
            machineCode = Settings.Global.getString(
                    provider.getContext().getContentResolver(), "sxsn");
        } else {
            machineCode = "";
        }

        return machineCode;
    }

    @Override
    public void reboot() {
        Intent intent = new Intent("com.kaili.reboot");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void shutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemTime(long millis) {
        Intent intent = new Intent("com.kaili.setsystemtime");
        intent.putExtra("mm", millis);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemScanEnabled(boolean isEnable, boolean isFroce) {
        // A forced request sends nothing; otherwise isEnable picks the start or stop action.
        if (!isFroce) {
            Intent intent = isEnable ? new Intent("com.sx.scanx.start") : new Intent("com.sx.scanx.stop");
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        boolean isStatusBarExpandEnable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A missing key reads as 0, so status bar expansion is reported disabled unless
            // statusbar_enabled is 1.
            int enable = Settings.Global.getInt(getContext().getContentResolver(), "statusbar_enabled", 0);
            isStatusBarExpandEnable = enable == 1;
        }
        return isStatusBarExpandEnable;
    }

    @Override
    public boolean isUsbDebuggable() {
        boolean isUsbDebugEnable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int enable = Settings.Global.getInt(getContext().getContentResolver(), "adb_enabled", 0);
            isUsbDebugEnable = enable == 1;
        }
        return isUsbDebugEnable;
    }

    @Override
    public void setBrowserEnabled(boolean enable) {
        Intent intent = new Intent("com.norbeto.disable.browser");
        intent.putExtra("com.norbeto.disable.browser", !enable);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
        Intent intent = new Intent("com.norbeto.disable_keypad.home");
        intent.putExtra("com.norbeto.disable_keypad.home", !enable);
        getContext().sendBroadcast(intent);
    }

    @Override
    public boolean isHomeButtonEnabled() {
        boolean isHomeButtonEnable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Here the stored value means disabled, so 0 or a missing key reports the home button
            // as enabled.
            int enable = Settings.Global.getInt(getContext().getContentResolver(), "disable_keypad_home", 0);
            isHomeButtonEnable = enable == 0;
        }
        return isHomeButtonEnable;
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enable) {

    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return true;
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allowable) {
        Intent intent = new Intent("com.norbeto.disable.install.package");
        intent.putExtra("com.norbeto.disable.install.package", !allowable);
        getContext().sendBroadcast(intent);
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        boolean isAllowInstallThirdPackage = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A missing install_enabled key reads as 0, so installs are reported as not allowed.
            int enable = Settings.Global.getInt(getContext().getContentResolver(), "install_enabled", 0);
            isAllowInstallThirdPackage = enable == 1;
        }
        return isAllowInstallThirdPackage;
    }

    @Override
    public void configKeyWakeUp(int keyWakeUpStatus) {
        // Status 1 sends isScreenOn false and 0 sends true; any other value sends nothing.
        if (keyWakeUpStatus == 1) {
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", false);
            getContext().sendBroadcast(intent);
        } else if (keyWakeUpStatus == 0) {
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", true);
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public int getKeyWakeUpStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Returns the raw powerkey_enabled value, which is 0 when the key is unset; below API
            // 17 it reports 1.
            return Settings.Global.getInt(getContext().getContentResolver(), "powerkey_enabled", 0);
        }
        return 1;
    }

    @Override
    public boolean isTouchScreenEnabled() {
        return false;
    }

    @Override
    public void setTouchScreenEnabled(boolean enable) {
        //NOTHING
    }

    @Override
    public void setIndicatorLightStatus(int index, boolean status) {
        Intent intent = new Intent("com.norbeto.led");
        int color = Color.RED;
        // Indexes 1 to 3 select red, blue and green. Any other index keeps the red default, so the
        // broadcast is sent for every index along with the on flag.
        switch (index) {
            case 1:
                color = Color.RED;
                break;
            case 2:
                color = Color.BLUE;
                break;
            case 3:
                color = Color.GREEN;
                break;
        }
        intent.putExtra("color", color);
        intent.putExtra("on", status);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void installApkWithSilence(String path, boolean autoStart) {
        // The path goes to the receiver as is, with no copy or existence check, and autoStart
        // travels under the boot extra.
        Intent intent = new Intent("com.start.silentInStall");
        intent.putExtra("silentInStall", path);
        intent.putExtra("boot", autoStart);
        getContext().sendBroadcast(intent);
    }

    @Override
    public int getPlatform() {
        return 8;
    }

}

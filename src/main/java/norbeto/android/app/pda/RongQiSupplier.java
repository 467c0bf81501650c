/*
 * Device control for one family of handheld devices, built on the inherited supplier and its
 * `provider`. Reboot, shutdown, the clock, the machine code, scan and screen-lock switches, and
 * random touch-event settings are sent as service intents to one fixed package. The touch-screen
 * and key-wake switches are sent as broadcasts. Several states are read from `Settings.Global`,
 * while the button and indicator-light calls are passed to `provider`. `getPDAHelper` returns a
 * fresh inner helper on each call, which sends its own service intents and reads battery and
 * hardware values through the provider's helper.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.os.Build;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import norbeto.android.app.Utils;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.sdk.PDALog;

/**
 * 荣旗设备广播配备实现
 */
public abstract class RongQiSupplier extends NorbetoJniSupplier {
    private static final String TAG = "RongQiSupplier";

    public RongQiSupplier(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    public void setMachineCode(String code) {
        // Setting goes out as a service intent, while `getMachineCode` reads a file, so the two
        // paths share no in-process state.
        setRongQiMachineCode(code);
    }

    @Override
    public String getMachineCode() {
        return getRongQiMachineCode();
    }

    @Override
    protected String getSoName() {
        return "";
    }

    @Override
    public void reboot() {
        rongQiReboot();
    }

    @Override
    public void shutdown() {
        rongQiShutdown();
    }

    @Override
    public void setSystemTime(long time) {
        // The time is sent as a decimal string rather than a long, so 12345L arrives as "12345".
        Intent intent = new Intent("com.kaili.setsystemtime");
        intent.putExtra("time",String.valueOf(time));
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean showMsg) {
        // `showMsg` only chooses which action and matching extra key are sent. Both branches carry
        // the inverted flag, so `enabled=false` sends true.
        if(showMsg){
            Intent intent = new Intent("com.norbeto.disable.scan.message.enter");
            intent.putExtra("com.norbeto.disable.scan.message.enter",!enabled);
            intent.setPackage("com.android.kailibtest");
            getContext().startService(intent);
        } else {
            Intent intent = new Intent("com.norbeto.disable.scan.message");
            intent.putExtra("com.norbeto.disable.scan.message",!enabled);
            intent.setPackage("com.android.kailibtest");
            getContext().startService(intent);
        }
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.screen_lock");
        // The extra is the inverse of `enabled` because the action is phrased as a disable.
        intent.putExtra("com.norbeto.disable.screen_lock",!enabled);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        // Below API 17 this is always true without reading settings. From API 17 on, a missing
        // "screen_lock_on" key defaults to 1, which also reads as enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? true
               : Settings.Global.getInt(getContext().getContentResolver(), "screen_lock_on",1) == 1;
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
        // The first broadcast is limited to the system UI package.
        Intent tpLockIntent = new Intent("com.norbeto.tp.lock.change");
        tpLockIntent.putExtra("com.norbeto.tp.lock.change",!enabled);
        tpLockIntent.setPackage("com.android.systemui");
        getContext().sendBroadcast(tpLockIntent);

        // The second broadcast sets no package, so any registered receiver gets it, and `provider`
        // is updated only after both are sent.
        Intent touchScreenIntent = new Intent("com.norbeto.disable.touch_screen");
        touchScreenIntent.putExtra("com.norbeto.disable.touch_screen",!enabled);
        getContext().sendBroadcast(touchScreenIntent);

        provider.setTouchScreenEnabled(enabled);
    }

    @Override
    public boolean isHomeButtonEnabled() {
        // All button state is read from and written to `provider`, with no intent sent here.
        return provider.isHomeButtonEnabled();
    }

    @Override
    public boolean isMenuButtonEnabled() {
        return provider.isMenuButtonEnabled();
    }

    @Override
    public boolean isBackButtonEnabled() {
        return provider.isBackButtonEnabled();
    }

    @Override
    public void setHomeButtonEnabled(boolean flag) {
        provider.setHomeButtonEnabled(flag);
    }

    @Override
    public void setMenuButtonEnabled(boolean flag) {
        provider.setMenuButtonEnabled(flag);
    }

    @Override
    public void setBackButtonEnabled(boolean flag) {
        provider.setBackButtonEnabled(flag);
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        // Same version rule as `isAutoScreenLockEnabled`: true below API 17, otherwise
        // "install_enabled" with a default of 1.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? true
                : Settings.Global.getInt(getContext().getContentResolver(), "install_enabled",1) == 1;
    }

    @Override
    public void configKeyWakeUp(int flag) {
        // The provider is configured first, then a broadcast follows: flag 0 sends true and any
        // other flag sends false.
        provider.configKeyWakeUp(flag);

        Intent intent = new Intent("com.norbeto.enable.anykeyWakeUp");
        intent.putExtra("com.norbeto.enable.anykeyWakeUp", flag == 0);
        context.sendBroadcast(intent);
    }

    @Override
    public int getKeyWakeUpStatus() {
        // The check is strictly greater than O, so API 27 and up read the global setting (default
        // 1), and API 26 and below ask `provider`.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O
                ? Settings.Global.getInt(getContext().getContentResolver(), "ixmenex.anyKey.wakeup", 1) : provider.getKeyWakeUpStatus();
    }

    @Override
    public void setIndicatorLightStatus(int type, boolean show) {
        // Maps the caller's type to the code `provider` expects. For example, type 2 becomes 0x40
        // and type 3 becomes 0x90, while any type not listed, such as 1 or 7, keeps 0x30.
        int intType = 0x30;
        switch (type) {
            case 2:
                intType = 0x40;
                break;
            case 5:
                intType = 0x50;
                break;
            case 6:
                intType = 0x60;
                break;
            case 4:
                intType = 0x80;
                break;
            case 3:
                intType = 0x90;
                break;
        }
        provider.setIndicatorLightStatus(intType,show);
    }

    private void rongQiReboot() {
        Intent intent = new Intent("com.kaili.reboot");
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQiShutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void setRongQiMachineCode(String code) {
        Intent intent = new Intent("com.kaili.SetMachineCode");
        intent.putExtra("com.kaili.SetMachineCode",code);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private String getRongQiMachineCode() {
        InputStream in = null;
        String code = null;
        try {
            in = new FileInputStream("/data/app/machine_code.txt");
            // Only the first line is taken. `readLine` yields null for an empty file.
            code = new BufferedReader(new InputStreamReader(in)).readLine();
        } catch (IOException e) {
            // A missing or unreadable file lands here and leaves `code` null.
            PDALog.e(TAG,"getRongQiMachineCode",e);
        } finally {
            if(in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    // A failure on close is only printed; any code already read is still returned.
                    e.printStackTrace();
                }
        }
        // `code` may still be null here, and `Utils.notNullValue` gets it as is.
        return Utils.notNullValue(code);
    }

    @Override
    public PDAHelper getPDAHelper() {
        return new RongQiPDAHelper();
    }

    /**
     * Random touch-event calls go to the service through the outer class's private senders.
     * Battery and hardware reads are passed to the provider's helper.
     */
    private class RongQiPDAHelper implements PDAHelper {

        @Override
        public void setRandomTsEventOn(boolean on) {
            // Both branches send the same action and differ only in the boolean extra.
            if (on)
                rongQi_setRandomTsEventOn();
            else
                rongQi_setRandomTsEventOff();
        }

        @Override
        public void setRandomTsEventTimeOut(int value) {
            rongQi_setRandomTsEventTimeOut(value);
        }

        @Override
        public int getBatteryVoltage() {
            // Returns 0 when the provider supplies no helper, as NorbetoBroadcastProvider does.
            PDAHelper helper = provider.getPDAHelper();
            return helper != null ? helper.getBatteryVoltage() : 0;
        }

        @Override
        public int getHardWareVersion() {
            PDAHelper helper = provider.getPDAHelper();
            // Falls back to 0 in the same way as `getBatteryVoltage` when `provider` has no
            // helper.
            return helper != null ? helper.getHardWareVersion() : 0;
        }

        @Override
        public void setBatteryAdjustValue(int value) {
        }

        @Override
        public void setBatterySampleOpen(boolean open) {
        }
    }

    private void rongQi_setRandomTsEventOn() {
        Intent intent = new Intent("com.kaili.setRandomEvent");
        intent.putExtra("com.kaili.setRandomEvent",true);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQi_setRandomTsEventOff() {
        Intent intent = new Intent("com.kaili.setRandomEvent");
        intent.putExtra("com.kaili.setRandomEvent",false);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQi_setRandomTsEventTimeOut(int timeOutMs) {
        Intent intent = new Intent("com.kaili.setRandomEventTimeOut");
        // The value is passed through unchanged as an int extra.
        intent.putExtra("com.kaili.setRandomEventTimeOut",timeOutMs);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }
}

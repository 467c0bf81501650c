/*
 * Controls a managed handset mostly by sending system broadcasts and reading a few values back
 * from global settings. Each setter builds an Intent whose action string doubles as the extra's
 * key. Many extras carry the inverse of the requested state, because the receiving side takes a
 * "disable" flag. Reads of the machine code and the screen-lock state fall back to fixed values
 * below API 17, where Settings.Global does not exist. Key-wakeup status comes from the inherited
 * provider rather than from a broadcast or a setting.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.os.Build;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import lombok.SneakyThrows;

public class Norbeto550 extends NorbetoJniSupplier {

    public Norbeto550(PDASupplier.Factory pdaFactory) {
        super(pdaFactory);

    }

    @Override
    protected String getSoName() {
        return "norbeto550";
    }

    /**
     * The code goes out as a string extra, but getMachineCode reads it back from a global setting,
     * not from any reply to this broadcast.
     */
    @Override
    public void setMachineCode(String machineCode) {
        Intent intent = new Intent("com.norbeto.set.machine.code");
        intent.putExtra("com.norbeto.set.machine.code", machineCode);
        getContext().sendBroadcast(intent);
    }

    @Override
    @SneakyThrows
    public String getMachineCode() {
        String code = "";
        // Settings.Global was added in API 17 (JELLY_BEAN_MR1), so older releases skip the lookup
        // and return the empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            code = Settings.Global.getString(getContext().getContentResolver(), "norbeto_machine_code");
        }
        return code;
    }

    @Override
    public void reboot() {
        Intent intent = new Intent("com.norbeto.system_reboot");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void shutdown() {
        Intent intent = new Intent("com.norbeto.system_shutdown");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemTime(long time) {
        Intent intent = new Intent("com.norbeto.set_system_time");
        // The receiver gets the time as decimal text, not as a long; for example 12345 is sent as
        // "12345".
        intent.putExtra("time", String.valueOf(time));
        getContext().sendBroadcast(intent);
    }

    /**
     * isEnter chooses between two separate actions. Both carry !enabled, so enabling the scan
     * sends false.
     */
    @Override
    public void setSystemScanEnabled(boolean enabled, boolean isEnter) {
        if (isEnter) {
            Intent intent = new Intent("com.norbeto.disable.scan.message.enter");
            intent.putExtra("com.norbeto.disable.scan.message.enter", !enabled);
            getContext().sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.norbeto.disable.scan.message");
            intent.putExtra("com.norbeto.disable.scan.message", !enabled);
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.screen_lock");
        intent.putExtra("com.norbeto.disable.screen_lock", !enabled);
        getContext().sendBroadcast(intent);
    }

    /**
     * A missing "screen_lock_on" value defaults to 1, so it counts as enabled. Before API 17 the
     * method reports true without reading anything.
     */
    @Override
    @SneakyThrows
    public boolean isAutoScreenLockEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int screen_lock = Settings.Global.getInt(getContext().getContentResolver(), "screen_lock_on", 1);
            return screen_lock == 1;
        }
        return true;
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.touch_screen");
        intent.putExtra("com.norbeto.disable.touch_screen", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return false;
    }

    /**
     * Only flag 1 sends false. Every other value, such as 0 or 2, sends true.
     */
    @Override
    public void configKeyWakeUp(int flag) {
        if (flag == 1) {
            Intent intent = new Intent("com.norbeto.anykey.wakeup");
            intent.putExtra("com.norbeto.anykey.wakeup", false);
            getContext().sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.norbeto.anykey.wakeup");
            intent.putExtra("com.norbeto.anykey.wakeup", true);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Unlike the other getters here, this one delegates to the provider held by the base class.
     */
    @Override
    public int getKeyWakeUpStatus() {
        return provider.getKeyWakeUpStatus();
    }
}

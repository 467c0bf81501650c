package norbeto.android.app.pda;

import android.content.Intent;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import norbeto.android.app.provider.PDAHelper;
import lombok.SneakyThrows;

public class Norbeto420 extends NorbetoJniSupplier {

    public Norbeto420(PDASupplier.Factory pdaFactory) {
        super(pdaFactory);

    }

    @Override
    protected String getSoName() {
        return "norbeto420";
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean isEnter) {
        if (isEnter) {
            Intent intent = new Intent("com.norbeto.scanner.runtime.mode");
            if (enabled) {
                intent.putExtra("com.norbeto.scanner.runtime.mode", 0xaa);
                intent.putExtra("com.norbeto.scanner.endfix", "\n");
            } else {
                intent.putExtra("com.norbeto.scanner.runtime.mode", 0xaa);
                intent.putExtra("com.norbeto.scanner.endfix", "\u0000");
            }
            getContext().sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.norbeto.scanner.runtime.mode");
            if (enabled) {
                intent.putExtra("com.norbeto.scanner.runtime.mode", 0xaa);
                intent.putExtra("com.norbeto.scanner.endfix", "\n");
            } else {
                intent.putExtra("com.norbeto.scanner.runtime.mode", 0x00);
            }
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public PDAHelper getPDAHelper() {
        return provider.getPDAHelper();
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        return provider.isStatusBarExpandEnabled();
    }

    @Override
    public boolean isUsbDebuggable() {
        return provider.isUsbDebuggable();
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.screen_lock");
        intent.putExtra("com.norbeto.disable.screen_lock", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    @SneakyThrows
    public boolean isAutoScreenLockEnabled() {
        int screen_lock = Settings.Secure.getInt(getContext().getContentResolver(), "com.norbeto.disable.screen_lock", 1);
        return screen_lock == 1;
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.touch_screen");
        intent.putExtra("com.norbeto.disable.touch_screen", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    @SneakyThrows
    public boolean isTouchScreenEnabled() {
        int screen_lock = Settings.Secure.getInt(getContext().getContentResolver(), "com.norbeto.disable.touch_screen", 0);
        return screen_lock != 1;
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return provider.isAllowInstallThirdPackages();
    }

    @Override
    public void configKeyWakeUp(int flag) {

    }

    @Override
    public int getKeyWakeUpStatus() {
        return 0;
    }
}

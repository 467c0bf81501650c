/*
 * Builds on RongQiSupplier by reading device state straight from settings tables and treating the
 * value 1 as on. Defaults make a missing setting count as enabled, except ADB, which defaults to
 * off. The home and menu button states are fixed answers rather than lookups.
 */
package norbeto.android.app.pda;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import lombok.SneakyThrows;

public class Norbeto585 extends RongQiSupplier {

    public Norbeto585(PDASupplier.Factory pdaFactory) {
        super(pdaFactory);
    }

    @Override
    @SneakyThrows
    public boolean isStatusBarExpandEnabled() {
        int lock = Settings.Secure.getInt(getContext().getContentResolver(), "statusbar_enable_expand", 1);
        return lock == 1;
    }

    @Override
    protected String getSoName() {
        return "norbeto585";
    }


    @Override
    @SneakyThrows
    public boolean isUsbDebuggable() {
        // ADB defaults to 0, so a device without the key reports debugging as off.
        int lock = Settings.Secure.getInt(getContext().getContentResolver(), "adb_enabled", 0);
        return lock == 1;
    }

    @Override
    @SneakyThrows
    public boolean isAutoScreenLockEnabled() {
        // This value is read from the System table, while the other getters here read from Secure.
        int lock = Settings.System.getInt(getContext().getContentResolver(), "screen_lock_on", 1);
        return lock == 1;
    }


    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    public boolean isMenuButtonEnabled() {
        return true;
    }


    @Override
    @SneakyThrows
    public boolean isAllowInstallThirdPackages() {
        int lock = Settings.Secure.getInt(getContext().getContentResolver(), "install_enabled", 1);
        return lock == 1;
    }

}

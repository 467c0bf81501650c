/*
 * Adapts a device provider and a scanner into the PDASupplier interface for one family of handheld
 * devices. The constructor asks the factory for a provider and takes its context. Later, onCreate
 * asks the same factory for a scanner that matches the provider's scanner model, so getScanner
 * returns null until onCreate has run. Identity, library version, power and clock calls pass to
 * the provider unchanged. Status bar and USB debug state are read from global settings. Switches
 * for these and for the browser, package installs and silent install go out as broadcasts, which
 * subclasses can replace.
 */
package norbeto.android.app.pda;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.provider.PDAProvider;
import norbeto.android.app.scanner.Scanner;
import norbeto.android.sdk.PDALog;

/**
 * Base supplier for Norbeto devices. Info, power, time and machine-code calls go to the provider
 * the factory creates, and device switches go out as broadcasts that each model may override.
 */
public abstract class NorbetoPDASupplier implements PDASupplier {

    private static final String TAG = NorbetoPDASupplier.class.getSimpleName();

    /**
     * Kept so that onCreate can build the scanner after construction, while the provider is built
     * only once, in the constructor.
     */
    private final Factory factory;
    protected final PDAProvider provider;
    protected final Context context;
    /**
     * Null until onCreate assigns it, and not final because it is created after construction.
     */
    protected Scanner scanner;

    public NorbetoPDASupplier(Factory factory) {
        this.factory = factory;
        this.provider = factory.createProvider();
        // The context comes from the provider, so every broadcast and settings lookup in this
        // class uses the provider's context.
        this.context = provider.getContext();

        PDALog.d("pda Provider: " + provider.getClass().getName());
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
    public void onCreate() {
        ScannerModel scannerModel = provider.getScannerModel();

        // Builds a new scanner on each onCreate call and replaces any earlier instance.
        scanner = factory.createScanner(context, scannerModel);
        PDALog.d("pda Scanner: " + scannerModel + " - " + scanner.getClass().getName());
    }

    @Override
    public void onDestroy() {}

    @Override
    public String getLibraryVersion() {
        String version = provider.getLibraryVersion();
        // Falls back to the fixed version string when Utils.isEmpty reports the provider's value
        // as empty.
        return Utils.isEmpty(version) ? "2.1.1" : version;
    }

    @Override
    public PDAHelper getPDAHelper() {
        return provider.getPDAHelper();
    }

    @Override
    public int getPlatform() {
        return provider.getPlatform();
    }

    @Override
    public ScannerModel getScannerModel() {
        return provider.getScannerModel();
    }

    @Override
    public void setMachineCode(String machineCode) {
        provider.setMachineCode(machineCode);
    }

    @Override
    public String getMachineCode() {
        return provider.getMachineCode();
    }

    @Override
    public void reboot() {
        provider.reboot();
    }

    @Override
    public void shutdown() {
        provider.shutdown();
    }

    @Override
    public void setSystemTime(long systemTime) {
        provider.setSystemTime(systemTime);
    }

    @Override
    public boolean isBackButtonEnabled() {
        return true;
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
    public boolean isStatusBarExpandEnabled() {
        // Global settings are only read from API 17 on, so older devices always report true.
        // Otherwise a missing key defaults to 1, which counts as enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), 
                        "statusbar_enable_expand", 1) == 1;
    }

    @Override
    public boolean isUsbDebuggable() {
        // Same version gate, but here a missing key defaults to 0, so debugging counts as off
        // unless the setting is 1.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), 
                        "adb_enabled", 0) == 1;
    }

    /**
     * The button and indicator setters do nothing here, and subclasses override the ones their
     * model supports.
     */
    @Override
    public void setBackButtonEnabled(boolean enabled) {}

    @Override
    public void setHomeButtonEnabled(boolean enabled) {}

    @Override
    public void setIndicatorLightStatus(int which, boolean enabled) {}

    @Override
    public void setMenuButtonEnabled(boolean enabled) {}

    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_statusbar_expand");
        // The extra carries the negation, so passing enabled as true sends false for the disable
        // flag.
        intent.putExtra("com.norbeto.disable_statusbar_expand", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_usb_debug");
        intent.putExtra("com.norbeto.disable_usb_debug", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setBrowserEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.browser");
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allowable) {
        Intent intent = new Intent("com.norbeto.disable.install.package");
        // Unlike the other switches, this extra is an int and is not inverted: allowed sends 1 and
        // blocked sends 0.
        intent.putExtra("com.norbeto.disable.install.package",
                allowable ? 1 : 0);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void installApkWithSilence(String filePath, boolean showTips) {
        Intent intent = new Intent("com.norbeto.install.packege.with.silence");
        intent.putExtra("com.norbeto.install.packege.extra.apk.path", filePath);
        // The tips extra is added only when showTips is true, and is otherwise absent from the
        // intent.
        if (showTips)
            intent.putExtra("com.norbeto.install.packege.extra.tips.format", 1);
        getContext().sendBroadcast(intent);
    }

}

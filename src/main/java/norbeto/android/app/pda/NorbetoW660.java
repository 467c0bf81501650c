/*
 * Specializes the base supplier for the W660 model and keeps most switch state in persistent
 * system properties. Home key, touch screen and key wake-up state are read from and written to
 * properties. Status bar state is only read from a property, while its setter stays the inherited
 * broadcast. The machine code lives in a text file under /persist: it is read as the file's first
 * line and replaced whole on each set. Power, clock, browser, scan and USB debug switches still go
 * out as broadcasts, and the USB debug state is cached in a field.
 */
package norbeto.android.app.pda;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.SystemProperties;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import norbeto.android.app.ScannerModel;

public class NorbetoW660 extends NorbetoPDASupplier {

    /**
     * False until setUsbDebugEnabled is called on this instance, and never read from the system.
     */
    private boolean usbDebugEnabled;
    
    public NorbetoW660(Factory factory) {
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
        // A missing property reads as 1, so the home key counts as enabled by default.
        return SystemProperties.getInt("persist.sys.KaiHomeKey", 1) == 1;
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        // Read from a property that defaults to 1, while the setter stays the inherited broadcast.
        return SystemProperties.getInt("persist.sys.statusbar", 1) == 1;
    }

    @Override
    public boolean isTouchScreenEnabled() {
        return SystemProperties.getInt("persist.sys.KaiTouch", 1) == 1;
    }

    @Override
    public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    @Override
    public int getPlatform() {
        // Returns a fixed value instead of the provider's platform.
        return -1;
    }
    
    @Override
    public int getKeyWakeUpStatus() {
        // The mapping is inverted: property 0 returns 1, and 1 or a missing property returns 0.
        if (SystemProperties.getInt("persist.sys.KaiKeyWake", 1) == 0)
            return 1;
        else
            return 0;
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel._6603;
    }

    @Override
    public void configKeyWakeUp(int enable) {
        // Mirrors getKeyWakeUpStatus: 1 stores "0", 0 stores "1", and any other value leaves the
        // property untouched.
        if (enable == 1)
            SystemProperties.set("persist.sys.KaiKeyWake", "0");
        else if (enable == 0)
            SystemProperties.set("persist.sys.KaiKeyWake", "1");
    }

    @Override
    @TargetApi(17)
    public String getMachineCode() {
        FileReader fr = null;
        BufferedReader br = null;
        String serialno = "";
        try {
            // Reads only the first line. A missing file leaves the empty default, and an empty
            // file makes readLine return null.
            File wFile = new File("/persist/serialno.txt");
            if (wFile.exists()) {
                fr = new FileReader(wFile);
                // Closing br in the finally block also closes fr beneath it.
                br = new BufferedReader(fr, 256);
                serialno = br.readLine();
            }
        } catch (Exception e) {
            // On a read error the method still returns, and serialno keeps its empty default
            // because the assignment never completed.
            e.printStackTrace();
        }finally{
            if(br!=null){
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return serialno;
    }

    @Override
    public void setMachineCode(String machineCode) {
        FileWriter fw=null;
        try{
            // The old file is deleted and recreated, so any previous content is replaced. Failures
            // are only printed, and the caller gets no signal.
            File wfile = new File("/persist/serialno.txt");
            if(wfile.exists()){
                wfile.delete();
            }
            // createNewFile returns false if the file already exists, and the exists check below
            // decides whether the write goes ahead.
            wfile.createNewFile();
            if(wfile.exists()){
                fw = new FileWriter(wfile,false);
                fw.write(machineCode);
                fw.flush();
            }


        } catch(Exception e){
            e.printStackTrace();
        } finally {
            if(fw!=null){
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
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
        // Stored as 1 or 0, matching the default of 1 that isHomeButtonEnabled reads as enabled.
        SystemProperties.set("persist.sys.KaiHomeKey", enabled ? "1" : "0");
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enabled) {
    	
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
        // Read back by isTouchScreenEnabled, where 1 means enabled.
        SystemProperties.set("persist.sys.KaiTouch", enabled ? "1" : "0");
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean useEnter) {
        // the enter mode is not supported on this device
        if (!useEnter) {
            Intent intent;
            if (enabled) {
                // Unlike the W170, no stopped-packages flag is added, so by platform default, apps
                // in the stopped state do not receive these broadcasts.
                intent = new Intent("com.sx.scanx.start");
            } else {
                intent = new Intent("com.sx.scanx.stop");
            }
            getContext().sendBroadcast(intent);
        }
    }

    
    @Override
    public void setSystemTime(long systemTime) {
        Intent intent = new Intent("com.kaili.setsystemtime");
        // Sent as a decimal string, with the same action and extra as the W170.
        intent.putExtra("mm", String.valueOf(systemTime));
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setUsbDebugEnabled(boolean usbDebugEnabled) {
        this.usbDebugEnabled = usbDebugEnabled;
        Intent intent = new Intent("com.norbeto.disable_usb_debug");
        // Unlike the base class, the extra carries the value exactly as passed, not inverted,
        // under the same disable action.
        intent.putExtra("com.norbeto.disable_usb_debug", usbDebugEnabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void reboot() {
        // Sent as a bare broadcast with no extras, and the provider is not used.
        Intent intent = new Intent("com.kaili.reboot");
        getContext().sendBroadcast(intent);
    }
    
    @Override
    public void shutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }
    
}

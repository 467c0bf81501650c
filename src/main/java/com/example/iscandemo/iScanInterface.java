/*
 * Wraps a device scanner service, fetched from the Context under the name "idata" and cast to
 * IDataManager, and forwards each call to it. Lifecycle calls (open, close, scan_start, scan_stop)
 * and getEngineType check for a missing service first; every other method calls the service
 * directly, so it needs the service to exist. Most settings are written as keyed boolean, int or
 * string values. Other settings are written as numeric properties. Scan results arrive through
 * listeners that callers register and later unregister with the matching method pair.
 */
package com.example.iscandemo;

import android.content.Context;
import android.os.IScanImageCallBackListener;
import android.os.IScanListener;
import android.os.IScanListener2;

import com.lorrevan.IDataManager;

import java.lang.reflect.Method;

public class iScanInterface {
    private Context mContext;
    /**
     * Set once in the constructor and never reassigned. It is null when the Context has no service
     * registered under "idata".
     */
    private IDataManager iDataManager;
    public iScanInterface(Context ctx) {
        mContext = ctx;
        // getSystemService returns null for an unknown service name. The cast passes null through,
        // so the null checks below catch that case.
        iDataManager = (IDataManager)mContext.getSystemService("idata");
    }

    /**
     * Returns 0 when the service is absent, so 0 cannot be told apart from a real engine type of
     * 0.
     */
    public int getEngineType() {
        int ret = 0;
        if(iDataManager != null) {
            ret = iDataManager.getEngineType();
        }

        return ret;
    }

    public void open() {
        // Without the service this call does nothing and reports no error.
        if(iDataManager == null)return;
        iDataManager.openScan();
    }

    public void close() {
        if(iDataManager == null)return;
        iDataManager.closeScan();
    }

    public void scan_start() {
        if(iDataManager == null)return;
        iDataManager.startScan();
    }

    public void scan_stop() {
        if(iDataManager == null)return;
        iDataManager.stopScan();
    }

    /**
     * From here on, methods dereference the service with no null check, so calling them without
     * the service throws NullPointerException.
     */
    public void lockScanKey(boolean isLocked) {
        iDataManager.SetBooleanValue("key_lock_Scankey", isLocked);
    }

    public void setOutputMode(int mode) {
        iDataManager.SetIntValue("key_broadcast", mode);
    }

    public void enablePlayBeep(boolean isEnable) {
        iDataManager.SetBooleanValue("key_beep", isEnable);

    }
    public void enableFailurePlayBeep(boolean isEnable) {
        iDataManager.SetBooleanValue("key_fail_beep", isEnable);
    }
    public void enablePlayVibrate(boolean isEnable) {
        iDataManager.SetBooleanValue("key_vibrate", isEnable);

    }
    public void lightSet(boolean isEnable) {
        iDataManager.SetBooleanValue("key_light", isEnable);
    }

    public void enableAddKeyValue(int keyValue) {
        iDataManager.SetIntValue("key_terminator", keyValue);
    }

    public void addPrefix(String prefix) {
        iDataManager.SetStringValue("key_prefix", prefix);
    }

    public void addSuffix(String suffix) {
        iDataManager.SetStringValue("key_suffix", suffix);
    }

    public void filterCharacter(String character) {
        iDataManager.SetStringValue("key_filter_character", character);
    }

    public void continuousScan(boolean isContinuous) {
        iDataManager.SetBooleanValue("key_continus_scan", isContinuous);
    }

    public void effortScan(boolean effort) {
        iDataManager.SetBooleanValue("key_effort", effort);
    }

    public void setTimeOut(int timeOut) {
        iDataManager.SetIntValue("key_outtime", timeOut);
    }

    public void setIntervalTime(int interval) {
        iDataManager.SetIntValue("key_interval_time", interval);
    }

    public void setEncodeFormart(int iEncodeFormat) {
        iDataManager.SetIntValue("key_charset", iEncodeFormat);
    }

    public void setDelete(boolean delete) {
        iDataManager.SetBooleanValue("key_deletect", delete);
    }

    public void resetScan() {
        iDataManager.resetScan();
    }

    public void setCenterMode(int mode) {
        iDataManager.SetIntValue("key_center_mode", mode);
    }

    public void setAimLightMode(int style) {
        iDataManager.SetIntValue("key_aim_light", style);
    }

    public void setMultiBarEnable(boolean enable) {
        iDataManager.SetBooleanValue("key_decode_multi_enable", enable);
    }

    public void setMultiBarPreciseStatus(boolean status) {
        iDataManager.SetBooleanValue("key_decode_multy_exactlynbarcodes", status);
    }

    public void setMultiBarNumber(int num) {
        iDataManager.SetIntValue("key_multi_number", num);
    }

    public void setEnableAimID(boolean enable) {
        iDataManager.SetBooleanValue("key_enable_aimid", enable);
    }

    public void setBooleanValue(String key, boolean status) {
        iDataManager.SetBooleanValue(key, status);
    }

    /**
     * The service is given false as the default, so an unset key reads as false.
     */
    public boolean getBooleanValue(String key) {
        return iDataManager.GetBooleanValue(key, false);
    }

    public void setBarcodeEnable(int id, boolean status) {
        iDataManager.SetBarcodeStatus(id, status);
    }

    public void setBatchReadingEnable(boolean enable) {
        iDataManager.SetBooleanValue("key_batch_reading", enable);
    }

    public void saveImageMode(int mode) {
        iDataManager.SetIntValue("key_save_image", mode);
    }

    public void setBroadcastAction(String action) {
        iDataManager.SetStringValue("key_broad_action", action);
    }

    public void setBroadcastExtra(String lab) {
        iDataManager.SetStringValue("key_broad_lable", lab);
    }

    /**
     * The generic property methods pass type and id straight through and return the service's int
     * result unchanged.
     */
    public int getProperty(int type, int id) {
        return iDataManager.getProperty(type, id);
    }

    public int setPropertyEx(int type, int id, int mode) {
        return iDataManager.setPropertyEx(type, id, mode);
    }

    public int setStringPropertyEx(int type, int id, String mode) {
        return iDataManager.setStringPropertyEx(type, id, mode);
    }

    public int setProperty(int type, int id) {
        return iDataManager.setProperty(type, id);
    }

    /**
     * Always asks the service for the version with argument 0.
     */
    public String getDecodeVersion() {
        return iDataManager.getDecodeVersion(0);
    }

    public void SetIntValue(String key, int value) {
        iDataManager.SetIntValue(key, value);
    }

    public void SetStringValue(String key, String value) {
        iDataManager.SetStringValue(key, value);
    }

    public void SetBooleanValue(String key, boolean value) {
        iDataManager.SetBooleanValue(key, value);
    }

    /**
     * Enabling sets property 3009 to 1 and writes the given type to 3008. Disabling sets both back
     * to 0, so the type is not kept across a disable.
     */
    public void setOCREnable(boolean enable, int type) {
        if(enable) {
            iDataManager.setProperty(3009, 1);
            iDataManager.setProperty(3008, type);
        }
        else {
            iDataManager.setProperty(3009, 0);
            iDataManager.setProperty(3008, 0);
        }
    }

    public void setReleaseDecode(boolean enable) {
        // Enabling first switches off continuous scan and the failure beep, then sets the flag.
        // Disabling only clears the flag and leaves those two settings as they are.
        if(enable) {
            iDataManager.SetBooleanValue("key_continus_scan", false);
            iDataManager.SetBooleanValue("key_fail_beep", false);
        }
        iDataManager.SetBooleanValue("decode_enable_laseronly", enable);
    }

    public void registerScan(IScanListener listener) {
        iDataManager.registerScanListener(listener);
    }

    public void unregisterScan(IScanListener listener) {
        iDataManager.unregisterScanListener(listener);
    }

    public void registerScan2(IScanListener2 listener) {
        iDataManager.registerScanListener2(listener);
    }

    public void unregisterScan2(IScanListener2 listener) {
        iDataManager.unregisterScanListener2(listener);
    }

    public void registerScanImage(IScanImageCallBackListener listener) {
        iDataManager.registerScanImageListener(listener);
    }

    public void unregisterScanImage(IScanImageCallBackListener listener) {
        iDataManager.unregisterScanImageListener(listener);
    }

    private void setProperty(String key, Boolean value) {
        // Any failure in the reflective lookup or call is printed and swallowed, so nothing
        // reaches the caller.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, Boolean.class);
            Boolean returnBoolean = (Boolean)set.invoke(c, key, value);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}

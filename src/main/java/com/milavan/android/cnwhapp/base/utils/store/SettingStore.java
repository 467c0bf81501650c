/*
 * Keeps app settings in one named preference file through one shared instance. getInstance builds
 * it once, and the constructor opens a ShareStore on that file. Each flag is loaded into a
 * nullable Boolean cache on its first read, and each set writes both the cache and the store, so
 * later reads skip the file.
 */
package com.milavan.android.cnwhapp.base.utils.store;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SettingStore {

    private static SettingStore instance;

    private ShareStore mStore;
    private Context mContext;

    /**
     * The first caller's context decides the store; once instance is set, the context passed in
     * later calls is ignored, and a null first context leaves every read at its default.
     */
    public static SettingStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingStore(context);
        }
        return instance;
    }

    private SettingStore(Context context) {
        instance = this;
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        mStore = ShareStoreFactory.createShareStore(context, KEY_SETTING_NAME);
    }

    private ShareStore getStore() {
        return mStore;
    }

    private static final String KEY_SETTING_NAME = "key_setting_name";
    private static final String KEY_VOICE = "key_voice";
    private static final String KEY_SCAN_HAVE_ENTER = "key_scan_enter";

    /****
     * 语音
     ***/
    private Boolean mOpenVoice = null;

    public void setOpenVoice(boolean mOpenVoice) {
        this.mOpenVoice = mOpenVoice;
        getStore().putBoolean(KEY_VOICE, mOpenVoice);
    }

    /**
     * Returns false when the key was never written or the store has no context, and keeps that
     * value as the cached answer.
     */
    public boolean isOpenVoice() {
        if (mOpenVoice == null) {
            mOpenVoice = getStore().getBoolean(KEY_VOICE, false);
        }
        return mOpenVoice;
    }

    private Boolean mScanHaveEnter = null;

    public void setScanHaveEnter(boolean isScanHaveEnter) {
        this.mScanHaveEnter = isScanHaveEnter;
        getStore().putBoolean(KEY_SCAN_HAVE_ENTER, isScanHaveEnter);
    }

    public boolean isScanHaveEnter() {
        if (mScanHaveEnter == null) {
            // The scan-enter flag defaults to true, unlike the voice flag.
            mScanHaveEnter = getStore().getBoolean(KEY_SCAN_HAVE_ENTER, true);
        }
        return mScanHaveEnter;
    }

    /**
     * 获取 app 版本号。
     */
    public String getVersionName() {
        // Without a context the fixed fallback text is returned, while a failed package lookup
        // falls through to return null below.
        if (null == mContext) {
            return "未知版本号";
        }
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}

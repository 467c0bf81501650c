/*
 * Startup task that keeps the stored "check_version" preference in line with the version name
 * reported by XnCommonConfig.
 */
package com.jaldedor.andriod.xnapp.app.init;

import android.content.Context;

import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.util.PreferencesUtils;

public class AliSdkInitTask extends XNInitTask {

    public AliSdkInitTask(String taskId, XNConfig applicationCallbackBridge, boolean delayTask) {
        super(taskId, applicationCallbackBridge, delayTask);
    }

    @Override
    public void execute(XNConfig applicationCallbackBridge) {
        LogUtils.i("ApplicationInitTask", "==AliSdkInitTask==");
        aiInit(applicationCallbackBridge.application);
    }

    /**
     * Saves the current version name when it differs from the stored one.
     */
    private void aiInit(Context applicationContext) {
        String checkVersion = PreferencesUtils.getString(applicationContext, "check_version");
        String currentVersionName = XnCommonConfig.getVersion();

        // A missing entry (null, as on a first launch) or any mismatch triggers a write: stored
        // "1.0" with current "1.1" rewrites the entry, while stored "1.1" with current "1.1"
        // leaves preferences untouched.
        if (checkVersion == null || !checkVersion.equals(currentVersionName)) {
            PreferencesUtils.putString(applicationContext, "check_version", currentVersionName);
        }
    }
}

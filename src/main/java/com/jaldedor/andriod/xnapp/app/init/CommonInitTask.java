/*
 * Startup task whose only work is to create and start one AsyncTask whose background step returns
 * null.
 */
package com.jaldedor.andriod.xnapp.app.init;

import android.content.Context;
import android.os.AsyncTask;

import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;

public class CommonInitTask extends XNInitTask {

    public CommonInitTask(String taskId, XNConfig applicationCallbackBridge, boolean delayTask) {
        super(taskId, applicationCallbackBridge, delayTask);
    }

    @Override
    public void execute(XNConfig applicationCallbackBridge) {
        LogUtils.i("ApplicationInitTask", "==CommonInitTask==");
        // avod处理
        avodAsyncTaskCrash(applicationCallbackBridge.context);
    }

    /**
     * Runs an empty AsyncTask once during startup.
     */
    private void avodAsyncTaskCrash(Context context) {
        AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return null;
            }
        };
        // AsyncTask.execute is meant to be called from the main thread, and an AsyncTask instance
        // can be executed only once, so a fresh anonymous instance is built each time this method
        // runs; the single empty string parameter is ignored by doInBackground.
        asyncTask.execute(new String[]{""});
    }
}

/*
 * Configures RPSDK and the uploader at startup, both pointed at the same deployment chosen from
 * XnCommonConfig: online if isOnline, else prepare if isPrepare, else daily. The uploader receives
 * the application context, one app key per environment slot, and a dependency built around an
 * environment object set to the chosen index.
 */
package com.jaldedor.andriod.xnapp.app.init;

import android.content.Context;

import com.alibaba.security.rp.RPSDK;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl2;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.config.XnCommonConfig;

public class ArupTask extends XNInitTask {

    public ArupTask(String taskId, XNConfig applicationCallbackBridge, boolean delayTask) {
        super(taskId, applicationCallbackBridge, delayTask);
    }

    @Override
    public void execute(XNConfig applicationCallbackBridge) {
        LogUtils.i("ApplicationInitTask", "==ArupTask==");

        // arup
        Context context = applicationCallbackBridge.application.getApplicationContext();
        // Daily is the default; isOnline is tested first, so it wins if both checks were true.
        RPSDK.RPSDKEnv env = RPSDK.RPSDKEnv.RPSDKEnv_DAILY;
        if (XnCommonConfig.isOnline()) {
            env = RPSDK.RPSDKEnv.RPSDKEnv_ONLINE;
        } else if (XnCommonConfig.isPrepare()) {
            env = RPSDK.RPSDKEnv.RPSDKEnv_PRE;
        }

        RPSDK.initialize(env, context);

        UploaderGlobal.setContext(context);

        int env2 = 2;
        if (XnCommonConfig.isOnline()) {
            env2 = 0;
        } else if (XnCommonConfig.isPrepare()) {
            env2 = 1;
        }
        // Slot indices match the env2 codes above: 0 online, 1 prepare, 2 daily.
        UploaderGlobal.putElement(0, XnCommonConfig.getAppkeyOnline(context));
        UploaderGlobal.putElement(2, XnCommonConfig.getAppkeyDaily(context));
        UploaderGlobal.putElement(1, XnCommonConfig.getAppkeyPrepare(context));

        // Context and app keys are registered on UploaderGlobal before the dependency is
        // installed.
        UploaderEnvironmentImpl2 environment = new UploaderEnvironmentImpl2(context);

        environment.setEnvironment(env2);
        UploaderGlobal.putDependency(new UploaderDependencyImpl(context, environment));
    }
}

/*
 * Starts the MB client using the application, the app key, an environment derived from build
 * settings, and the ttid. It then sets the client's debug flag from the common log setting. getEnv
 * compares the build environment index with the mtop daily, prepare and online indexes.
 */
package com.jaldedor.andriod.xnapp.app.init;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.model.MBEnvEnum;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.config.XnCommonConfig;

public class MBInitTask extends XNInitTask {
    public static transient volatile IpChange $ipChange;

    public MBInitTask(String name, XNConfig config, boolean isAsync) {
        super(name, config, isAsync);
    }

    @Override
    public void execute(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("264e121a", new Object[]{this, config});
            return;
        }
        LogUtils.i("ApplicationInitTask", "==MBInitTask==");
        // getEnv is evaluated as an argument before init runs, and setDebug is called after init.
        MBClient.instance().init(config.application, config.appKey, getEnv(), XnCommonConfig.getTtid());
        MBClient.instance().setDebug(XnCommonConfig.showLog());
    }

    private MBEnvEnum getEnv() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MBEnvEnum) ipChange.ipc$dispatch("b5f6eec4", new Object[]{this});
        }
        // Example: if the build env equals the prepare index, the result is PREPARE. Daily is
        // tested first, so DAILY wins when two indexes share a value. A value that matches none of
        // the three falls back to DAILY, not ONLINE.
        int buildEnv = XnCommonConfig.getBuildEnv();
        if (XnCommonConfig.getMtopDailyIndex() == buildEnv) {
            return MBEnvEnum.DAILY;
        }
        if (XnCommonConfig.getMtopPrepareIndex() == buildEnv) {
            return MBEnvEnum.PREPARE;
        }
        return XnCommonConfig.getMtopOnlineIndex() == buildEnv ? MBEnvEnum.ONLINE : MBEnvEnum.DAILY;
    }

    /**
     * Throws InstantReloadException for any method name, with the name and its hash code in the
     * message.
     */
    public static Object ipc$super(MBInitTask task, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/andriod/xnapp/app/init/MBInitTask"));
    }
}

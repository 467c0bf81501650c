/*
 * Initialises the Orange remote configuration client. initOrange builds an OConfig from the app
 * key, version and environment code, using the TAOBAO server type and the O_ALL index update mode.
 * It turns on Orange's tlog output outside the online environment. It then initialises the client,
 * forces an update check and loads the local Orange cache through OrangeCacheUtils.
 */
package com.jaldedor.andriod.xnapp.app.init;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.util.OLog;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.env.XNEvnEnum;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.orange.OrangeCacheUtils;

public class OrangeTask extends XNInitTask {
    public static transient volatile IpChange $ipChange;

    public OrangeTask(String name, XNConfig config, boolean isAsync) {
        super(name, config, isAsync);
    }

    @Override // com.jaldedor.android.common.config.XNInitTask
    public void execute(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("264e121a", new Object[]{this, config});
            return;
        }
        LogUtils.i("ApplicationInitTask", "==OrangeTask==");
        initOrange(config);
    }

    private void initOrange(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33fb92c3", new Object[]{this, config});
            return;
        }
        OConfig.Builder builder = new OConfig.Builder();
        // The server type and update mode are passed as enum ordinals. config.evn must be
        // non-null, because getCode is called on it.
        OConfig build = builder.setAppKey(config.appKey).setAppVersion(config.appVersion).setEnv(config.evn.getCode()).setServerType(OConstant.SERVER.TAOBAO.ordinal()).setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal()).build();
        // Only the ONLINE environment turns tlog off; every other environment keeps it on.
        OLog.isUseTlog = config.evn != XNEvnEnum.ONLINE;
        OrangeConfig.getInstance().init(config.application, build);
        // The update check is requested right after init, and OrangeCacheUtils.load runs only
        // after both.
        OrangeConfig.getInstance().forceCheckUpdate();
        OrangeCacheUtils.load();
    }

    /**
     * Throws InstantReloadException for any method name, with the name and its hash code in the
     * message.
     */
    public static Object ipc$super(OrangeTask task, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/andriod/xnapp/app/init/OrangeTask"));
    }
}

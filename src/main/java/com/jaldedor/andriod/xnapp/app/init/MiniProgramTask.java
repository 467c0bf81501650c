/*
 * On devices at JELLY_BEAN_MR2 (API 18) or newer, execute runs initMiniProgram and then
 * registerMiniBridge. registerMiniBridge looks up the IWindvaneService through ServiceFactory and
 * asks it to set up its mini extensions. Older devices skip both steps. Every method defers to
 * $ipChange when the hook is set.
 */
package com.jaldedor.andriod.xnapp.app.init;

import android.os.Build;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.service.IWindvaneService;
import com.jaldedor.android.common.service.ServiceFactory;

public class MiniProgramTask extends XNInitTask {
    public static transient volatile IpChange $ipChange;

    public MiniProgramTask(String name, @Nullable XNConfig config, boolean isAsync) {
        super(name, config, isAsync);
    }

    @Override
    public void execute(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("264e121a", new Object[]{this, config});
        } else if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            initMiniProgram(config);
            registerMiniBridge();
        }
    }

    private void registerMiniBridge() {
        IWindvaneService iWindvaneService;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("69591cca", new Object[]{this});
        } else if ((iWindvaneService = ServiceFactory.getService(IWindvaneService.class)) != null) {
            iWindvaneService.initMiniExtensions();
        }
    }

    private int getMiniEnv(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8b3259b8", new Object[]{this, config})).intValue();
        }
        // Returns the constant 3 for any config, unless the hook supplies a value.
        return 3;
    }

    private void initMiniProgram(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("587bfba2", new Object[]{this, config});
        }
    }

    /**
     * Throws InstantReloadException for any method name, with the name and its hash code in the
     * message.
     */
    public static Object ipc$super(MiniProgramTask task, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/andriod/xnapp/app/init/MiniProgramTask"));
    }
}

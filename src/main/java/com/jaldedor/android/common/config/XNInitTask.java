/*
 * Base for start-up tasks that need an XNConfig. The constructor or setConfig stores the config,
 * and the final doTask passes whatever is stored at run time to the subclass's execute. Subclasses
 * therefore put their work in execute and cannot override doTask.
 */
package com.jaldedor.android.common.config;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.task.CNTask;
import com.jaldedor.android.base.env.XNConfig;

public abstract class XNInitTask extends CNTask {
    /**
     * When this hook holds an IpChange, each method below hands its call and arguments to
     * ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private XNConfig config;

    public XNInitTask(String name, @Nullable XNConfig config, boolean async) {
        super(name, async);
        this.config = config;
    }

    public void setConfig(XNConfig xNConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.config = xNConfig;
        } else {
            ipChange.ipc$dispatch("c1af0229", new Object[]{this, xNConfig});
        }
    }

    public XNConfig getConfig() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.config : (XNConfig) ipChange.ipc$dispatch("16200295", new Object[]{this});
    }

    /**
     * Final so that every subclass receives its config through execute, and a replacement made
     * with setConfig before the run is the value seen.
     */
    @Override
    public final void doTask() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            execute(this.config);
        } else {
            ipChange.ipc$dispatch("a1b22537", new Object[]{this});
        }
    }

    /**
     * Always throws, reporting the requested name, its hash code and this class path in the
     * message.
     */
    public static Object ipc$super(XNInitTask task, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/jaldedor/android/common/config/XNInitTask"));
    }

    public abstract void execute(XNConfig xNConfig);
}

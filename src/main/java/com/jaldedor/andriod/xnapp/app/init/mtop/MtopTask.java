/*
 * Init task whose execute logs a marker and starts the network layer by handing the app context
 * and new instances of this package's user-info provider, request monitor and config to
 * CNMtopNetwork.init.
 */
package com.jaldedor.andriod.xnapp.app.init.mtop;

import com.milavan.bgx.mtop.CNMtopNetwork;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;

public class MtopTask extends XNInitTask {
    public MtopTask(String name, XNConfig config, boolean isMainProcess) {
        super(name, config, isMainProcess);
    }

    @Override
    public void execute(XNConfig config) {

        LogUtils.i("ApplicationInitTask","==MtopTask==");
        CNMtopNetwork.init(config.context,new XNMtopUserInfoProvider(), new XNMtopRequestMonitor(), new XNMtopConfig());


    }
}

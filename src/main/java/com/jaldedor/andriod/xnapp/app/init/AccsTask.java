/*
 * Brings up the ACCS connection client for the app key and environment held in the shared
 * XNConfig, then, unless perf mode is on, registers the device for Agoo push messages over that
 * connection. execute must configure and initialise ACCS first, because initAgoo binds Agoo to the
 * ACCS config tagged "default", the same tag set on the builder here. An AccsException from either
 * stage is caught in execute and only printed, so a failure leaves the task finished without push
 * registration.
 */
package com.jaldedor.andriod.xnapp.app.init;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;

public class AccsTask extends XNInitTask {

    public AccsTask(String taskId, XNConfig applicationCallbackBridge, boolean delayTask) {
        super(taskId, applicationCallbackBridge, delayTask);
    }

    @Override
    public void execute(XNConfig applicationCallbackBridge) {
        LogUtils.i("ApplicationInitTask", "==AccsTask==");
        // Accs init
        try {
            // The environment is set before init so the client starts against the same environment
            // code that is passed to setConfigEnv below.
            ACCSClient.setEnvironment(applicationCallbackBridge.context, applicationCallbackBridge.evn.getCode());
            final AccsClientConfig.Builder accsConfigBuilder = new AccsClientConfig.Builder();
            accsConfigBuilder.setAppKey(applicationCallbackBridge.appKey)
                    .setConfigEnv(applicationCallbackBridge.evn.getCode())
                    .setTag("default");
            ACCSClient.init(applicationCallbackBridge.context, accsConfigBuilder.build());

            // Taobao Register register
            if (!BizPrefUtils.isPerfMode()) {
                initAgoo(applicationCallbackBridge);
            } else {
                BizPrefUtils.perfLog("不初始化Agoo");
            }
        } catch (AccsException e) {
            e.printStackTrace();
        }
    }

    // 消息推送服务
    private void initAgoo(XNConfig applicationCallbackBridge) throws AccsException {
        TaobaoRegister.setEnv(applicationCallbackBridge.application, XnCommonConfig.getBuildEnv());
        TaobaoRegister.setAgooMsgReceiveService("com.jaldedor.android.message.service.XNPushService");
        TaobaoRegister.setAccsConfigTag(applicationCallbackBridge.application, "default");

        String appKey = applicationCallbackBridge.appKey;

        // The UTDevice id is read here and handed to register together with the app key.
        String utdid = UTDevice.getUtdid(applicationCallbackBridge.application);

        // The listener only logs: the device token on success, the two failure strings otherwise;
        // nothing is stored or retried.
        IRegister listener = new IRegister() {
            @Override
            public void onSuccess(String deviceToken) {
                XNLog.i("AgooPushTask", "TaobaoRegister onSuccess "+deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                XNLog.e("AgooPushTask", "TaobaoRegister onFailure "+s + " " + s1);
            }
        };

        TaobaoRegister.register(applicationCallbackBridge.application, "default", appKey, null, utdid, listener);
    }
}

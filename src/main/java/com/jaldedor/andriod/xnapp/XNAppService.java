package com.jaldedor.andriod.xnapp;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.router.AppRouter;
import com.milavan.wireless.task.BootManager;
import com.milavan.wireless.task.CNTask;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.login.XNLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动任务的入口：隐私协议同意前收到的任务先排队，同意后按顺序交给 BootManager 执行。
 */
@Route(path = AppRouter.APP_SERVICE)
public class XNAppService implements IAppService {

    public static final String LOGIN_TASK = "LoginSdkTask";

    private final List<CNTask> pending = new ArrayList<>();
    private boolean agreementSigned;

    @Override
    public String getLoginTaskName() {
        return LOGIN_TASK;
    }

    @Override
    public void postApplicationInitTask(Object env) {
        CNTask task = (CNTask) env;
        // A module may post its task without a config (AdsModuleInitTask): it runs with the app's.
        if (task instanceof XNInitTask && ((XNInitTask) task).getConfig() == null) {
            ((XNInitTask) task).setConfig(XNLogin.Config);
        }
        synchronized (this) {
            if (!agreementSigned) {
                pending.add(task);
                return;
            }
        }
        BootManager.getInstance().run(task);
    }

    @Override
    public void onAgreementSigned() {
        List<CNTask> tasks;
        synchronized (this) {
            if (agreementSigned) {
                return;
            }
            agreementSigned = true;
            BizPrefUtils.setAppAgreementAgreed(true);
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (CNTask task : tasks) {
            BootManager.getInstance().run(task);
        }
    }
}

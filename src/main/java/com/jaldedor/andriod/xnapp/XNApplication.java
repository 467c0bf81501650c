package com.jaldedor.andriod.xnapp;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.jaldedor.andriod.xnapp.app.init.AccsTask;
import com.jaldedor.andriod.xnapp.app.init.AliSdkInitTask;
import com.jaldedor.andriod.xnapp.app.init.ArupTask;
import com.jaldedor.andriod.xnapp.app.init.CommonInitTask;
import com.jaldedor.andriod.xnapp.app.init.LifeCycleEventTask;
import com.jaldedor.andriod.xnapp.app.init.LoginSdkTask;
import com.jaldedor.andriod.xnapp.app.init.MBInitTask;
import com.jaldedor.andriod.xnapp.app.init.MiniProgramTask;
import com.jaldedor.andriod.xnapp.app.init.MonitorTask;
import com.jaldedor.andriod.xnapp.app.init.OrangeTask;
import com.jaldedor.andriod.xnapp.app.init.mtop.MtopTask;
import com.jaldedor.andriod.xnapp.app.initTask.AppInitTask;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.env.XNEvnEnum;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.lifecycle.ApplicationLifecycleManager;
import com.jaldedor.android.smart.base.thread.ProcessCheck;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用入口：填好 XNLogin.Config，注册路由，初始化网络和各模块生命周期，再把启动任务交给 BootManager。
 */
public class XNApplication extends Application {

    /** Classes that arouter-compiler generates for this app, and those arouter-api ships. */
    private static final String[] ROUTE_CLASSES = {
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app",
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"};

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.setContext(this);
        ProcessCheck.init(this);
        SPUtils.instance().init(this);
        SharedPrefUtil.instance().init(this);
        XNConfig config = XNLogin.Config;
        config.application = this;
        config.context = this;
        config.evn = XNEvnEnum.ONLINE;
        config.appVersion = versionName();

        registerRoutes();
        ARouter.init(this);
        XnCommonConfig.init(this);
        XNHttpServer.init(config.debug);
        new AppInitTask(config).init();

        ApplicationLifecycleManager lifecycleManager = new ApplicationLifecycleManager(this);
        lifecycleManager.performOnCreate();

        IAppService appService = ServiceFactory.getService(IAppService.class);
        appService.postApplicationInitTask(new CommonInitTask("CommonInitTask", config, false));
        appService.postApplicationInitTask(new MtopTask("MtopTask", config, false));
        appService.postApplicationInitTask(new OrangeTask("OrangeTask", config, false));
        appService.postApplicationInitTask(new AliSdkInitTask("AliSdkInitTask", config, false));
        appService.postApplicationInitTask(new LoginSdkTask(XNAppService.LOGIN_TASK, config, false));
        appService.postApplicationInitTask(new LifeCycleEventTask("LifeCycleEventTask", config, false));
        appService.postApplicationInitTask(new MonitorTask("MonitorTask", config, false));
        appService.postApplicationInitTask(new AccsTask("AccsTask", config, true));
        appService.postApplicationInitTask(new ArupTask("ArupTask", config, true));
        appService.postApplicationInitTask(new MBInitTask("MBInitTask", config, true));
        appService.postApplicationInitTask(new MiniProgramTask("MiniProgramTask", config, true));
        // 隐私协议已同意时直接启动；否则等启动页的协议弹框同意后由 onAgreementSigned 启动
        if (BizPrefUtils.isAppAgreementAgreed()) {
            appService.onAgreementSigned();
        }
        lifecycleManager.performOnCreateEnd();
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * ARouter finds its generated classes by scanning dex files, and keeps the result in its cache
     * for the installed version; the class names are written there so that init loads them.
     */
    private void registerRoutes() {
        Set<String> classes = new HashSet<>();
        for (String name : ROUTE_CLASSES) {
            String className = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + name;
            try {
                Class.forName(className);
                classes.add(className);
            } catch (ClassNotFoundException e) {
                // a module without interceptors has no interceptor index
            }
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, classes)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

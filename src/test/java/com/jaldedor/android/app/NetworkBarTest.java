package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.xone.nrm.newwork.NetworkDiagnoseResultActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.wenger_apm.nrm.config.NRMConfigHelper;
import com.milavan.wenger_apm.nrm.config.NetworkConfig;
import com.milavan.wenger_apm.nrm.config.NotificationConfig;
import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import stationserver.StationServer;

/** Main's app lifecycle (/bizapp/MainLifecycle) starts the network monitor on the app's remote config:
 *  once the backend fails the app's calls as often as that config allows, main shows the network bar,
 *  and its tap opens the network diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class NetworkBarTest {
    private static final String MAIL_INFO = "/app/express/app/homePage/newOrderNotify";
    private Map<String, String> saved;
    private Object mailInfo;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void failingBackendShowsNetworkBar() {
        saved = OrangeConfig.getInstance().getConfigs("xn_app_global_config");
        Map<String, String> config = new HashMap<>(saved == null ? new HashMap<>() : saved);
        config.put("networkConfig", "{\"exceptionValidTime\":120,\"configs\":[{\"networkType\":\"MTOP\","
                + "\"aggregateConfigs\":[{\"exceptionType\":\"FAILURE\",\"cycle\":60,\"count\":1}]}]}");
        config.put("notificationConfig", "{\"notificationInterval\":0,\"notificationNumber\":10}");
        OrangeConfig.getInstance().updateConfigs("xn_app_global_config", config);
        // the home's mail notice call meets a backend fault (HTTP 500)
        mailInfo = ReflectionHelpers.<Map<String, Object>>getStaticField(StationServer.class, "HTTP").get(MAIL_INFO);
        StationServer.http(MAIL_INFO, call -> {
            throw new IllegalStateException("service down");
        });

        LoginManager.getInstance().login("13800002222", "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Intent next = Ui.nextStarted(host);
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        Ui.waitForTexts(main, main.getString(R.string.network_error_bar_tip));

        main.findViewById(R.id.ll_container).performClick();
        assertEquals(NetworkDiagnoseResultActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
    }

    @After
    public void restore() {
        ReflectionHelpers.<Map<String, Object>>getStaticField(StationServer.class, "HTTP").put(MAIL_INFO, mailInfo);
        OrangeConfig.getInstance().updateConfigs("xn_app_global_config", saved == null ? new HashMap<>() : saved);
        OrangeConfigHelper.getAppGlobalOrangeConfig();
        NRMConfigHelper.getInstance().setNetworkConfig(NetworkConfig.defaultNetworkConfig());
        NRMConfigHelper.getInstance().setNotificationConfig(NotificationConfig.defaultNotificationConfig());
    }
}

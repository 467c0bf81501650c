package com.jaldedor.android.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.xone.nrm.NrmUtils;
import com.jaldedor.android.common.xone.nrm.newwork.NetworkDiagnoseResultActivity;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.BusinessSettingActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.taobao.orange.OrangeConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stationserver.StationServer;

/** Business settings → 网络诊断: the diagnosis checks the hosts the remote config names (here the
 *  backend on loopback) and shows the network as normal; a CDN file the server lacks shows it as failing. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnoseTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void diagnosesTheConfiguredHosts() {
        LoginManager.getInstance().login("13800001313", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();

        Activity page = diagnose("wireless_station/page/device_add.vue.js");
        Ui.waitForTexts(page, "正常", "App版本", "CDN");
        assertEquals("网络正常", ((android.widget.TextView) page.findViewById(R.id.tv_network_status)).getText().toString());

        Activity failing = diagnose("wireless_station/page/missing.js");
        Ui.waitForTexts(failing, "异常: HTTP_404", getString(failing, R.string.network_for_station_network_status_explain_3));
    }

    /** Puts the diagnostic hosts into the app's remote config, lets the NRM read it as the main
     *  screen does, and opens the diagnosis from business settings. */
    private static Activity diagnose(String cdnPath) {
        String server = System.getProperty(StationServer.URL_PROPERTY);
        JSONObject diagnostic = new JSONObject();
        diagnostic.put("dnsDiagnosticAddress", "localhost");
        diagnostic.put("ipDiagnosticAddress", Uri.parse(server).getHost());
        diagnostic.put("ossDiagnosticAddress", server + "network_tools/probe.data");
        diagnostic.put("cdnDiagnosticAddress", server + cdnPath);
        diagnostic.put("networkHTTPHighLatencyThreshold", 5000);
        diagnostic.put("networkOSSHighLatencyThreshold", 5000);
        diagnostic.put("networkCDNHighLatencyThreshold", 5000);
        diagnostic.put("networkWeakSignalThreshold", -200);
        Map<String, String> config = new HashMap<>(OrangeConfig.getInstance().getConfigs("xn_app_global_config") == null
                ? new HashMap<>() : OrangeConfig.getInstance().getConfigs("xn_app_global_config"));
        config.put("diagnosticConfig", diagnostic.toJSONString());
        OrangeConfig.getInstance().updateConfigs("xn_app_global_config", config);
        OrangeConfigHelper.getAppGlobalOrangeConfig();
        NrmUtils.initNrm();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchBusinessSettingActivity(host);
        Activity settings = Robolectric.buildActivity(BusinessSettingActivity.class, Ui.nextStarted(host)).setup().get();
        settings.findViewById(com.jaldedor.android.user.R.id.network_test_layout).performClick();
        Intent next = Ui.nextStarted(settings);
        assertEquals(NetworkDiagnoseResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NetworkDiagnoseResultActivity.class, next).setup().visible().get();
    }

    private static String getString(Activity activity, int id) {
        return activity.getString(id);
    }
}

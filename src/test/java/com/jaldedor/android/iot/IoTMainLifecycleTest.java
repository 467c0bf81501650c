package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.xone.XnDeviceManagerUtil;
import com.milavan.android.cabinet.daemonlib.PackageManageHelper;
import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;
import com.milavan.cabinet.iot.IOTDeviceManager;
import com.milavan.cabinet.iot.monitor.AppMonitor;
import com.milavan.cabinet.iot.service.DaemonService;
import com.milavan.cabinet.iot.mqtt.MqttHelper;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.wenger_base.WBasic;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stationserver.DevicePlatformApis;
import stationserver.IotApis;
import stationserver.StationServer;

/**
 * IoT main lifecycle (/iot/MainLifecycle) on the main screen: saves the station's region from the
 * backend and registers this device with the Xone device manager.
 */
@RunWith(RobolectricTestRunner.class)
public class IoTMainLifecycleTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void mainScreenSavesRegionAndRegistersDevice() throws Exception {
        LoginManager.getInstance().login("13800003434", "secret");
        XNUser.getInstance().saveUnionCode("ST-MAIN");
        IotApis.setRegion("ST-MAIN", 330000L, 330100L, 330106L, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Intent next = IotHomeTest.nextStarted(host);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, next).setup();
        for (int i = 0; i < 100 && (XNUser.getInstance().getCityId() != 330100L
                || TextUtils.isEmpty(IOTDeviceManager.getInstance().getDeviceID())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(330000L, XNUser.getInstance().getProvinceId());
        assertEquals(330100L, XNUser.getInstance().getCityId());
        assertTrue(IOTDeviceManager.getInstance().getDeviceID().contains("xn_app"));
        // registered and activated on the device platform; the Wenger SDKs read that identity
        assertEquals(IOTDeviceManager.getInstance().getDeviceSecret(),
                DevicePlatformApis.device(IOTDeviceManager.getInstance().getDeviceID()).get("deviceSecret"));
        assertTrue(WBasic.isActivated());
        // the secret stays in the app's own files, not on the shared storage other apps read
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), ".IOTDeviceInfo/config/deviceSecret").length());
        // the cabinet daemon's start ran: its default config turned the app monitor's front guard
        // off (the monitor's own default is on), and the MQTT helper built its broker clients
        assertFalse(AppMonitor.getInstance().getFrontGuardStatus());
        assertNotNull(MqttHelper.getInstance().getMqttManagerAliyun());

        // the operator moves to another station: the platform's record of this device follows
        String deviceId = IOTDeviceManager.getInstance().getDeviceID();
        XNUser.getInstance().saveUnionCode("ST-OTHER");
        XnDeviceManagerUtil.registerDeviceManager(host.getApplicationContext());
        for (int i = 0; i < 100 && !"ST-OTHER".equals(entityId(deviceId)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("ST-OTHER", entityId(deviceId));
        assertEquals(deviceId, IOTDeviceManager.getInstance().getDeviceID());
    }

    @Test
    public void daemonServiceRebindsWhenTheCabinetDaemonAnswersWithoutABinder() {
        Application app = RuntimeEnvironment.getApplication();
        DaemonService service = Robolectric.buildService(DaemonService.class).create().get();
        // the cabinet daemon comes up and answers the keep-alive bind without a binder
        PackageInfo daemon = new PackageInfo();
        daemon.packageName = "com.milavan.cabinetdaemon";
        Shadows.shadowOf(app.getPackageManager()).installPackage(daemon);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(daemon.packageName, "com.milavan.cabinetdaemon.DaemonService"), null);
        service.wakeupAll();
        for (int i = 0; i < 10 && Shadows.shadowOf(app).getBoundServiceConnections().size() < 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // that connection is dropped and the daemon is bound again
        assertEquals(2, Shadows.shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void removingTheLastMonitoredAppLeavesNoneStored() {
        PackageManageHelper helper = PackageManageHelper.getInstance();
        helper.init(RuntimeEnvironment.getApplication());
        helper.addAppInfo(new AppServiceInfo("xn_app", "com.jaldedor.andriod.xnapp", "station", "1.0",
                DaemonService.class.getName()));
        List<AppServiceInfo> apps = helper.getAppInfoList();
        apps.remove(0);
        helper.saveAppInfoList(apps);
        assertTrue(helper.getAppInfoList().isEmpty());
    }

    private static String entityId(String deviceId) {
        return ((JSONObject) DevicePlatformApis.device(deviceId).get("extBizInfo")).getString("entityId");
    }
}

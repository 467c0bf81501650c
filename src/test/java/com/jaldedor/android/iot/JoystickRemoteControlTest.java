package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.widget.TextView;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.joystick.activity.GtJoystickActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stationserver.IotApis;
import stationserver.StationServer;

/** Vehicle remote control: an H5 page asks the VehicleControlModule bridge to connect; the joystick drives the vehicle over its MQTT link. */
@RunWith(RobolectricTestRunner.class)
public class JoystickRemoteControlTest {
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restoreStation() {
        XNUser.getInstance().saveUnionCode(unionCode);
    }

    @Test
    public void pageConnectsJoystickToVehicle() throws Exception {
        LoginManager.getInstance().login("13800007711", "secret");
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("ST-RC");
        Map<String, Object> vehicle = IotApis.addVehicle("ST-RC", "GT-RC-01", "GT-RC-01-AP", "pw123456");
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setLocationEnabled(true);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        WindvaneRouter.launchWebActivity(app, "https://station.example/h5/vehicle.html", "遥控车");
        Intent page = waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity pageActivity = Robolectric.buildActivity(WvWebActivity.class, page).setup().get();
        WVUCWebView webView = ((WvWebActivity) pageActivity).mWebFragment.getWebView();

        String answer = call(webView, "getVehicleControlConfig", "{}");
        assertTrue(answer, answer.contains("REMOTE_CONTROL"));

        // A vehicle the station doesn't have: the auth is refused and no joystick opens.
        call(webView, "notifyChannelConnect", "{\"vehicleId\":\"GT-NOPE\",\"host\":\"localhost\",\"port\":9500}");
        waitFor(() -> "获取配置信息失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(Shadows.shadowOf(pageActivity).getNextStartedActivity());

        call(webView, "notifyChannelConnect", "{\"vehicleId\":\"GT-RC-01\",\"host\":\"localhost\",\"port\":9500,\"speedLimitD1\":\"1.5\"}");
        Intent joystick = waitFor(() -> Shadows.shadowOf(pageActivity).getNextStartedActivity());
        assertEquals(GtJoystickActivity.class.getName(), joystick.getComponent().getClassName());
        ActivityController<GtJoystickActivity> controller = Robolectric.buildActivity(GtJoystickActivity.class, joystick).setup();

        // The vehicle takes the operator as its controller and gets the joystick's control commands.
        String employee = String.valueOf(XNLogin.getCnEmployeeId());
        waitFor(() -> employee.equals(vehicle.get("controller")) && vehicle.get("controls") != null ? true : null);
        assertEquals("D1", vehicle.get("gear"));
        TextView status = controller.get().findViewById(com.milavan.joystick.R.id.status_text);
        waitFor(() -> status.getText().toString().startsWith("M_N_") ? true : null);

        // Leaving the joystick releases the vehicle.
        controller.pause().stop().destroy();
        waitFor(() -> vehicle.get("controller") == null ? true : null);
    }

    /** Without location the page's connect asks: 去授权 opens the system dialog, and only the user's allow is told. */
    @Test
    public void permissionToastWaitsForTheUsersAnswer() throws Exception {
        WindvaneRouter.launchWebActivity(RuntimeEnvironment.getApplication(), "https://station.example/h5/vehicle.html", "遥控车");
        Intent page = waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity pageActivity = Robolectric.buildActivity(WvWebActivity.class, page).setup().get();
        call(((WvWebActivity) pageActivity).mWebFragment.getWebView(), "notifyChannelConnect", "{\"vehicleId\":\"GT-RC-01\",\"host\":\"localhost\",\"port\":9500}");
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(com.milavan.joystick.R.id.tv_dialog_confirm)); // 去授权
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(pageActivity).getLastRequestedPermission();
        assertNull(ShadowToast.getTextOfLatestToast());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        pageActivity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals("已允许遥控器必要权限", ShadowToast.getTextOfLatestToast());
    }

    /** The page asks to join the vehicle's Wi-Fi but leaves out host and port: it is told the connect failed. */
    @Test
    public void wifiConnectWithoutHostIsAnswered() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        WindvaneRouter.launchWebActivity(RuntimeEnvironment.getApplication(), "https://station.example/h5/vehicle.html", "遥控车");
        Intent page = waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity pageActivity = Robolectric.buildActivity(WvWebActivity.class, page).setup().get();
        WVUCWebView webView = ((WvWebActivity) pageActivity).mWebFragment.getWebView();

        String started = call(webView, "WiFiConnectModule", "wifiConnectStart", "{\"vehicleId\":\"GT-RC-01\",\"ssid\":\"GT-RC-01-AP\"}");
        assertTrue(started, started.contains("onSuccess"));
        String answer = call(webView, "WiFiConnectModule", "connectWifi", "{\"ssid\":\"GT-RC-01-AP\",\"password\":\"pw123456\"}");
        assertTrue(answer, answer.contains("onFailure") && !answer.contains("permission"));
    }

    /** What the page's window.WindVane.call does for a bridge module. */
    private static String call(WVUCWebView webView, String module, String action, String params) throws Exception {
        Object bridge = Shadows.shadowOf(webView.getCoreView()).getJavascriptInterface(WVUCWebView.BRIDGE_INTERFACE);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, module, action, params, "cb");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
    }

    /** What the page's window.WindVane.call does for the VehicleControlModule bridge. */
    private static String call(WVUCWebView webView, String action, String params) throws Exception {
        Object bridge = Shadows.shadowOf(webView.getCoreView()).getJavascriptInterface(WVUCWebView.BRIDGE_INTERFACE);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "VehicleControlModule", action, params, "cb");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
    }

    /** Runs the main looper until the value is there; fails after 15 s. */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            T v = value.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}

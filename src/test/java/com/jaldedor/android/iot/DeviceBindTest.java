package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.bind.DeviceBindActivity;
import com.jaldedor.android.router.IotRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stationserver.IotApis;
import stationserver.StationServer;

/** Device bind (/iot/XNDeviceBind) from a smart core's QR code: registers it to the station; a used code is expired. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void bindsFromQrAndRefusesReusedCode() throws Exception {
        LoginManager.getInstance().login("13800005555", "secret");
        XNUser.getInstance().saveUnionCode("ST-BIND");
        IotApis.issueBindToken("tok-1");
        String json = "{\"brand\":\"XN\",\"model\":\"AICORE-001\",\"snCode\":\"SN-BIND\",\"bindToken\":\"tok-1\",\"type\":\"C_NEST\"}";
        String inner = Base64.encodeToString(("xn" + json).getBytes("utf-8"), Base64.NO_WRAP);
        String code = "SmartCore" + Base64.encodeToString(("xn" + inner).getBytes("utf-8"), Base64.NO_WRAP);

        assertEquals("设备注册成功", bind(code));
        assertNotNull(StationServer.table(IotApis.DEVICES).get("C_NEST_SN-BIND"));
        assertEquals("二维码过期，请刷新二维码", bind(code));

        // a core another station has bound is refused as such, not as out of area
        IotApis.addDevice("ST-OTHER", "C_NEST", "C_NEST_SN-OTHER", "柜机", "SN-OTHER", "AICORE-001", 1);
        IotApis.issueBindToken("tok-2");
        json = json.replace("SN-BIND", "SN-OTHER").replace("tok-1", "tok-2");
        inner = Base64.encodeToString(("xn" + json).getBytes("utf-8"), Base64.NO_WRAP);
        assertEquals("设备已绑定其他站点", bind("SmartCore" + Base64.encodeToString(("xn" + inner).getBytes("utf-8"), Base64.NO_WRAP)));
    }

    private String bind(String code) throws Exception {
        ShadowToast.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IotRouter.launchDeviceBindActivity(host, code);
        Intent next = IotHomeTest.nextStarted(host);
        assertEquals(DeviceBindActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DeviceBindActivity.class, next).setup();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

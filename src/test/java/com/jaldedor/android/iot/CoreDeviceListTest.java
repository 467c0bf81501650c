package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.core.CoreDetailActivity;
import com.jaldedor.android.iot.core.CoreDeviceListActivity;
import com.jaldedor.android.router.IotRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.support.v7.widget.RecyclerView;

import stationserver.IotApis;
import stationserver.StationServer;

/** Smart terminals (/iot/XNCoreList): lists this station's online cores from the backend, not another station's. */
@RunWith(RobolectricTestRunner.class)
public class CoreDeviceListTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void listsStationCores() throws Exception {
        LoginManager.getInstance().login("13800004444", "secret");
        XNUser.getInstance().saveUnionCode("ST-IOT-1");
        IotApis.addDevice("ST-IOT-1", "C_NEST", "CORE-A", "core a", "SN-A", "AICORE-001", 1);
        IotApis.addDevice("ST-OTHER", "C_NEST", "CORE-B", "core b", "SN-B", "AICORE-001", 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(IotRouter.URL_CORE_LIST).navigation(host);
        Intent next = IotHomeTest.nextStarted(host);
        assertEquals(CoreDeviceListActivity.class.getName(), next.getComponent().getClassName());

        CoreDeviceListActivity page = Robolectric.buildActivity(CoreDeviceListActivity.class, next).setup().get();
        TextView count = page.findViewById(R.id.tv_device_count);
        for (int i = 0; i < 100 && !"共1台设备".contentEquals(count.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("共1台设备", count.getText().toString());
        RecyclerView list = page.findViewById(R.id.rc_device);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView sn = list.getChildAt(0).findViewById(R.id.tv_sn);
        assertEquals(true, sn.getText().toString().contains("SN-A"));

        list.getChildAt(0).performClick();
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CoreDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}

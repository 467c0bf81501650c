package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;

import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.iot.core.CoreDeviceListActivity;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.router.IotRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stationserver.StationServer;

/** IoT home (/iot/XNIOTHome): the PDA toggle is stored; the smart-terminal row opens the device list. */
@RunWith(RobolectricTestRunner.class)
public class IotHomeTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pdaToggleStoredAndSmartRowOpensList() {
        LoginManager.getInstance().login("13800003333", "secret");
        BizPrefUtils.setPdaModeOpened(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IotRouter.launchIOTHomeActivity(host);
        Intent next = nextStarted(host);
        assertEquals(IoTHomeActivity.class.getName(), next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(IoTHomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ToggleButton pda = home.findViewById(R.id.toggle_pda);
        assertFalse(BizPrefUtils.isPdaModeOpened());
        pda.performClick();
        assertTrue(BizPrefUtils.isPdaModeOpened());

        home.findViewById(R.id.iot_smart_layout).performClick();
        ShadowLooper.idleMainLooper();
        Intent list = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(CoreDeviceListActivity.class.getName(), list.getComponent().getClassName());
    }

    /** ARouter runs the interceptors on its pool, then starts the page from the main thread; null when none comes. */
    static Intent nextStarted(Activity host) {
        Intent[] next = new Intent[1];
        OperateTestSupport.poll(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null, 60, false);
        return next[0];
    }
}

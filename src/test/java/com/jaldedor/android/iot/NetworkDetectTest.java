package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.smart.base.network.NetworkActivity;
import com.milavan.wenger_core.network.views.RadarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

/** Network detection (/iot/XNNetworkDetect): the transition page opens the network check, which starts for the named app. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void transitionOpensNetworkCheck() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(IotRouter.URL_NETWORK_DETECT).navigation(host);
        Intent next = IotHomeTest.nextStarted(host);
        assertEquals(NetworkTransitionActivity.class.getName(), next.getComponent().getClassName());

        Activity transition = Robolectric.buildActivity(NetworkTransitionActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent check = Shadows.shadowOf(transition).getNextStartedActivity();
        assertEquals(NetworkActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(transition.isFinishing());

        Activity page = Robolectric.buildActivity(NetworkActivity.class, check).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("示例应用", ((TextView) page.findViewById(R.id.device_info)).getText().toString());
        assertTrue(((RadarView) page.findViewById(R.id.content)).isRunning());
    }
}

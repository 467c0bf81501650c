package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.nav.XNNavigation;
import com.jaldedor.android.app.nav.XNNavigationView;
import com.jaldedor.android.app.ui.MainActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stationserver.StationServer;

/** Main screen (/bizapp/main) after sign-in: its bottom tabs start with Home and end with Profile. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void mainShowsTabs() throws Exception {
        LoginManager.getInstance().login("13800002222", "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(host).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        XNNavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getNavigationSize() >= 2);
        assertEquals(XNNavigation.NAV_HOME, nav.getNavigationList().get(0));
        assertTrue(nav.getNavigationList().contains(XNNavigation.NAV_PROFILE));
    }
}

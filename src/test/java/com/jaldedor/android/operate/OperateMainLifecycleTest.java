package com.jaldedor.android.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.operate.activity.HomeSearchActivity;
import com.jaldedor.android.operate.utils.pda.PdaScanBroadcastManager;
import com.jaldedor.android.router.OperateRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stationserver.StationServer;

/**
 * The operate main lifecycle (/operate/MainLifecycle) starts with the main screen and registers the
 * PDA scanner broadcasts: a scanned waybill opens the home search with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateMainLifecycleTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pdaScanOnMainOpensSearch() throws Exception {
        PdaScanBroadcastManager.getInstance().release(); // a manager left by an earlier test holds its app
        LoginManager.getInstance().login("13800005151", "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Intent next = nextStarted(host, 60);
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // A light-bar read on the SQ42 channel is a scan the receiver leaves alone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA")
                .putExtra("barcode_string", "YT7300000000001").putExtra("source", "light"));
        assertNull(nextStarted(main, 10));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.receive_scan_action")
                .putExtra("data", "YT7300000000001\n"));
        Intent search = nextStarted(main, 60);
        assertEquals(HomeSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("YT7300000000001", search.getStringExtra(OperateRouter.LAST_SCAN));
    }

    /** Routes pass the interceptors on ARouter's pool before starting: wait up to tries × 50 ms. */
    private static Intent nextStarted(Activity from, int tries) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < tries && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        return next;
    }
}

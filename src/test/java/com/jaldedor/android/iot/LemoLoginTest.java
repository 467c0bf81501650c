package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.andriod.xnapp.app.init.mtop.MtopTask;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.IotRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stationserver.IotApis;
import stationserver.StationServer;

/** Lemo login on the IoT home: the row shows a QR code of a login token issued for the operator's session. */
@RunWith(RobolectricTestRunner.class)
public class LemoLoginTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void showsLoginTokenQr() throws Exception {
        // The token goes through the mtop layer, which the app's MtopTask sets up once the agreement is signed (which a
        // signed-in operator has done); run that task here, not the other init tasks (IoTModuleTaskTest signs first).
        new MtopTask("MtopTask", XNLogin.Config, false).execute(XNLogin.Config);
        LoginManager.getInstance().login("13800006666", "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IotRouter.launchIOTHomeActivity(host);
        Intent next = IotHomeTest.nextStarted(host);
        Activity home = Robolectric.buildActivity(IoTHomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        home.findViewById(R.id.lemo_login_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("使用巴枪扫码登录青禾", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        ImageView qr = home.findViewById(R.id.iv_qr_image);
        for (long end = System.currentTimeMillis() + 30_000; !(qr.getDrawable() instanceof BitmapDrawable); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no login QR code; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertNotNull(StationServer.table(IotApis.LOGIN_TOKENS).get(XNLogin.getUserSession()));
    }
}

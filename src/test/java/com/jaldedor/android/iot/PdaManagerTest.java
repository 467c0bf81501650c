package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.router.IotRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stationserver.StationServer;

/** PDA manager (/iot/XNPDAManager): shows the stored PDA mode and stores the operator's change. */
@RunWith(RobolectricTestRunner.class)
public class PdaManagerTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pdaModeShownAndChanged() {
        BizPrefUtils.setPdaModeOpened(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(IotRouter.URL_PDA_MANAGER).navigation(host);
        Intent next = IotHomeTest.nextStarted(host);
        assertEquals(PdaManagerActivity.class.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(PdaManagerActivity.class, next).setup().get();
        ToggleButton pda = page.findViewById(R.id.toggle_pda);
        assertTrue(pda.isChecked());
        pda.performClick();
        assertFalse(BizPrefUtils.isPdaModeOpened());
    }

    /** The scan-login view opened, then the device turned: the login view is still tracked, so the back arrow closes it
     * and the page stays. */
    @Test
    public void backAfterRotationClosesLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(IotRouter.URL_PDA_MANAGER).navigation(host);
        Intent next = IotHomeTest.nextStarted(host);
        ActivityController<PdaManagerActivity> controller = Robolectric.buildActivity(PdaManagerActivity.class, next).setup();
        controller.get().findViewById(R.id.lemo_login_layout).performClick();
        ShadowLooper.idleMainLooper();

        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        ShadowLooper.idleMainLooper();
        Activity page = controller.get();
        assertEquals("使用巴枪扫码登录青禾", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        page.findViewById(R.id.iv_left_title_back).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertEquals("PDA管理", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}

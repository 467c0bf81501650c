package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.router.IotRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}

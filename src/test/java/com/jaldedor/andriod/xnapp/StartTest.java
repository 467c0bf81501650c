package com.jaldedor.andriod.xnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jaldedor.android.app.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The launcher is the splash, which asks for the privacy agreement on a first start. */
    @Test
    public void launcherShowsSplashWithAgreement() {
        Activity activity = Start.launch("");
        ShadowLooper.idleMainLooper();

        assertEquals(SplashActivity.class, activity.getClass());
        // the dialog showing (a loading dialog may have come and gone after it)
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.isShowing() ? shown : dialog;
        }
        assertTrue(Start.texts(dialog.getWindow().getDecorView()).contains("同意"));
    }
}

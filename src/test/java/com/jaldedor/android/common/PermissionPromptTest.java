package com.jaldedor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.PermissionRequestActivity;
import com.jaldedor.android.common.permission.PermissionTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import stationserver.StationServer;

/** Notification permission off: the task opens the permission prompt, which sends the user to
 * the system's notification settings and reports the outcome when they come back. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPromptTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void notificationPromptGrantsAfterSettings() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Shadows.shadowOf(nm).setNotificationsEnabled(false);
        boolean[] granted = {false};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        PermissionTask.buildPermissionTask(host, NecessaryPermission.NOTIFICATION)
                .setGrantedRunnable(() -> granted[0] = true).execute();

        Intent prompt = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), prompt.getComponent().getClassName());
        ActivityController<PermissionRequestActivity> c = Robolectric.buildActivity(PermissionRequestActivity.class, prompt).setup();
        ShadowActivity sa = Shadows.shadowOf(c.get());
        ShadowActivity.IntentForResult settings = sa.getNextStartedActivityForResult();
        // No notification-settings screen resolves here, so the prompt falls back to the app's details page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(app.getPackageName(), settings.intent.getData().getSchemeSpecificPart());
        assertFalse(granted[0]);

        Shadows.shadowOf(nm).setNotificationsEnabled(true);
        sa.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(granted[0]);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void overlayGrantedThenNotificationPromptStillReports() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Shadows.shadowOf(nm).setNotificationsEnabled(false);
        ShadowSettings.setCanDrawOverlays(false);
        boolean[] granted = {false};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        PermissionTask.buildPermissionTask(host, NecessaryPermission.FLOAT_WINDOW)
                .setGrantedRunnable(() -> PermissionTask.buildPermissionTask(host, NecessaryPermission.NOTIFICATION)
                        .setGrantedRunnable(() -> granted[0] = true).execute()).execute();

        ActivityController<PermissionRequestActivity> overlay = Robolectric.buildActivity(PermissionRequestActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowActivity so = Shadows.shadowOf(overlay.get());
        so.receiveResult(so.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        ActivityController<PermissionRequestActivity> notify = Robolectric.buildActivity(PermissionRequestActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        Shadows.shadowOf(nm).setNotificationsEnabled(true);
        ShadowActivity sn = Shadows.shadowOf(notify.get());
        sn.receiveResult(sn.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(granted[0]);
    }
}

package com.jaldedor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;

import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.XNVioceRemindSetActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stationserver.StationServer;

/** Settings → voice reminders (/user/VoiceRemind): turning a reminder off is kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRemindTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void switchedOffReminderStaysOff() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchVoiceRemindActivity(host);
        Intent next = nextStarted(host);
        assertEquals(XNVioceRemindSetActivity.class.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(XNVioceRemindSetActivity.class, next).setup().get();
        ToggleButton sendPackage = page.findViewById(R.id.send_package_switch_toggle);
        sendPackage.setChecked(false);
        assertFalse(SharedPrefUtil.instance().getBoolean("createSendPackageMessageSoundSWITCH", true));

        Activity again = Robolectric.buildActivity(XNVioceRemindSetActivity.class, next).setup().get();
        assertFalse(((ToggleButton) again.findViewById(R.id.send_package_switch_toggle)).isChecked());
    }

    /** ARouter runs the interceptors on its pool, then starts the page from the main thread. */
    static Intent nextStarted(Activity host) {
        Intent[] next = new Intent[1];
        OperateTestSupport.poll(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null, 60, false);
        return next[0];
    }
}

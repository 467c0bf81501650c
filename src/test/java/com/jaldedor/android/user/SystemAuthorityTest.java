package com.jaldedor.android.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.SystemAuthorityApplyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stationserver.StationServer;

/** System authority (/user/systemAuthoritySet): its button opens this app's page in system settings. */
@RunWith(RobolectricTestRunner.class)
public class SystemAuthorityTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void opensAppDetailsSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(UserRouter.URL_SYSTEM_AUTHORITY_SET).navigation(host);
        Intent next = VoiceRemindTest.nextStarted(host);
        assertEquals(SystemAuthorityApplyActivity.class.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(SystemAuthorityApplyActivity.class, next).setup().get();
        assertEquals("系统权限设置", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.tv_goto_system_setting).performClick();
        Intent settings = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getData().toString());
    }
}

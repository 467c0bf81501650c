package com.jaldedor.android.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.ProtectLawActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stationserver.StationServer;

/** Personal-information lists (/user/protectLaw): each row opens its list page in the web container. */
@RunWith(RobolectricTestRunner.class)
public class ProtectLawTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void rowsOpenTheirLists() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(UserRouter.URL_PROTECT_LAW).navigation(host);
        Activity page = Robolectric.buildActivity(ProtectLawActivity.class, VoiceRemindTest.nextStarted(host)).setup().get();

        page.findViewById(R.id.tv_info_collect).performClick();
        Intent collect = VoiceRemindTest.nextStarted(page);
        assertTrue(String.valueOf(collect.getExtras()), String.valueOf(collect.getExtras()).contains("180020570000004442"));
        page.findViewById(R.id.tv_info_share).performClick();
        Intent share = VoiceRemindTest.nextStarted(page);
        assertTrue(String.valueOf(share.getExtras()), String.valueOf(share.getExtras()).contains("180020570000004452"));
    }
}

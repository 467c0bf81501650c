package com.jaldedor.android.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.login.AccountSafeActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stationserver.StationServer;

/** Account security (/user/accountSafe): shows the account signed in on this device. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void showsSignedInAccount() {
        LoginManager.getInstance().login("13800001111", "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(UserRouter.URL_ACCOUNT_SAFE).navigation(host);
        Intent next = VoiceRemindTest.nextStarted(host);
        assertEquals(AccountSafeActivity.class.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(AccountSafeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("13800001111", ((TextView) page.findViewById(R.id.cnloginsdk_userinfo_nick)).getText().toString());
    }
}

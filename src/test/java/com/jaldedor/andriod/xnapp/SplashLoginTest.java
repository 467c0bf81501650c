package com.jaldedor.andriod.xnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.Ui;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.login.XNLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stationserver.StationServer;

/** Splash → agreement → login page (an empty password is refused, an account and password sign in) → main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void agreeThenSignInReachesMain() {
        XNLogin.logout();
        // the login manager drops a login within 2 s of the last one it took (an earlier test's)
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
        Activity splash = Start.launch("");
        ShadowLooper.idleMainLooper();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();

        Intent toLogin = Ui.nextStarted(splash, CnmcConfig.getContext());
        assertEquals(UserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = Start.build(UserLoginActivity.class.getName(), toLogin);
        EditText account = login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_login_account_et);
        EditText password = login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_login_password_et);
        ((CheckBox) login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_agree_protocol_cb)).setChecked(true);
        account.setText("13800001111");
        login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_login_btn).performClick();
        assertFalse(login.isFinishing());
        assertEquals(login.getString(com.milavan.cnloginsdk.R.string.aliuser_password_empty), ShadowToast.getTextOfLatestToast());

        password.setText("secret");
        login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_login_btn).performClick();
        assertTrue(login.isFinishing());
        // a login page that a session-less request of an earlier test opens late may come first: skip it
        Intent main;
        do {
            main = Ui.nextStarted(splash);
        } while (UserLoginActivity.class.getName().equals(main.getComponent().getClassName()));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}

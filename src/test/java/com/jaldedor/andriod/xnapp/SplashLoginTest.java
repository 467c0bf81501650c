package com.jaldedor.andriod.xnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ShellState;
import com.jaldedor.android.app.Ui;
import com.jaldedor.android.app.ui.NewChooseStatusActivity;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.user.cooperation.CooperateDeliveryHomeActivity;
import com.jaldedor.android.user.login.XNUserLoginFragment;
import com.jaldedor.android.user.login.XNUserMobileLoginFragment;
import com.jaldedor.android.user.login.XNUserMobileRegisterFragment;
import com.jaldedor.android.windvane.pangu.PanguActivity;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.login.XNLogin;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stationserver.ShellApis;
import stationserver.StationServer;

/** Splash → agreement (不同意 only asks again) → SMS login page (an empty code is refused, a phone and code sign in) → main
 *  screen; the login page's switch to the password and register pages; where the splash goes by the user's identities. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Rule
    public final ShellState found = new ShellState();

    @Test
    public void agreeThenSignInReachesMain() {
        XNLogin.logout();
        // the login manager drops a login within 2 s of the last one it took (an earlier test's)
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
        Activity splash = Start.launch("");
        ShadowLooper.idleMainLooper();
        // 不同意: a second dialog asks again, and 查看协议 gives back the agreement; nothing goes on meanwhile
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        ShadowLooper.idleMainLooper();
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(Ui.text(denied.getWindow().getDecorView()).contains("您需要同意溪鸟用户协议与隐私政策"));
        assertFalse(BizPrefUtils.isAppAgreementAgreed());
        denied.findViewById(R.id.rightTv).performClick();
        ShadowLooper.idleMainLooper();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();

        Intent toLogin = Ui.nextStarted(splash, CnmcConfig.getContext());
        assertEquals(UserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        UserLoginActivity login = (UserLoginActivity) Start.build(UserLoginActivity.class.getName(), toLogin);
        // the app's provider puts SMS login first
        assertTrue(page(login) instanceof XNUserMobileLoginFragment);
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

    private static Fragment page(UserLoginActivity login) {
        ShadowLooper.idleMainLooper();
        return login.getSupportFragmentManager().findFragmentById(com.milavan.cnloginsdk.R.id.aliuser_content_frame);
    }

    /** Taps 更多 and picks one of its ways in (账号密码登录, 短信验证码登录, 注册). */
    private static Fragment switchTo(UserLoginActivity login, int which) {
        login.findViewById(com.milavan.cnloginsdk.R.id.login_more_opt_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        return page(login);
    }

    @Test
    public void loginPageSwitchesToPasswordAndRegister() {
        XNLogin.logout();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XNLogin.login();
        UserLoginActivity login = (UserLoginActivity) Start.build(UserLoginActivity.class.getName(), Ui.nextStarted(host, CnmcConfig.getContext()));
        assertTrue(switchTo(login, 0) instanceof XNUserLoginFragment);
        assertTrue(switchTo(login, 2) instanceof XNUserMobileRegisterFragment);

        // no phone: refused, the page stays
        ((EditText) login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_login_password_et)).setText("2468");
        login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_login_btn).performClick();
        assertEquals(login.getString(com.milavan.cnloginsdk.R.string.aliuser_account_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_login_account_et)).setText("13800002222");
        login.findViewById(com.milavan.cnloginsdk.R.id.aliuser_login_btn).performClick();
        assertTrue(login.isFinishing());
        assertEquals("13800002222", LoginManager.getInstance().getSessionInfo().getAccount());
    }

    /** Signed in as account, whose identities the backend holds, an agreed start: the screen the splash opens. */
    private static String startAs(String account, String... groupsAndDomains) {
        // ARouter keeps the Application of the first test in this JVM; a navigation without a context starts from it.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(SplashLoginTest.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        XNLogin.logout();
        // the sign-in's own login is dropped (within 2 s of the last), so identities are fetched first by the start
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", System.currentTimeMillis());
        LoginManager.getInstance().login(account, "secret");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        for (int i = 0; i < groupsAndDomains.length; i += 2) {
            ShellApis.addMembership(XNLogin.getUserId(), groupsAndDomains[i], groupsAndDomains[i], groupsAndDomains[i + 1], account);
        }
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
        Activity splash = Start.launch("");
        return SplashAdTest.runSplash(splash).getComponent().getClassName();
    }

    @Test
    public void identitiesRouteTheStart() {
        // one identity in two groups counts once: no choice to make
        assertEquals(CooperateDeliveryHomeActivity.class.getName(),
                startAs("13800005551", "合作方", "cooperation", "合作配送", "cooperation"));
        assertEquals(PanguActivity.class.getName(), startAs("13800005552", "盘古", "pangu_app_operate"));
        assertEquals(NewChooseStatusActivity.class.getName(),
                startAs("13800005553", "驿站", "jaldedor", "合作方", "cooperation"));
    }
}

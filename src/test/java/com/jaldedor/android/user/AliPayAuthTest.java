package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.user.util.UserSharePerf;
import com.jaldedor.android.user.widget.AliPayAuthDialog;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stationserver.StationServer;

/** The Alipay real-name prompt the main screen asks IUserService for: the account's full info (fetched by the
 *  login listener the splash sets up, XNLogin.doCNLogin) shows it unverified, so the backend's prompt shows;
 *  once closed, no default prompt again that day. */
@RunWith(RobolectricTestRunner.class)
public class AliPayAuthTest {
    private static final String ACCOUNT = "13800007373";
    private String todayKey;
    private String unionCode;
    private String account;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void remember() {
        unionCode = XNUser.getInstance().getUnionCode();
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        account = session == null ? null : session.getAccount();
    }

    @Test
    public void unverifiedStationGetsPromptClosedStaysClosedToday() {
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        LoginManager.getInstance().login(ACCOUNT, "station");
        XNUser.getInstance().saveUnionCode("ST7373");
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // As the splash does (LoginStatusManager.checkLogin): the login listener fetches the full info.
        XNLogin.doCNLogin(screen, null);
        await(() -> XNLogin.getmCnFullInfo() != null && ACCOUNT.equals(XNLogin.getmCnFullInfo().getLoginId()), "the account's full info");
        assertFalse(XNUser.getInstance().isUserAlipayVerify());
        todayKey = String.format("%s_AliPayAuth_%s", XNLogin.getUserId(),
                DateTransformUtil.formatDateToString(java.util.Calendar.getInstance().getTime()));
        IUserService service = ServiceFactory.getService(IUserService.class);

        assertTrue(service.queryPersonChargeStatus(screen));
        await(() -> prompt(screen) != null && prompt(screen).getView() != null, "the prompt");
        DialogFragment prompt = prompt(screen);
        assertEquals("驿站负责人需完成支付宝实名认证，认证后才能提现和签约",
                ((TextView) prompt.getView().findViewById(R.id.tv_dialog_sub_title)).getText().toString());
        assertEquals("去认证", ((TextView) prompt.getView().findViewById(R.id.tv_auth_btn)).getText().toString());

        // Closed today: asking again for the default prompt the same day shows none.
        prompt.getView().findViewById(R.id.btn_close).performClick();
        await(() -> prompt(screen) == null, "the prompt closed");
        assertNull(service.checkAuthDialog(screen));
    }

    /** Gives back the station and the account found. The login listener stays, as after the splash's checkLogin:
     *  XNLogin registers it once per process, and after release() it is never registered again. */
    @After
    public void restore() {
        if (todayKey != null) {
            UserSharePerf.getInstance().remove(todayKey);
        }
        if (account != null) {
            LoginManager.getInstance().login(account, "station");
        } else {
            CnmcLogin.logout();
        }
        ShadowLooper.idleMainLooper();
        XNUser.getInstance().saveUnionCode(unionCode);
    }

    private static DialogFragment prompt(AppCompatActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(AliPayAuthDialog.TAG);
    }
}

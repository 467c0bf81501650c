package com.jaldedor.android.app;

import static com.jaldedor.android.app.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jaldedor.android.app.floater.AliPayAuthFloater;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.user.R;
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

/** The main screen's Alipay real-name prompt (AliPayAuthFloater → IUserService): an account the
 *  sign-in's full info (fetched when the splash's login succeeds) shows unverified gets the backend's
 *  prompt; closed, it is not offered again today. */
@RunWith(RobolectricTestRunner.class)
public class AliPayAuthTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void unverifiedAccountIsPromptedOnce() {
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        LoginManager.getInstance().login("13800001515", "station");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        XNLogin.doCNLogin(host, null);
        waitFor(() -> XNLogin.getmCnFullInfo() != null && "13800001515".equals(XNLogin.getmCnFullInfo().getLoginId()));
        assertFalse(XNUser.getInstance().isUserAlipayVerify());
        XNUser.getInstance().saveUnionCode("ST1515");

        assertTrue(new AliPayAuthFloater(host).canRun());
        waitFor(() -> dialog(host) != null && dialog(host).getView() != null);
        AliPayAuthDialog prompt = dialog(host);
        assertEquals("驿站负责人需完成支付宝实名认证，认证后才能提现和签约",
                ((TextView) prompt.getView().findViewById(R.id.tv_dialog_sub_title)).getText().toString());

        prompt.getView().findViewById(R.id.btn_close).performClick();
        waitFor(() -> dialog(host) == null);
        assertNull(dialog(host));
        assertNull(ServiceFactory.getService(IUserService.class).checkAuthDialog(host));
    }

    /** 去认证 on the prompt opens the page the backend's button names. */
    @Test
    public void authButtonOpensTheBackendsPage() {
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        LoginManager.getInstance().login("13800001616", "station");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        XNLogin.doCNLogin(host, null);
        waitFor(() -> XNLogin.getmCnFullInfo() != null && "13800001616".equals(XNLogin.getmCnFullInfo().getLoginId()));
        XNUser.getInstance().saveUnionCode("ST1616");

        assertTrue(new AliPayAuthFloater(host).canRun());
        waitFor(() -> dialog(host) != null && dialog(host).getView() != null);
        TextView go = dialog(host).getView().findViewById(R.id.tv_auth_btn);
        assertEquals("去认证", go.getText().toString());
        Ui.clearStarted();
        go.performClick();
        String url = Ui.nextStarted(host).getStringExtra("windvane_url");
        assertTrue(url, url.startsWith(StationServer.url()) && url.endsWith("/setting/h5/userInfo.htm"));
    }

    private String unionCode;
    private String account;

    @Before
    public void remember() {
        unionCode = XNUser.getInstance().getUnionCode();
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        account = session == null ? null : session.getAccount();
    }

    /** Gives back the station and the account found: the one signed in before, or none (the SDK's own sign-out). */
    @After
    public void restore() {
        if (account != null) {
            LoginManager.getInstance().login(account, "station");
        } else {
            CnmcLogin.logout();
        }
        ShadowLooper.idleMainLooper();
        XNUser.getInstance().saveUnionCode(unionCode);
    }

    private static AliPayAuthDialog dialog(FragmentActivity host) {
        return (AliPayAuthDialog) host.getSupportFragmentManager().findFragmentByTag(AliPayAuthDialog.TAG);
    }
}

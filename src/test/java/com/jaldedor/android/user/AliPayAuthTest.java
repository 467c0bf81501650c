package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.user.util.UserSharePerf;
import com.jaldedor.android.user.widget.AliPayAuthDialog;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stationserver.StationServer;

/** The Alipay real-name prompt the main screen asks IUserService for: the backend's prompt for an unverified station; once closed, no default prompt again that day. */
@RunWith(RobolectricTestRunner.class)
public class AliPayAuthTest {
    private String todayKey;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void forgetClosedPrompt() {
        if (todayKey != null) {
            UserSharePerf.getInstance().remove(todayKey);
        }
    }

    @Test
    public void unverifiedStationGetsPromptClosedStaysClosedToday() {
        LoginManager.getInstance().login("13800006666", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        await(() -> XNLogin.getmCnFullInfo() != null, "the account's full info");
        todayKey = String.format("%s_AliPayAuth_%s", XNLogin.getUserId(),
                DateTransformUtil.formatDateToString(java.util.Calendar.getInstance().getTime()));
        IUserService service = ServiceFactory.getService(IUserService.class);
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();

        assertTrue(service.queryPersonChargeStatus(screen));
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(AliPayAuthDialog.TAG) != null
                && screen.getSupportFragmentManager().findFragmentByTag(AliPayAuthDialog.TAG).getView() != null, "the prompt");
        DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(AliPayAuthDialog.TAG);
        assertEquals("驿站负责人需完成支付宝实名认证，认证后才能提现和签约",
                ((TextView) prompt.getView().findViewById(R.id.tv_dialog_sub_title)).getText().toString());
        assertEquals("去认证", ((TextView) prompt.getView().findViewById(R.id.tv_auth_btn)).getText().toString());

        // Closed today: asking again for the default prompt the same day shows none.
        prompt.getView().findViewById(R.id.btn_close).performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(AliPayAuthDialog.TAG) == null, "the prompt closed");
        assertNull(service.checkAuthDialog(screen));
    }
}

package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stationserver.SmsApis;
import stationserver.StationServer;

/** The balance tips the main screen asks IUserService for: shown at a balance of 200 or less, not above. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTipsTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void lowBalanceShowsTipsHighDoesNot() {
        LoginManager.getInstance().login("13800005555", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        IUserService service = ServiceFactory.getService(IUserService.class);

        StationServer.table(SmsApis.ACCOUNT).put("balance", 500L);
        Activity high = Robolectric.buildActivity(Activity.class).setup().visible().get();
        service.showAccountBalanceTipsPw(high, high.getWindow().getDecorView());
        waitFor(() -> false);
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        StationServer.table(SmsApis.ACCOUNT).put("balance", 150L);
        Activity low = Robolectric.buildActivity(Activity.class).setup().visible().get();
        service.showAccountBalanceTipsPw(low, low.getWindow().getDecorView());
        waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow tips = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您的套餐仅剩150条，建议及时充值以免影响系统使用",
                ((TextView) tips.getContentView().findViewById(R.id.tv_tips)).getText().toString());
    }
}

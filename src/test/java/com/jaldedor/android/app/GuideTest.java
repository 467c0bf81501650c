package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.jaldedor.android.app.ui.GuideActivity;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.AppRouter;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stationserver.StationServer;

/** Guide pages (/bizapp/guide): three pages; only the last one answers a tap, which signs in: signed out, the login page opens. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Rule
    public final ShellState found = new ShellState();

    @Test
    public void lastPageOpensLogin() {
        XNLogin.logout();
        // the login SDK is set up by the init tasks, which run once the agreement is signed; signed
        // out, their first requests may open the login page already: not the one looked for
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Ui.waitFor(() -> CnmcConfig.getContext() != null);
        Ui.clearStarted(CnmcConfig.getContext());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.launchGuideActivity(host);
        // a login page that a session-less request opens late may be queued before the guide: skip it
        Intent next;
        do {
            next = Ui.nextStarted(host);
        } while (!GuideActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();

        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Ui.layout(guide);
        Ui.clearStarted(CnmcConfig.getContext());
        int tapped = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
                tapped++;
            }
        }
        assertEquals("pages " + pager.getChildCount(), 1, tapped);
        assertEquals(UserLoginActivity.class.getName(), Ui.nextStarted(guide, CnmcConfig.getContext()).getComponent().getClassName());
    }
}

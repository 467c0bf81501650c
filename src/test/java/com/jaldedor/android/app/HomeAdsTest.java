package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.ads.widget.banner.BannerViewPager;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.priority.PriorityControl;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.login.XNLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import stationserver.AdApis;
import stationserver.StationServer;

/** Home banner (pit 263): the home tab shows the pit's running ads as a banner and reports their
 *  exposure; an ad whose time window is over is not shown. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    private static ActivityController<MainActivity> shown;

    @After
    public void reset() {
        // a main left running would go on with its pop-up queue in the next test
        shown.pause().stop().destroy();
        AdApis.clearPit(263);
                XNLogin.logout();
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
    }

    private static Map<String, Object> banner(String image, long start, long end) {
        Map<String, Object> material = new HashMap<>();
        material.put("bannerImage", StationServer.url() + "ads/" + image);
        material.put("linkURL", "xn://sms/platform/center");
        return AdApis.addAd(263, 263, material, start, end);
    }

    /** Signed in and agreed, opens main. */
    private static Activity openMain() {
        // the pop-ups run one at a time, in a queue kept for the process: an earlier test's main leaves its own
        ReflectionHelpers.<java.util.Collection<?>>getStaticField(PriorityControl.class, "taskQueue").clear();
        ReflectionHelpers.setStaticField(PriorityControl.class, "currentTask", null);
        LoginManager.getInstance().login("13800002626", "secret");
        BizPrefUtils.setAppAgreementAgreed(true);
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Intent next = Ui.nextStarted(host);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        shown = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
        return shown.get();
    }

    @Test
    public void homeShowsRunningBanners() {
        AdApis.clearPit(263);
        long now = System.currentTimeMillis();
        Map<String, Object> first = banner("a.png", now - 3_600_000L, now + 3_600_000L);
        Map<String, Object> second = banner("b.png", now - 3_600_000L, now + 3_600_000L);
        Map<String, Object> over = banner("old.png", now - 7_200_000L, now - 3_600_000L);
        Activity main = openMain();

        ViewGroup container = main.findViewById(R.id.image_banner_container);
        Ui.waitFor(() -> container.getVisibility() == View.VISIBLE && container.getChildCount() == 1);
        BannerViewPager<?, ?> pager = (BannerViewPager<?, ?>) container.getChildAt(0);
        assertEquals(2, pager.getList().size());
        Ui.waitFor(() -> ((Number) first.get("exposes")).intValue() == 1 && ((Number) second.get("exposes")).intValue() == 1);
        assertEquals(0, ((Number) over.get("exposes")).intValue());
    }
}

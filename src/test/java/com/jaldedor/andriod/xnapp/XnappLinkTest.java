package com.jaldedor.andriod.xnapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stationserver.StationServer;

/** An xnapp://h5 link opens its page on the station's web host once the splash has signed in, and
 *  main after the page; a link to a host off the white list is not opened. */
@RunWith(RobolectricTestRunner.class)
public class XnappLinkTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** Leaves no signed-in account or login time for the next test. */
    @After
    public void reset() {
        XNLogin.logout();
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
    }

    /** A signed-in start with the link as the launcher's data, run until it opens a screen. */
    private static Intent startWith(String link, Activity[] splash) {
        // ARouter keeps the Application of the first test in this JVM; a navigation without a context starts from it.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(XnappLinkTest.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        XNLogin.logout();
        LoginManager.getInstance().login("13800007777", "secret");
        BizPrefUtils.setAppAgreementAgreed(true);
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        ShadowLooper.idleMainLooper();
        // the login manager drops a login within 2 s of the last one it took: the start's auto login is the one here
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
        splash[0] = Start.launch(link);
        return SplashAdTest.runSplash(splash[0]);
    }

    @Test
    public void linkOpensItsPageThenMain() {
        Activity[] splash = new Activity[1];
        Intent page = startWith("xnapp://h5?url=h5/notice/detail.html", splash);
        assertEquals(WvWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StationServer.url() + "h5/notice/detail.html", page.getStringExtra(WindvaneRouter.KEY_WINDVANE_URL));

        Shadows.shadowOf(splash[0]).receiveResult(page, Activity.RESULT_OK, null);
        Intent main = SplashAdTest.runSplash(splash[0]);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void linkOffTheWhiteListGoesToMain() {
        Intent next = startWith("xnapp://h5?url=https://pay.elsewhere.example/cashier", new Activity[1]);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

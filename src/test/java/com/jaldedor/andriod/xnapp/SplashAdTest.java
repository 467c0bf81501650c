package com.jaldedor.andriod.xnapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.Ui;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.util.SplashCache;
import com.jaldedor.android.common.model.ad.AdImageModel;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.login.XNLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stationserver.AdApis;
import stationserver.StationServer;

/** Splash ad (pit 395): the main screen fetches it from the ad platform for the next start; that
 *  start shows it with its skip countdown, reports its exposure, then opens main; once its time is
 *  over, the next fetch drops it. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    private static Map<String, Object> splashAd(long start, long end) {
        AdApis.clearPit(395);
        Map<String, Object> material = new HashMap<>();
        material.put("popImage", StationServer.url() + "ads/spring.png");
        material.put("linkURL", "xn://sms/platform/center");
        return AdApis.addAd(395, 43, material, start, end);
    }

    /** Leaves no ad, signed-in account or login time for the next test. */
    @After
    public void reset() {
        AdApis.clearPit(395);
        XNLogin.logout();
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
    }

    /** Signed in and agreed, opens main once: it caches (or drops) the splash ad. */
    private static void openMainOnce() {
        XNLogin.logout();
        LoginManager.getInstance().login("13800003333", "secret");
        BizPrefUtils.setAppAgreementAgreed(true);
        // the device's battery state, which the init tasks read
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Robolectric.buildActivity(MainActivity.class, Ui.nextStarted(host)).setup();
    }

    /** Runs the splash's clock until it asks for the next screen (XnappLinkTest's starts too). */
    static Intent runSplash(Activity splash) {
        Intent next = null;
        for (int i = 0; i < 120 && next == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && UserLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = null; // a login page that a session-less request of an earlier test opens late: skip it
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return next;
    }

    @Test
    public void adShownThenMain() {
        long now = System.currentTimeMillis();
        Map<String, Object> ad = splashAd(now - 3_600_000L, now + 3_600_000L);
        openMainOnce();
        Ui.waitFor(() -> BizPrefUtils.getCache(RuntimeEnvironment.getApplication(), "Splash_AD", AdImageModel.class) != null);

        // the login manager drops a login within 2 s of the last one it took: the start's auto login is the one here
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
        Activity splash = Start.launch("");
        View adImage = splash.findViewById(R.id.splash_bg);
        TextView skip = splash.findViewById(R.id.btn_skip);
        Ui.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return adImage.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过(");
        });
        Intent next = runSplash(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Ui.waitFor(() -> ((Number) ad.get("exposes")).intValue() == 1);

        // by the next start the ad's time is over: the fetch that main starts with finds none and
        // drops the cached one (here without a second main, which would stay open after the test)
        ad.put("endTimestamp", now - 1);
        SplashCache.cacheSplashAd();
        Ui.waitFor(() -> BizPrefUtils.getCache(RuntimeEnvironment.getApplication(), "Splash_AD", AdImageModel.class) == null);
    }
}

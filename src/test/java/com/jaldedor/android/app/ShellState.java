package com.jaldedor.android.app;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.model.XnBizConfig;
import com.jaldedor.android.common.priority.PriorityControl;
import com.jaldedor.android.common.priority.PriorityTask;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stationserver.ShellApis;
import stationserver.StationServer;

/** What a shell test found (the account signed in, XNUser's station and cached login phone, the
 *  agreement, the chosen identities, the backend's stations), given back after it so the next test
 *  of the group starts from the same state. A rule: {@code @Rule public final ShellState found = new ShellState();}
 *  takes the state when JUnit creates the test (right before its @Before methods and body) and gives
 *  it back after its @After methods. The backend stand-in still starts in the test's @BeforeClass:
 *  Robolectric creates the test's Application (XNHttpServer.init reads xn.server.url) before the test
 *  object and its rules. */
public final class ShellState extends ExternalResource {
    private static final String LOGIN_PHONE = "key_user_login_phone";
    private static final String DOMAINS = "login_choose_status";

    private final String account;
    private final Map<String, Object> user = new LinkedHashMap<>();
    private final Map<String, Object> stations = new LinkedHashMap<>(StationServer.table(ShellApis.STATIONS));
    private final String loginPhone = ReflectionHelpers.getStaticField(XNUser.class, "sUserLoginPhone");
    private final String storedPhone = SharedPrefUtil.instance().getString(LOGIN_PHONE, "");
    private final String domains = SharedPrefUtil.instance().getString(DOMAINS, "");
    private final boolean agreed = BizPrefUtils.isAppAgreementAgreed();
    // the login manager drops a login within 2 s of the last one it took
    private final long lastLogin = ReflectionHelpers.getField(LoginStatusManager.getInstance(), "mLastTime");

    public ShellState() {
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        account = session == null ? null : session.getAccount();
        for (Field f : XNUser.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                user.put(f.getName(), ReflectionHelpers.getField(XNUser.getInstance(), f.getName()));
            }
        }
    }

    @Override
    protected void after() {
        restore();
    }

    /** Takes what the test finds, then empties the backend's stations for the test to seed its own. */
    static ShellState withoutStations() {
        ShellState found = new ShellState();
        StationServer.table(ShellApis.STATIONS).clear();
        return found;
    }

    /** Signs the account in and opens the main screen as its route does. */
    static ActivityController<MainActivity> openMain(String account) {
        LoginManager.getInstance().login(account, "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Intent next;
        do { // a login page that a session-less request of an earlier test opens late may come first: skip it
            next = Ui.nextStarted(host);
        } while (UserLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        Assert.assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Main's pop-ups take turns in PriorityControl's static queue. Empties it for the test's main and
     *  gives it the first commit's finish callback: a main's end (release()) leaves none, and the queue
     *  would then never pass its first pop-up. Turns the Alipay prompt off: every account the sign-in
     *  stand-in fetches full info for is unverified, and on its new link the prompt never ends its turn.
     *  Returns what gives back the queue, callback and switch found. */
    static Runnable emptyPopupQueue() {
        Object current = PriorityControl.getLastTask();
        Collection<PriorityTask> queue = ReflectionHelpers.getStaticField(PriorityControl.class, "taskQueue");
        List<PriorityTask> queued = new ArrayList<>(queue);
        Object finish = ReflectionHelpers.getStaticField(PriorityControl.class, "finishCallback");
        XnBizConfig config = OrangeConfigHelper.getXnBizConfig();
        boolean alipay = config.isAlipayVerifiedSwitch();
        PriorityControl.release();
        ReflectionHelpers.setStaticField(PriorityControl.class, "finishCallback", finish != null ? finish
                : ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(PriorityControl.class.getClassLoader(), PriorityControl.class.getName() + "$1")));
        ReflectionHelpers.setField(config, "alipayVerifiedSwitch", false);
        return () -> {
            PriorityControl.release();
            queue.addAll(queued);
            ReflectionHelpers.setStaticField(PriorityControl.class, "currentTask", current);
            ReflectionHelpers.setStaticField(PriorityControl.class, "finishCallback", finish);
            ReflectionHelpers.setField(config, "alipayVerifiedSwitch", alipay);
        };
    }

    void restore() {
        StationServer.table(ShellApis.STATIONS).clear();
        StationServer.table(ShellApis.STATIONS).putAll(stations);
        if (account != null) {
            LoginManager.getInstance().login(account, "station");
        } else {
            CnmcLogin.logout();
        }
        ShadowLooper.idleMainLooper();
        user.forEach((name, value) -> ReflectionHelpers.setField(XNUser.getInstance(), name, value));
        ReflectionHelpers.setStaticField(XNUser.class, "sUserLoginPhone", loginPhone);
        SharedPrefUtil.instance().putString(LOGIN_PHONE, storedPhone);
        SharedPrefUtil.instance().putString(DOMAINS, domains);
        BizPrefUtils.setAppAgreementAgreed(agreed);
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", lastLogin);
    }
}

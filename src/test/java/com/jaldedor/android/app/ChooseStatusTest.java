package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaldedor.android.app.ui.ChooseStatusActivity;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.router.AppRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import stationserver.StationServer;

/** Choose status (/bizapp/chooseStatus): the memberships handed to it are listed; one back press
 *  only warns; picking the station one saves its domain and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseStatusTest {
    @Rule
    public final ShellState found = new ShellState();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pickingStationStatusOpensMain() {
        LoginManager.getInstance().login("13800007204", "secret");
        // signed in, the app forgets the login phone it cached (an earlier account's) before going on, as the splash does
        XNUser.getInstance().clearCachedLoginPhone();
        BaseListResponse<MemberShipsModel.MembershipListDTO> users = new BaseListResponse<>();
        users.data = new ArrayList<>();
        users.data.add(membership("驿站站长", "jaldedor"));
        users.data.add(membership("合作派送员", "cooperation"));

        // the route is taken without a context: ARouter starts it from the application it keeps
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.launchChooseStatusActivity(host, users, "");
        Intent next = Ui.nextStarted(host);
        assertEquals(ChooseStatusActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(ChooseStatusActivity.class, next).setup().get();
        Ui.waitForTexts(choose, "驿站站长", "合作派送员");

        choose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出溪鸟", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        Ui.rowWith(choose.getWindow().getDecorView(), "驿站站长").performClick();
        assertEquals("jaldedor", XNUtils.getDomain());
        assertEquals(MainActivity.class.getName(), Ui.nextStarted(choose).getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    private static MemberShipsModel.MembershipListDTO membership(String title, String domain) {
        MemberShipsModel.MembershipListDTO m = new MemberShipsModel.MembershipListDTO();
        m.setTitle(title);
        m.setDomain(domain);
        return m;
    }
}

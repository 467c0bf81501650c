package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.NewChooseStatusActivity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.AppRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.ShellApis;
import stationserver.StationServer;

/** Choose identity (/bizapp/newChooseStatus): the user's identities from the backend; picking the station one opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseIdentityTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** Signed in, the app caches the login phone until a clearCachedLoginPhone: give back the one found. */
    @Rule
    public final ShellState found = new ShellState();

    @Test
    public void pickingStationIdentityOpensMain() {
        LoginManager.getInstance().login("13800004444", "secret");
        // signed in, the app forgets the login phone it cached (an earlier account's) before going on, as the splash does
        XNUser.getInstance().clearCachedLoginPhone();
        ShellApis.addMembership(XNLogin.getUserId(), "station", "驿站", "jaldedor", "驿站站长");
        ShellApis.addMembership(XNLogin.getUserId(), "cooperation", "合作方", "cooperation", "合作派送员");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(AppRouter.NEW_CHOOSE_STATUS).navigation(host);
        Intent next = Ui.nextStarted(host);
        assertEquals(NewChooseStatusActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(NewChooseStatusActivity.class, next).setup().get();

        Ui.waitForTexts(choose, "合作方", "合作派送员", "驿站站长");
        // a back key pressed by mistake only warns: the page stays until a second press
        choose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出溪鸟", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        Ui.rowWith(choose.getWindow().getDecorView(), "驿站站长").performClick();
        assertEquals("jaldedor", XNUtils.getDomain());
        assertEquals(MainActivity.class.getName(), Ui.nextStarted(choose).getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }
}

package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.ui.MainActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stationserver.StationServer;

/** Main screen's back key: the first press only warns; a second within two seconds ends the app,
 *  one after the window has closed warns again. */
@RunWith(RobolectricTestRunner.class)
public class MainBackExitTest {
    @Rule
    public final ShellState found = new ShellState();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        LoginManager.getInstance().login("13800007206", "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Intent next = Ui.nextStarted(host);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        back(main);
        assertEquals("再按一次退出溪鸟", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // too late: the window has closed, so the press only warns again
        Ui.waitFor(() -> !ReflectionHelpers.<Boolean>getField(main, "exiting"));
        back(main);
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        back(main);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}

package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.nav.XNNavigation;
import com.jaldedor.android.app.nav.XNNavigationView;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.windvane.ui.WvWebViewFragment;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.ShellApis;
import stationserver.StationServer;

/** Main screen's Data and Business tabs: tapped, each shows the web container with its page; a tab
 *  the station switched off is not offered. */
@RunWith(RobolectricTestRunner.class)
public class MainWebTabsTest {
    @Rule
    public final ShellState found = ShellState.withoutStations();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void webTabsShowTheirPages() {
        Map<String, Object> station = ShellApis.addStation("ST7205", "银杏驿站", 1);
        ((Map<String, Boolean>) station.get("tabs")).put("Message", false);
        LoginManager.getInstance().login("13800007205", "secret");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, Ui.nextStarted(host)).setup().get();
        XNNavigationView nav = main.findViewById(R.id.nav_view);
        Ui.waitFor(() -> nav.getNavigationList().contains(XNNavigation.NAV_BUSINESS));
        assertFalse(nav.getNavigationList().contains(XNNavigation.NAV_MESSAGE));

        assertEquals("xn-h5-data-platform", page(main, nav, XNNavigation.NAV_DATA));
        assertEquals("xn-h5-earningsTab", page(main, nav, XNNavigation.NAV_BUSINESS));
    }

    /** Taps the tab and waits for its web container; answers the name of the page it loads. */
    private static String page(FragmentActivity main, XNNavigationView nav, XNNavigation tab) {
        nav.getMenuItemView(tab).performClick();
        String[] url = new String[1];
        Ui.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.isAdded() && !f.isHidden()) {
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (child instanceof WvWebViewFragment && child.getArguments() != null) {
                            url[0] = child.getArguments().getString("windvane_url");
                        }
                    }
                }
            }
            return url[0] != null;
        });
        return url[0].replaceAll(".*jaldedor-web/([^/]*)/.*", "$1");
    }
}

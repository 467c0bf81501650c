package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.jaldedor.android.app.nav.XNNavigation;
import com.jaldedor.android.app.nav.XNNavigationView;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.SimpleSiteListActivity;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.operate.OperateTestSupport;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stationserver.ShellApis;
import stationserver.StationServer;

/** My stations (/bizapp/mineSiteSelect), from Profile's 机构信息: the operator's stations from the
 *  backend under their kind's tab; a search no station matches empties the list. */
@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Rule
    public final ShellState found = ShellState.withoutStations();

    @Test
    public void listsOperatorsStations() {
        ShellApis.addStation("ST1001", "幸福里驿站", 1);
        ShellApis.addStation("ST1002", "城南驿站", 1);
        ActivityController<MainActivity> main = ShellState.openMain("13800005555");
        XNNavigationView nav = main.get().findViewById(R.id.nav_view);
        nav.getMenuItemView(XNNavigation.NAV_PROFILE).performClick();
        Ui.waitFor(() -> Ui.rowWith(main.get().getWindow().getDecorView(), "机构信息") != null);
        Ui.clearStarted(main.get());
        Ui.rowWith(main.get().getWindow().getDecorView(), "机构信息").performClick();
        Intent next = Ui.nextStarted(main.get());
        assertEquals(SimpleSiteListActivity.class.getName(), next.getComponent().getClassName());
        SimpleSiteListActivity sites = Robolectric.buildActivity(SimpleSiteListActivity.class, next).setup().get();
        Ui.waitForTexts(sites, "公共服务站", "幸福里驿站", "城南驿站");

        ((SearchView) sites.findViewById(R.id.simple_site_searchView)).setQuery("没有的站", false);
        LoadingView empty = sites.findViewById(R.id.mine_fragment_list_loading_view);
        // the search waits 500 ms for more typing
        OperateTestSupport.waitForFrames(() -> empty.getVisibility() == View.VISIBLE && empty.getStatus() == LoadingView.STATUS_NODATA);
        main.pause().stop().destroy();
    }

    /** A partner station (type 6) gets 站点账单 in Profile from its bill entrance, which opens its bill page. */
    @Test
    public void partnerStationShowsSiteBill() {
        ShellApis.addStation("ST1006", "合作驿站", 6);
        ActivityController<MainActivity> main = ShellState.openMain("13800005556");
        XNNavigationView nav = main.get().findViewById(R.id.nav_view);
        nav.getMenuItemView(XNNavigation.NAV_PROFILE).performClick();
        Ui.waitFor(() -> Ui.rowWith(main.get().getWindow().getDecorView(), "站点账单") != null);
        Ui.clearStarted(main.get());
        Ui.tap(Ui.rowWith(main.get().getWindow().getDecorView(), "站点账单"));
        String url = Ui.nextStarted(main.get()).getStringExtra("windvane_url");
        assertTrue(url, url.endsWith("stationBill.htm?stationCode=ST1006"));
        main.pause().stop().destroy();
    }
}

package com.jaldedor.android.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.app.nav.XNNavigation;
import com.jaldedor.android.app.nav.XNNavigationView;
import com.jaldedor.android.app.ui.NotificationFragment;
import com.jaldedor.android.app.ui.home.HomeFragment;
import com.jaldedor.android.app.util.MessagePrefUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.windvane.ui.WvWebViewFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.ShellApis;
import stationserver.StationServer;

/** Main screen pages no other test opens: a dispatch station's home (the old HomeFragment) with
 *  its figures and the bagging tiles its permission grants; the message tab's task page. */
@RunWith(RobolectricTestRunner.class)
public class BusinessPageTest {
    private static final String EXPOSURE = "prefExposure";
    @Rule
    public final ShellState found = ShellState.withoutStations();
    private final String exposure = SPUtils.instance().getString(EXPOSURE, "");

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        StationServer.table(ShellApis.MENUS).remove("menu7301");
        StationServer.table(ScanFlowApis.DISPATCH_PLANS).remove("P7303");
        StationServer.table(OperateApis.WAYBILLS).remove("DS7301");
        SPUtils.instance().putString(EXPOSURE, exposure);
        ReflectionHelpers.setStaticField(MessagePrefUtils.class, "cachedExposureInfo", null);
    }

    @Test
    public void dispatchHomeOffersBaggingOnceGranted() {
        Map<String, Object> station = ShellApis.addStation("ST7301", "城东分拨中心", 15);
        ShellApis.addMenu("menu7301", "入库扫描", "xn://inScan/center", 1, 15);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("waybillNo", "DS7301");
        bill.put("unionCode", "ST7301");
        bill.put("status", OperateApis.IN);
        bill.put("inTime", LocalDate.now() + " 08:00:00");
        StationServer.table(OperateApis.WAYBILLS).put("DS7301", bill);
        FragmentActivity main = ShellState.openMain("13800007301").get();

        Ui.waitFor(() -> Ui.text(main).contains("入库扫描") && Ui.text(main).contains("1\n今日到件"));
        assertNotNull(shown(main, HomeFragment.class));
        // not granted to bag parcels: no bagging tiles
        assertFalse(Ui.text(main).contains("集包扫描"));

        station.put("sorterPackage", true);
        ((SmartRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).autoRefresh();
        Ui.waitForTexts(main, "入库扫描", "集包扫描", "集包管理", "集包发件");
    }

    @Test
    public void messageTabShowsTaskMessages() {
        ShellApis.addStation("ST7302", "桂花驿站", 1);
        FragmentActivity main = ShellState.openMain("13800007302").get();
        XNNavigationView nav = main.findViewById(R.id.nav_view);
        Ui.waitFor(() -> nav.getNavigationList().contains(XNNavigation.NAV_MESSAGE));
        assertFalse(MessagePrefUtils.isMessageTabExposureToday());

        nav.getMenuItemView(XNNavigation.NAV_MESSAGE).performClick();
        String[] url = new String[1];
        Ui.waitFor(() -> {
            Fragment tab = shown(main, NotificationFragment.class);
            for (Fragment child : tab == null ? java.util.Collections.<Fragment>emptyList() : tab.getChildFragmentManager().getFragments()) {
                if (child instanceof WvWebViewFragment) {
                    url[0] = child.getArguments().getString("windvane_url");
                }
            }
            return url[0] != null;
        });
        assertTrue(url[0], url[0].contains("jaldedor-web/xn-h5-taskMessage/"));
        assertTrue(MessagePrefUtils.isMessageTabExposureToday());
    }

    /** The tab page of that class on screen (the home's pop-ups are fragments too). */
    private static Fragment shown(FragmentActivity main, Class<? extends Fragment> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void dispatchHomeOffersAutoDispatchWhileItHasAPlan() {
        ShellApis.addStation("ST7303", "城西分拨中心", 15);
        ShellApis.addMenu("menu7301", "入库扫描", "xn://inScan/center", 1, 15);
        ScanFlowApis.addDispatchPlan("ST7303", "P7303", "按网点分发");
        FragmentActivity main = ShellState.openMain("13800007303").get();
        Ui.waitForTexts(main, "入库扫描", "自动分发");

        // the plan is another station's: no auto dispatch here
        ScanFlowApis.addDispatchPlan("ST7399", "P7303", "按网点分发");
        ((SmartRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).autoRefresh();
        Ui.waitFor(() -> !Ui.text(main).contains("自动分发"));
        assertTrue(Ui.text(main).contains("入库扫描"));
    }
}

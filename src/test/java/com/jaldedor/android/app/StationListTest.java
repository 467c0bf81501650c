package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldedor.android.app.nav.XNNavigation;
import com.jaldedor.android.app.nav.XNNavigationView;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.SimpleSiteListActivity;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.user.activity.SiteDetailActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.ShellApis;
import stationserver.StationServer;
import stationserver.UserApis;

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

    /** A station whose members the operator may change: its 详情 lists them under 人员信息 with 编辑; a member's
     *  post, chosen on the wheel (取消 first closes it unchanged), is kept by the backend. */
    @Test
    @SuppressWarnings("unchecked")
    public void stationDetailChangesMembersPost() {
        Map<String, Object> station = ShellApis.addStation("ST1003", "南门驿站", 1);
        station.put("departId", 8803L);
        station.put("change", true);
        Map<String, Object> members = new LinkedHashMap<>();
        members.put("李四", UserApis.Members.member("李四", "13900001111", 1));
        StationServer.table(UserApis.DEPARTMENTS).put("8803", members);
        ActivityController<MainActivity> main = ShellState.openMain("13800005557");
        XNNavigationView nav = main.get().findViewById(R.id.nav_view);
        nav.getMenuItemView(XNNavigation.NAV_PROFILE).performClick();
        Ui.waitFor(() -> Ui.rowWith(main.get().getWindow().getDecorView(), "机构信息") != null);
        Ui.clearStarted(main.get());
        Ui.rowWith(main.get().getWindow().getDecorView(), "机构信息").performClick();
        SimpleSiteListActivity sites = Robolectric.buildActivity(SimpleSiteListActivity.class, Ui.nextStarted(main.get())).setup().visible().get();
        Ui.waitForTexts(sites, "南门驿站");
        Ui.tap(Ui.rowWith(sites.getWindow().getDecorView(), "南门驿站").findViewById(R.id.simple_site_tv_go_detail_page));
        SiteDetailActivity page = Robolectric.buildActivity(SiteDetailActivity.class, Ui.nextStarted(sites)).setup().visible().get();
        Ui.tap(((TabLayout) page.findViewById(R.id.site_member_info_tablayout)).getTabAt(1).getCustomView());
        ViewPager pager = page.findViewById(R.id.site_member_info_viewpager);
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        OperateTestSupport.waitForFrames(() -> { // frames that run the pager's slide
            page.getWindow().getDecorView().draw(frame);
            return pager.getScrollX() == pager.getWidth();
        });
        Ui.waitForTexts(page, "李四", "快递员", "编辑");

        Ui.tap(page.findViewById(R.id.tv_right_title_text));
        View post = Ui.rowWith(page.getWindow().getDecorView(), "李四").findViewById(R.id.site_member_item_post);
        Ui.tap(post);
        PopupWindow wheel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(wheel.getContentView().findViewById(R.id.time_wheel_cancle));
        assertEquals("取消", ((TextView) wheel.getContentView().findViewById(R.id.time_wheel_cancle)).getText().toString());
        assertFalse(wheel.isShowing());
        Ui.tap(post);
        Ui.tap(wheel.getContentView().findViewById(R.id.time_wheel_sure));
        Ui.waitFor(() -> Integer.valueOf(39).equals(((Map<String, Object>) members.get("李四")).get("duty")));
        assertEquals(39, ((Map<String, Object>) members.get("李四")).get("duty"));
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

package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.SiteActivity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.announcement.AnnouncementComponent;
import com.jaldedor.android.operate.OperateTestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stationserver.IotApis;
import stationserver.ShellApis;
import stationserver.ShellApis.HomeCalls;
import stationserver.StationServer;

/** Home announcement bar: the home asks for its station's announcement by the station's region (saved once the
 *  station comes); a tap on its text opens its page, and on one without a link none. Without the whole region (not yet known) it asks for the one for all stations. */
@RunWith(RobolectricTestRunner.class)
public class HomeAnnouncementTest {
    @Rule
    public final ShellState found = ShellState.withoutStations();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        StationServer.table(ShellApis.ANNOUNCEMENTS).clear();
        StationServer.table(IotApis.REGIONS).remove("ST7207");
        StationServer.table(IotApis.REGIONS).remove("ST7208");
        StationServer.table(HomeCalls.APP_ERRORS).clear();
    }

    @Test
    @Config(qualifiers = "h380dp") // shorter than the home, so that its list scrolls
    public void homeShowsStationAnnouncementElseAllStationsOne() throws InterruptedException {
        ShellApis.addStation("ST7207", "榕树驿站", 1);
        ShellApis.addStation("ST7208", "樟树驿站", 1);
        ShellApis.addAnnouncement("home", "ST7207", "今日17点后暂停揽收", "https://notice.xn.example/7207");
        ShellApis.addAnnouncement("home", "ST7208", "别的驿站的公告", "");
        ShellApis.addAnnouncement("superAnnouncement", null, "系统今晚升级", "");
        IotApis.setRegion("ST7207", 330000L, 330100L, 330106L, false);
        IotApis.setRegion("ST7208", 330000L, 330100L, 330105L, false);
        MainActivity main = ShellState.openMain("13800007207").get();

        AnnouncementComponent bar = main.findViewById(R.id.v_announcement);
        TextView notice = bar.findViewById(R.id.tv_notice_content);
        // the first load asks while the station's region is still unknown
        Ui.waitFor(() -> bar.getVisibility() == View.VISIBLE && "系统今晚升级".contentEquals(notice.getText()));
        assertEquals(View.GONE, bar.findViewById(R.id.iv_notice_arrow).getVisibility());
        View home = bar;
        while (!(home instanceof SmartRefreshLayout)) {
            home = (View) home.getParent();
        }
        SmartRefreshLayout refresh = (SmartRefreshLayout) home;
        // the station came with that load: its region is saved
        Ui.waitFor(() -> XNUser.getInstance().getCountyId() == 330106L && XNUser.getInstance().getProvinceId() == 330000L
                && !refresh.isRefreshing());
        // a finger pulls the home down from its top: the home loads again
        View list = main.findViewById(R.id.home_scroll_view);
        Ui.drag(list, 100);
        Ui.waitFor(() -> "今日17点后暂停揽收".contentEquals(notice.getText()));
        Ui.tap(notice);
        Intent page = Ui.nextStarted(main);
        assertEquals("https://notice.xn.example/7207", page.getStringExtra("windvane_url"));

        // switched to a station whose notice has no link: a tap on it opens no page (not the first station's)
        Thread.sleep(1100); // the home's clicks are throttled to one a second
        Ui.tap(main.findViewById(R.id.tv_site));
        Intent pick = Ui.nextStarted(main);
        Activity sites = Robolectric.buildActivity(SiteActivity.class, pick).setup().get();
        Ui.waitForTexts(sites, "樟树驿站");
        Ui.tap(Ui.rowWith(sites.getWindow().getDecorView(), "樟树驿站").findViewById(R.id.tv_item_content));
        Shadows.shadowOf(main).receiveResult(pick, Shadows.shadowOf(sites).getResultCode(), Shadows.shadowOf(sites).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the last pull ends 0.7 s after its load
        assertEquals("ST7208", XNUser.getInstance().getUnionCode());
        Ui.drag(list, 100); // pulled down again, the home asks for the new station's notice
        Ui.waitFor(() -> "别的驿站的公告".contentEquals(notice.getText()));
        Ui.tap(notice);
        // a page would start after ARouter's interceptors, which run off the main thread
        assertFalse(OperateTestSupport.poll(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null
                || Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null, 40, false));
        // scrolled down, the list only scrolls back under a pull
        OperateTestSupport.waitForFrames(() -> !refresh.isRefreshing());
        Ui.drag(list, -100);
        Ui.drag(list, 30);
        assertTrue(list.canScrollVertically(-1) && !refresh.isRefreshing());
    }

    @Test
    public void homeTopShowsStarAndAppErrorNotice() {
        ShellApis.addStation("ST7209", "松林驿站", 1).put("star", 4);
        HomeCalls.addAppError("ST7299", "别的驿站的异常");
        HomeCalls.addAppError("ST7209", "入库数据同步延迟，请稍后查看");
        MainActivity main = ShellState.openMain("13800007209").get();

        Ui.waitForTexts(main, "4星", "入库数据同步延迟，请稍后查看");
        assertFalse(Ui.text(main).contains("别的驿站的异常"));
        main.findViewById(R.id.tv_home_top_number).performClick();
        assertEquals("https://star.xn.example/detail?station=ST7209", Ui.nextStarted(main).getStringExtra("windvane_url"));
    }
}

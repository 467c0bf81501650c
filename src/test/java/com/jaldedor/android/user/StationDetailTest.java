package com.jaldedor.android.user;

import static com.jaldedor.android.user.ProfileTest.texts;
import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.PopupWindow;

import com.jaldedor.android.app.Ui;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.SiteDetailActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import stationserver.StationServer;
import stationserver.UserApis;

/** Station detail (/user/StationDetailInfo): the station the backend holds; an unknown code shows none. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void showsHeldStationNotUnknownOne() {
        LoginManager.getInstance().login("13800008888", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Map<String, Object> station = new HashMap<>();
        station.put("code", "U5");
        station.put("name", "幸福路驿站");
        station.put("address", "幸福路8号");
        station.put("type", 1);
        StationServer.table(UserApis.STATIONS).put("U5", station);

        Activity known = open("U5");
        waitFor(() -> texts(known.getWindow().getDecorView()).contains("幸福路驿站"));
        assertTrue(texts(known.getWindow().getDecorView()).toString(), texts(known.getWindow().getDecorView()).contains("幸福路8号"));

        // The operator's own station (the station list's) shows its fields too.
        stationserver.ShellApis.addStation("S7", "和平路驿站", 1);
        Activity own = open("S7");
        waitFor(() -> texts(own.getWindow().getDecorView()).contains("和平路驿站"));
        assertTrue(texts(own.getWindow().getDecorView()).toString(), texts(own.getWindow().getDecorView()).contains("S7"));

        Activity unknown = open("U404");
        waitFor(() -> false);
        assertFalse(texts(unknown.getWindow().getDecorView()).contains("幸福路驿站"));
    }

    /** 人员信息 → 编辑 → a courier's post → 确定 (the wheel's first post, 站长): the backend keeps it, reopening shows it. */
    @Test
    public void memberPostChangeIsKeptOnReopen() {
        LoginManager.getInstance().login("13800008899", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Map<String, Object> members = new java.util.LinkedHashMap<>();
        members.put("李四", UserApis.Members.member("李四", "13900001111", 1));
        StationServer.table(UserApis.DEPARTMENTS).put("8801", members);

        Activity page = members("8801");
        Ui.waitForTexts(page, "李四", "快递员");
        Ui.tap(page.findViewById(R.id.tv_right_title_text));
        Ui.tap(Ui.rowWith(page.getWindow().getDecorView(), "李四").findViewById(R.id.site_member_item_post));
        PopupWindow wheel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(wheel.getContentView().findViewById(R.id.time_wheel_sure));
        Ui.waitForTexts(page, "站长");
        assertTrue(Ui.text(page), !Ui.text(page).contains("快递员"));

        Ui.waitForTexts(members("8801"), "李四", "站长");
    }

    /** 人员信息 → 编辑 → 移除 on a member → 确定移除: the member leaves the list, and stays out on reopening. */
    @Test
    public void removedMemberLeavesList() {
        LoginManager.getInstance().login("13800008898", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Map<String, Object> members = new java.util.LinkedHashMap<>();
        members.put("李四", UserApis.Members.member("李四", "13900001111", 1));
        members.put("王五", UserApis.Members.member("王五", "13900002222", 39));
        StationServer.table(UserApis.DEPARTMENTS).put("8802", members);

        Activity page = members("8802");
        Ui.waitForTexts(page, "李四", "王五");
        Ui.tap(page.findViewById(R.id.tv_right_title_text));
        Ui.tap(Ui.rowWith(page.getWindow().getDecorView(), "李四").findViewById(R.id.site_member_item_x));
        PopupWindow ask = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(ask.getContentView().findViewById(R.id.remove_site_member_sure));
        waitFor(() -> !Ui.text(page).contains("李四"));
        assertFalse(Ui.text(page), Ui.text(page).contains("李四"));

        Activity reopened = members("8802");
        Ui.waitForTexts(reopened, "王五");
        assertFalse(Ui.text(reopened), Ui.text(reopened).contains("李四"));
    }

    /** The station detail of a department whose members may be changed, on its 人员信息 tab. */
    private static Activity members(String departId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchStationDetailActivity(host, "U5", "P1", Long.parseLong(departId), true);
        Activity page = Robolectric.buildActivity(SiteDetailActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
        TabLayout tabs = page.findViewById(R.id.site_member_info_tablayout);
        Ui.tap(tabs.getTabAt(1).getCustomView());
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) { // frames that run the pager's slide
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            page.getWindow().getDecorView().draw(frame);
        }
        return page;
    }

    private static Activity open(String code) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchStationDetailActivity(host, code, "P1", 1L, false);
        return Robolectric.buildActivity(SiteDetailActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
    }
}

package com.jaldedor.android.app;

import static com.jaldedor.android.operate.OperateTestSupport.waitFor;
import static com.jaldedor.android.operate.OperateTestSupport.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.app.floater.HomePopOrderAlertFloater;
import com.jaldedor.android.app.floater.HomePopOtherFloater;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.SiteActivity;
import com.jaldedor.android.app.ui.controller.HomeController;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.app.widget.HomeMiddlePopDialog;
import com.jaldedor.android.app.widget.LivePopWindow;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.priority.PriorityControl;
import com.jaldedor.android.common.priority.PriorityTask;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.OperateTestSupport;
import com.milavan.umbra.activity.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.List;

import java.time.LocalDate;
import java.util.Map;

import stationserver.ShellApis;
import stationserver.ShellApis.HomeCalls;
import stationserver.ShellApis.HomePops;
import stationserver.StationServer;

/** The home's pop-ups: the live broadcast window over the message tab (no star change or overdue
 *  ticket: no dialog from the home's priority queue), the station star change (HomeMiddlePopDialog)
 *  and the overdue service tickets (OrderAlertDiaLog) taken one at a time by the home's priority
 *  queue, and the mail tab's three-day send ratio card. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {
    private static final long HOUR = 3600_000L;
    private ShellState found;
    private Object fullInfo;
    private int homeTab;
    private Runnable queueFound;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The home's queue is static: a pop-up an earlier test left open (or an account's Alipay
     *  prompt, which never ends the task) would hold it; each test starts it empty and moving. */
    @Before
    public void emptyQueue() {
        found = ShellState.withoutStations();
        fullInfo = ReflectionHelpers.getStaticField(XNLogin.class, "mCnFullInfo");
        ReflectionHelpers.setStaticField(XNLogin.class, "mCnFullInfo", null);
        homeTab = HomeTypeChangeManager.getInstance().getNewHomeTabType();
        queueFound = ShellState.emptyPopupQueue();
        // the ad SDK, which the queue's pop image asks, starts with the init tasks once agreed
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
    }

    @After
    public void restore() {
        for (String table : new String[]{HomePops.MAIL_MENUS, HomePops.LIVES, HomePops.STARS, HomePops.TICKETS, HomePops.MAIL_ORDERS}) {
            StationServer.table(table).clear();
        }
        StationServer.table(ShellApis.MENUS).remove("menu4403");
        StationServer.table(HomeCalls.DISPLAYS).clear();
        queueFound.run();
        HomeTypeChangeManager.getInstance().setNewHomeTabType(homeTab);
        ReflectionHelpers.setStaticField(XNLogin.class, "mCnFullInfo", fullInfo);
        found.restore();
    }

    @Test
    public void liveWindowWhileBroadcastOnNoStarOrTicketPopups() {
        ShellApis.addStation("ST4401", "榕树驿站", 1);
        HomePops.addLive("驿站经营直播", System.currentTimeMillis() - HOUR, System.currentTimeMillis() + HOUR);
        // a ticket within its 24 hours is not overdue; the station's star did not change
        HomePops.addTicket("T4401", "ST4401", "咨询", "赵先生", System.currentTimeMillis() - 2 * HOUR);
        MainActivity main = ShellState.openMain("13800004401").get();

        waitFor(() -> live(main) != null && live(main).isShowing());
        live(main).getContentView().findViewById(R.id.view_close).performClick();
        waitFor(() -> live(main) == null);

        OperateTestSupport.pause();
        waitForFrames(() -> PriorityControl.getLastTask() == null);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(HomeMiddlePopDialog.TAG));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("OrderAlertDiaLog"));
    }

    /** A broadcast that starts after the home's first check (none on then) still gets its window
     *  when the home asks again, here on a switch to another station. */
    @Test
    public void liveWindowWhenBroadcastStartsAfterFirstCheck() throws InterruptedException {
        ShellApis.addStation("ST4405", "松林驿站", 1);
        ShellApis.addStation("ST4406", "竹林驿站", 1);
        MainActivity main = ShellState.openMain("13800004405").get();
        Ui.waitForTexts(main, "松林驿站");
        // the first check finds no broadcast on
        OperateTestSupport.pause();
        assertNull(live(main));

        HomePops.addLive("驿站经营直播", System.currentTimeMillis() - HOUR, System.currentTimeMillis() + HOUR);
        Thread.sleep(1100); // the home's clicks are throttled to one a second
        main.findViewById(R.id.tv_site).performClick();
        Intent pick = Ui.nextStarted(main);
        Activity sites = Robolectric.buildActivity(SiteActivity.class, pick).setup().get();
        Ui.waitForTexts(sites, "竹林驿站");
        Ui.tap(Ui.rowWith(sites.getWindow().getDecorView(), "竹林驿站").findViewById(R.id.tv_item_content));
        ShadowActivity picked = Shadows.shadowOf(sites);
        Shadows.shadowOf(main).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        Ui.waitForTexts(main, "竹林驿站");

        waitFor(() -> live(main) != null && live(main).isShowing());
    }

    @Test
    public void starChangeThenOverdueTicketsOneAtATime() {
        quietLeftMains();
        ShellApis.addStation("ST4402", "溪口驿站", 1);
        HomePops.changeStar("ST4402", 3, 4, "https://star.xn.example/4402");
        long now = System.currentTimeMillis();
        HomePops.addTicket("T1", "ST4402", "催派件", "王女士", now - 30 * HOUR);
        HomePops.addTicket("T2", "ST4402", "投诉", "李先生", now - 50 * HOUR);
        HomePops.addTicket("T3", "ST4402", "咨询", "赵先生", now - 2 * HOUR);
        // a pop-up of the test's holds the queue as a slow first pop-up would: the pop image may be over
        // before the star's and the tickets' replies come, and the first reply would show first
        PriorityTask hold = new PriorityTask() {
            public int getPriority() { return 0; }
            public boolean canRun() { return true; }
        };
        PriorityControl.add(hold);
        MainActivity main = ShellState.openMain("13800004402").get();

        // both wait in the home's queue; the star change (priority 2) goes before the tickets (6)
        waitFor(() -> pending(HomePopOtherFloater.class) && pending(HomePopOrderAlertFloater.class));
        hold.callback.accept(true);
        waitForFrames(() -> shown(main, HomeMiddlePopDialog.TAG) != null);
        View star = shown(main, HomeMiddlePopDialog.TAG).getView();
        assertEquals("驿站星级升至4星", ((TextView) star.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("上期3星，点击查看星级详情", ((TextView) star.findViewById(R.id.tv_sub_title)).getText().toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("OrderAlertDiaLog"));

        star.findViewById(R.id.iv_close).performClick();
        waitForFrames(() -> shown(main, "OrderAlertDiaLog") != null);
        View alert = shown(main, "OrderAlertDiaLog").getView();
        assertEquals("您有2个工单超24个小时未查看处理", ((TextView) alert.findViewById(R.id.tv_order_title)).getText().toString());
        Ui.clearStarted(main);
        alert.findViewById(R.id.tv_handle).performClick();
        assertEquals("https://ticket.xn.example/list?station=ST4402", Ui.nextStarted(main).getStringExtra("windvane_url"));
        // no live broadcast on: no live window
        assertNull(live(main));
    }

    @Test
    public void mailTabShowsThreeDaySendRatio() {
        ShellApis.addStation("ST4403", "山前驿站", 6).put("mailProcess", "2");
        // a station without menus is taken as not in service, and shows no figures
        ShellApis.addMenu("menu4403", "包裹管理", "xn://parcel/manager/center?parcelManagerFrom=1", 1, 6);
        HomePops.addMailMenu("mail4403", "寄件下单", "xn://mail/order", 1);
        long day = 24 * HOUR, now = System.currentTimeMillis();
        HomePops.addMailOrder("M1", "ST4403", now - 5 * day, now - 4 * day);
        HomePops.addMailOrder("M2", "ST4403", now - 6 * day, now - 5 * day);
        HomePops.addMailOrder("M3", "ST4403", now - 10 * day, null); // not sent yet: the mail tab has a red dot
        HomePops.addMailOrder("M4", "ST4403", now - 8 * day, now - 7 * day);
        ActivityController<MainActivity> opened = ShellState.openMain("13800004403");
        MainActivity main = opened.get();
        View card = main.findViewById(R.id.home_assessment_indicator_layout);

        // the home's figures first: the mail tab shows the station's panel from them
        Ui.waitForTexts(main, "今日入库");
        tap(main, "寄件");
        // three of four sent within three days
        waitFor(() -> card.getVisibility() == View.VISIBLE && Ui.text(main).contains("75.00%"));
        Ui.waitForTexts(main, "未达标", "如需达标至80.00%，还需寄出1单线上订单");
        // back to the app: M3 not sent yet puts a red dot on the mail tab
        opened.pause().resume();
        waitFor(() -> tab(main, "寄件").findViewById(R.id.home_tab_card_reddot).getVisibility() == View.VISIBLE);

        // no orders in the period: the home, opened again on the mail tab it keeps, shows the panel without the card
        StationServer.table(HomePops.MAIL_ORDERS).clear();
        MainActivity again = ShellState.openMain("13800004403").get();
        View panel = again.findViewById(R.id.mail_data_and_state_container);
        View none = again.findViewById(R.id.home_assessment_indicator_layout);
        waitFor(() -> panel.getVisibility() == View.VISIBLE && none.getVisibility() == View.GONE);
        assertFalse(Ui.text(again).contains("75.00%"));
        assertEquals(View.GONE, tab(again, "寄件").findViewById(R.id.home_tab_card_reddot).getVisibility());
    }

    private static LivePopWindow live(MainActivity main) {
        return ReflectionHelpers.getField(main.getController(), "livePopWindow");
    }

    /** The star change is told once, and a main an earlier test left open still takes the menu of a
     *  sign-in it answers late (with this test's station): its home asks no station pop-ups any more. */
    private static void quietLeftMains() {
        List<?> open = ReflectionHelpers.getStaticField(ActivityStack.class, "STACK");
        for (Object activity : open.toArray()) {
            if (activity instanceof MainActivity) {
                for (Fragment f : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
                    Object home = f instanceof AbstractMvpFragment ? ((AbstractMvpFragment<?, ?>) f).getController() : null;
                    if (home instanceof HomeController) {
                        ReflectionHelpers.setField(home, "stationManager", null);
                    }
                }
            }
        }
    }

    private static DialogFragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment && f.getView() != null && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing() ? (DialogFragment) f : null;
    }

    private static Collection<PriorityTask> queue() {
        return ReflectionHelpers.getStaticField(PriorityControl.class, "taskQueue");
    }

    private static boolean pending(Class<?> type) {
        if (type.isInstance(PriorityControl.getLastTask())) {
            return true;
        }
        for (PriorityTask task : queue().toArray(new PriorityTask[0])) {
            if (type.isInstance(task)) {
                return true;
            }
        }
        return false;
    }

    private static void tap(MainActivity main, String title) {
        try {
            waitFor(() -> tab(main, title) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no tab " + title + " on: " + Ui.text(main).replace('\n', '|'));
        }
        tab(main, title).performClick();
    }

    /** The home's top tab (收件/派件/寄件 card) that shows the title. */
    private static View tab(MainActivity main, String title) {
        return clickable(main.findViewById(R.id.rl_top_tab_card), title);
    }

    private static View clickable(View view, String title) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The web pages the home opens in turn as its station comes: study, start of work, display. */
    @Test
    public void homeOpensStudyThenStartWorkThenDisplayPage() {
        Map<String, Object> station = ShellApis.addStation("ST4405", "竹林驿站", 1);
        station.put("newSite", true);
        station.put("startWork", true);
        HomeCalls.addDisplay("周年庆", "ST4405", System.currentTimeMillis() - HOUR, System.currentTimeMillis() + HOUR, "https://display.xn.example/4405");
        // one page a time: a new station's study first
        assertEquals(LinkUrlProvider.URL_STATION_STUDY, nextPage("13800004405"));
        station.put("learned", true);
        assertEquals("https://task.xn.example/startWork?station=ST4405", nextPage("13800004405"));
        station.put("workStartedOn", LocalDate.now().toString());
        assertEquals("https://display.xn.example/4405", nextPage("13800004405"));
    }

    /** The web page the home opens first as the account's main screen opens. */
    private static String nextPage(String account) {
        MainActivity main = ShellState.openMain(account).get();
        return Ui.nextStarted(main).getStringExtra("windvane_url");
    }
}

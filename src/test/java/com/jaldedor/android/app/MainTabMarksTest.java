package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.android.app.nav.NavigationDotType;
import com.jaldedor.android.app.nav.XNNavigation;
import com.jaldedor.android.app.nav.XNNavigationView;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.util.MessagePrefUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.ui.widget.BadgeHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.ConfigApis;
import stationserver.ShellApis;
import stationserver.StationServer;

/** The main screen's tab marks: the message tab's unread count and the business tab's red dot. */
@RunWith(RobolectricTestRunner.class)
public class MainTabMarksTest {
    @Rule
    public final ShellState found = ShellState.withoutStations();
    private final Map<String, Object> messages = new LinkedHashMap<>(StationServer.table(ShellApis.MESSAGES));
    private final Map<String, Object> income = new LinkedHashMap<>(StationServer.table(ShellApis.Business.INCOME));
    private final boolean profitSeen = MessagePrefUtils.isProfitTabExposure();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        for (String table : new String[]{ShellApis.MESSAGES, ShellApis.Business.INCOME}) {
            StationServer.table(table).clear();
        }
        StationServer.table(ShellApis.MESSAGES).putAll(messages);
        StationServer.table(ShellApis.Business.INCOME).putAll(income);
        for (XNNavigation tab : XNNavigation.values()) {
            tab.getDotType().setType(NavigationDotType.DOT_NONE);
            tab.getDotType().setText("");
        }
        MessagePrefUtils.setProfitTabExposure(profitSeen);
        useMTop(null);
    }

    /** The backend's global config with this useMTop (null: no key), fetched by Orange and read by the app. */
    private static void useMTop(String use) {
        if (use == null) {
            ConfigApis.group(ConfigApis.GLOBAL).remove("useMTop");
        } else {
            ConfigApis.group(ConfigApis.GLOBAL).put("useMTop", use);
        }
        OperateTestSupport.loadGlobalConfig();
    }

    @Test
    public void messageTabCountsTheStationsUnreadMessages() {
        StationServer.table(ShellApis.MESSAGES).clear();
        ShellApis.addStation("ST7401", "槐树驿站", 1);
        ShellApis.addMessage("2", "盘点任务", "今日盘点");
        ShellApis.addMessage("1", "系统通知", "版本更新");
        message(ShellApis.addMessage("2", "别站任务", "不算"), "unionCode", "ST7499");
        message(ShellApis.addMessage("1", "已读通知", "不算"), "isRead", 1);
        // the badge's REST call: the global config says so (read as the main screen opens)
        useMTop("false");
        MainActivity main = ShellState.openMain("13800007401").get();
        main.refreshTaskMessageUnread(3);
        OperateTestSupport.poll(() -> "2".equals(mark(main, XNNavigation.NAV_MESSAGE)), 200, false);
        assertEquals("station " + XNUser.getInstance().getUnionCode() + ", mtop " + OrangeConfigHelper.isUseMTop(),
                "2", mark(main, XNNavigation.NAV_MESSAGE));
        // the station has no income: no red dot on the business tab
        assertNull(mark(main, XNNavigation.NAV_BUSINESS));

        StationServer.table(ShellApis.MESSAGES).keySet().forEach(id -> message(id, "isRead", 1));
        main.refreshTaskMessageUnread(3);
        Ui.waitFor(() -> XNNavigation.NAV_MESSAGE.getDotType().getType() == NavigationDotType.DOT_NONE);
        assertNull(mark(main, XNNavigation.NAV_MESSAGE));
    }

    @Test
    public void businessDotShowsUnseenIncomeUntilTheTabOpens() {
        ShellApis.addStation("ST7402", "柳树驿站", 1);
        ShellApis.Business.addIncome("ST7402", "广告收益", "3.50", System.currentTimeMillis());
        MainActivity main = ShellState.openMain("13800007402").get();
        XNNavigationView nav = main.findViewById(R.id.nav_view);
        Ui.waitFor(() -> "".equals(mark(main, XNNavigation.NAV_BUSINESS)));

        nav.getMenuItemView(XNNavigation.NAV_BUSINESS).performClick();
        Ui.waitFor(() -> Boolean.TRUE.equals(((Map<?, ?>) StationServer.table(ShellApis.Business.INCOME).values().iterator().next()).get("seen")));
        assertNull(mark(main, XNNavigation.NAV_BUSINESS));
    }

    @SuppressWarnings("unchecked")
    private static void message(String logId, String key, Object value) {
        ((Map<String, Object>) StationServer.table(ShellApis.MESSAGES).get(logId)).put(key, value);
    }

    /** The mark drawn over a tab: its text ("" for a red dot), or null when it shows none. */
    private static String mark(MainActivity main, XNNavigation tab) {
        Object helper = ReflectionHelpers.getField(main, "navigationHelper");
        ViewGroup marks = ReflectionHelpers.getField(helper, "indicatorContainer");
        XNNavigationView nav = main.findViewById(R.id.nav_view);
        int i = nav.getNavigationList().indexOf(tab);
        View cell = marks == null || i < 0 || i >= marks.getChildCount() ? null : marks.getChildAt(i);
        if (cell instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) cell).getChildCount(); c++) {
                View v = ((ViewGroup) cell).getChildAt(c);
                if (v instanceof BadgeHelper && v.getVisibility() == View.VISIBLE) {
                    return ReflectionHelpers.getField(v, "text");
                }
            }
        }
        return null;
    }

    @Test
    public void messageTabCountsOnMtopOnceTheGlobalConfigSaysSo() {
        StationServer.table(ShellApis.MESSAGES).clear();
        ShellApis.addStation("ST7403", "杨树驿站", 1);
        ShellApis.addMessage("2", "盘点任务", "今日盘点");
        ShellApis.addMessage("2", "巡检任务", "货架巡检");
        ShellApis.addMessage("1", "系统通知", "版本更新");
        message(ShellApis.addMessage("1", "别站通知", "不算"), "unionCode", "ST7499");
        // the app's global config without a useMTop key: the badge asks on mtop, which starts
        // with the init tasks once the agreement is signed
        useMTop(null);
        MainActivity main = ShellState.openMain("13800007403").get();
        Ui.waitFor(() -> "3".equals(mark(main, XNNavigation.NAV_MESSAGE)));
        // the home's message bar asks on mtop too: the station's newest message, not another station's
        Ui.waitFor(() -> Ui.text(main.findViewById(R.id.message_container)).contains("系统通知"));
        assertFalse(Ui.text(main).contains("别站通知"));
    }
}

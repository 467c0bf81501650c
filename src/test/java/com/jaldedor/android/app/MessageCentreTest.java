package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.message.activity.MessageDetailActivity;
import com.jaldedor.android.message.activity.MessageListActivity;
import com.jaldedor.android.router.MessageRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stationserver.ShellApis;
import stationserver.StationServer;

/** Message centre (/message/list): the backend's messages listed; opening one marks it read and shows its detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    @Rule
    public final ShellState found = ShellState.withoutStations();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void listShowsMessagesAndOpeningOneMarksItRead() {
        LoginManager.getInstance().login("13800003333", "secret");
        String logId = ShellApis.addMessage("1", "系统维护通知", "今晚22点系统维护");
        // a task message whose task has expired (taskStatus 5)
        Map<String, Object> task = message(ShellApis.addMessage("2", "盘点任务", "请盘点货架"));
        task.put("skipType", 2);
        task.put("feature", "{\"appTaskId\":\"T7\",\"taskStatus\":\"5\"}");

        Intent detail = tapRow("系统维护通知", "盘点任务");
        Ui.waitFor(() -> Integer.valueOf(1).equals(message(logId).get("isRead")));
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(logId, detail.getStringExtra(MessageRouter.EXTRA_LOG_ID));
    }

    @Test
    public void homeMessageTappedShowsReadInTheMessageCentre() {
        ShellApis.addStation("ST7411", "桂树驿站", 1);
        String logId = ShellApis.addMessage("1", "停电通知", "明日停电");
        ServiceFactory.getService(IAppService.class).onAgreementSigned(); // the app's start tasks (mtop) run once signed
        MainActivity main = ShellState.openMain("13800007411").get();
        Ui.waitForTexts(main, "停电通知");
        Ui.tap(((ViewGroup) main.findViewById(R.id.message_view)).getChildAt(0));

        Ui.waitFor(() -> Integer.valueOf(1).equals(message(logId).get("isRead")));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageRouter.launchMessageListActivity(host);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, Ui.nextStarted(host)).setup().get();
        Ui.waitFor(() -> Ui.rowWith(list.getWindow().getDecorView(), "明日停电") != null);
        View row = Ui.rowWith(list.getWindow().getDecorView(), "明日停电");
        assertEquals(View.GONE, row.findViewById(R.id.message_item_unread).getVisibility());
    }

    @Test
    public void detailShowsTheTappedMessage() {
        LoginManager.getInstance().login("13800003333", "secret");
        String logId = ShellApis.addMessage("1", "柜机升级通知", "本周六上午柜机升级");
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, tapRow("柜机升级通知")).setup().get();

        Ui.waitForTexts(detail, "柜机升级通知", (String) message(logId).get("dateStr"), "本周六上午柜机升级");
        // withdrawn meanwhile: a reload says so, and the page keeps what it shows
        StationServer.table(ShellApis.MESSAGES).remove(logId);
        detail.findViewById(R.id.iv_right_title_image).performClick();
        Ui.waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitForTexts(detail, "本周六上午柜机升级");
    }

    /** Opens the message list as the app does, taps the expired tasks' rows, then the row of the title: the page it asks for. */
    private static Intent tapRow(String title, String... expired) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageRouter.launchMessageListActivity(host);
        Intent next = Ui.nextStarted(host);
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();

        Ui.waitFor(() -> Ui.text(list).contains(title));
        for (String task : expired) { // opening an expired task only says so
            Ui.waitFor(() -> Ui.rowWith(list.getWindow().getDecorView(), task) != null);
            Ui.rowWith(list.getWindow().getDecorView(), task).performClick();
            assertEquals("已过期", ShadowToast.getTextOfLatestToast());
        }
        Ui.rowWith(list.getWindow().getDecorView(), title).performClick();
        return Ui.nextStarted(list);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> message(String logId) {
        return (Map<String, Object>) StationServer.table(ShellApis.MESSAGES).get(logId);
    }
}

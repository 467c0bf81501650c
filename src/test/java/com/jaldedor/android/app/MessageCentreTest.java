package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.message.activity.MessageDetailActivity;
import com.jaldedor.android.message.activity.MessageListActivity;
import com.jaldedor.android.router.MessageRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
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

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageRouter.launchMessageListActivity(host);
        Intent next = Ui.nextStarted(host);
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();

        Ui.waitFor(() -> Ui.text(list).contains("系统维护通知"));
        // opening the expired task only says so
        Ui.rowWith(list.getWindow().getDecorView(), "盘点任务").performClick();
        assertEquals("已过期", ShadowToast.getTextOfLatestToast());
        View row = Ui.rowWith(list.getWindow().getDecorView(), "系统维护通知");
        row.performClick();
        Ui.waitFor(() -> Integer.valueOf(1).equals(message(logId).get("isRead")));
        Intent detail = Ui.nextStarted(list);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(logId, detail.getStringExtra(MessageRouter.EXTRA_LOG_ID));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> message(String logId) {
        return (Map<String, Object>) StationServer.table(ShellApis.MESSAGES).get(logId);
    }
}

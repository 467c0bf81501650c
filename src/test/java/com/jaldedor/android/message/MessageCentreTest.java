package com.jaldedor.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.message.activity.MessageDetailActivity;
import com.jaldedor.android.message.activity.MessageListActivity;
import com.jaldedor.android.router.MessageRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.ShellApis;
import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** /message/list shows the backend's messages; opening one marks it read and shows its detail. */
    @Test
    public void listShowsMessagesAndOpeningOneMarksItRead() {
        String logId = ShellApis.addMessage("1", "系统维护通知", "今晚22点系统维护");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageRouter.launchMessageListActivity(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();

        RecyclerView rv = list.findViewById(R.id.message_recycler_view);
        waitFor(() -> rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getChildAt(0);
        assertTrue(text(row).contains("系统维护通知"));

        row.performClick();
        waitFor(() -> Integer.valueOf(1).equals(message(logId).get("isRead")));
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(logId, detail.getStringExtra(MessageRouter.EXTRA_LOG_ID));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> message(String logId) {
        Map<String, Object> m = (Map<String, Object>) StationServer.table(ShellApis.MESSAGES).get(logId);
        assertNotNull(m);
        return m;
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}

package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.NetworkTestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stationserver.StationServer;

/** Settings → network test (/user/NetWorkTest): the app's host is the backend the setting points at,
 *  and it and the page's fixed outside host are pinged on this machine; each row gets its round trip. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTestTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pingsTheBackendHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchNetWorkTestgActivity(host);
        Activity page = Robolectric.buildActivity(NetworkTestActivity.class, VoiceRemindTest.nextStarted(host)).setup().get();

        Uri server = Uri.parse(System.getProperty(StationServer.URL_PROPERTY));
        assertEquals(server.getHost() + ":" + server.getPort(), text(page, R.id.tv_app_host));
        TextView app = page.findViewById(R.id.tv_app_host_speed);
        TextView other = page.findViewById(R.id.tv_other_host_speed);
        waitFor(() -> app.length() > 0 && other.length() > 0);
        assertTrue(app.getText().toString(), app.getText().toString().matches("\\d+\\.\\dms|失败"));
        assertTrue(other.getText().toString(), other.getText().toString().matches("\\d+\\.\\dms|失败"));
        assertEquals("当前网络类型:未知", text(page, R.id.tv_network_type));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

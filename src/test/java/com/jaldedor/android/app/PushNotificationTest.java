package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.message.activity.MessageListActivity;
import com.jaldedor.android.message.activity.RedirectActivity;
import com.jaldedor.android.message.service.XNPushMainProcessService;
import com.jaldedor.android.message.service.XNPushService;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.taobao.agoo.TaobaoRegister;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPendingIntent;

import stationserver.StationServer;

/** Push: the start registers for push; a message the push channel delivers, that nothing in the app takes, becomes a notification whose tap opens RedirectActivity and then the message centre. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pushedMessageBecomesNotificationThatOpensMessageCentre() {
        LoginManager.getInstance().login("13800006666", "secret");
        Context app = RuntimeEnvironment.getApplication();
        // Android binds the push process to the main-process service: here Robolectric plays that part.
        Intent bind = new Intent().setComponent(new ComponentName("com.jaldedor.andriod.xnapp", XNPushMainProcessService.class.getName()));
        XNPushMainProcessService main = Robolectric.buildService(XNPushMainProcessService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), main.onBind(bind));

        // a message whose expireTime has passed is dropped: it shows no notification
        Robolectric.buildService(XNPushService.class, new Intent().putExtra("command", "message").putExtra("id", "msg-41")
                .putExtra("body", "{\"title\":\"过期消息\",\"exts\":{\"expireTime\":1000}}")).create().startCommand(0, 1);
        // the app's start (AccsTask, after the agreement) registers for push and names its receiving service
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Ui.waitFor(() -> TaobaoRegister.getDeviceToken() != null);
        assertTrue(TaobaoRegister.deliverMessage(app, "msg-42", "{\"title\":\"新包裹入库\",\"text\":\"您有3个包裹待处理\",\"exts\":{\"messageType\":0}}"));
        Intent pushed = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(XNPushService.class.getName(), pushed.getComponent().getClassName());
        Robolectric.buildService(XNPushService.class, pushed).create().startCommand(0, 1);
        Ui.waitFor(() -> Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 1);

        Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("新包裹入库", n.extras.getString(Notification.EXTRA_TITLE));
        ShadowPendingIntent tap = Shadows.shadowOf(n.contentIntent);
        Intent open = tap.getSavedIntent();
        assertEquals(RedirectActivity.class.getName(), open.getComponent().getClassName());
        Activity redirect = Robolectric.buildActivity(RedirectActivity.class, open).setup().get();
        assertEquals(MessageListActivity.class.getName(), Ui.nextStarted(redirect).getComponent().getClassName());
    }
}
